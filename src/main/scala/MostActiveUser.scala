import org.apache.spark.sql.SparkSession
import org.apache.spark.sql.functions._

object MostActiveUser {
  /**
   * count("rating") skips null ratings, so rows with an empty rating add nothing; show() prints
   * only the first 20 users.
   */
  def main(args: Array[String]): Unit = {
    // Create a Spark session
    val spark = SparkSession.builder
                  .appName("MostActiveUser")
                  .master("local[*]")   //use all available CPU cores
                  .getOrCreate()

    // Expects the ratings CSV path as the first argument; running without one throws
    // ArrayIndexOutOfBoundsException.
    val input_file = args(0)
    // Load the dataset into a DataFrame
    val df = spark.read
                  .format("csv")
                  .option("header", "true")
                  .option("inferSchema", "true")
                  .load(input_file)

    // Convert the timestamp column to a date format
    val dfWithDate = df.withColumn("date", to_date(from_unixtime(col("timestamp")), "yyyy-MM-dd"))

              
    // Group the dataframe by userId and count the number of ratings
    val userRatingCount = dfWithDate.groupBy("userId")
      .agg(count("rating").alias("rating_count"))

    // Order users by rating count, most active first
    val mostActiveUser = userRatingCount.orderBy(col("rating_count").desc)

    // Show the result
    mostActiveUser.show()

  }
}
