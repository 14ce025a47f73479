/*
 * Counts rows for each distinct genres value in the headered CSV named by the first argument and
 * prints the counts.
 */
import org.apache.spark.sql.SparkSession
object MoviesGenreCount {
  def main(args: Array[String]): Unit = {
    val spark = SparkSession.builder
      .appName("MovieGenreCount")
      .master("local[*]")
      .getOrCreate()

    val filename = args(0)

    val df = spark.read.option("header", "true")
      .option("inferSchema", "true")
      .csv(filename)

    val genreCount = df.groupBy("genres").count()

    genreCount.show()
  }
}
