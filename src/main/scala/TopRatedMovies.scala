/*
 * Ranks movies by mean rating. Ratings are averaged per movieId, joined to the movies file for
 * titles, and the ten highest averages are printed. The movies path is the first argument and the
 * ratings path the second.
 */
import org.apache.spark.sql.SparkSession
import org.apache.spark.sql.functions._

object TopRatedMovies{

  def main(args: Array[String]): Unit = {
        
    val spark = SparkSession.builder
                      .appName("Top10Movies")
                      .master("local[*]") 
                      .getOrCreate()

    val movies_data = args(0)
    val ratings_data = args(1)

    val moviesDF = spark.read
                        .option("header", true)
                        .option("inferSchema", true)
                        .csv(movies_data)
    // The join on movieId is inner, so only movieIds found in both files are ranked.
    val ratingsDF = spark.read
                         .option("header", true)
                         .option("inferSchema", true)
                         .csv(ratings_data)
    // calculate the average rating for each movie
    val avgRatingsDF = ratingsDF.groupBy("movieId")
                                .agg(avg("rating").alias("avg_rating"))

    // join the average ratings with the movie titles
    val top10MoviesDF = avgRatingsDF.join(moviesDF, Seq("movieId"))
                                    .orderBy(desc("avg_rating"))
                                    .select("movieId", "title", "avg_rating")
                                    .limit(10)
    // With false, long titles print untruncated, and all ten limited rows fit the default display.
    top10MoviesDF.show(false)
    spark.stop()
  }
}
