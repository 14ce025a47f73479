/*
 * Tests three console programs by writing CSV fixtures to temporary files, passing their paths as
 * arguments, capturing what each prints and comparing the printed table rows with expected
 * strings.
 */
import java.io.ByteArrayOutputStream
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Test

class MoviesTest {
  private val ratingsHeader = "userId,movieId,rating,timestamp"

  private def csv(lines: String*): String = {
    val file = Files.createTempFile("movies", ".csv")
    Files.write(file, lines.mkString("\n").getBytes("UTF-8"))
    file.toString
  }

  /** Runs a program and returns the rows of the table it shows, with spaces removed. */
  private def rows(run: => Unit): List[String] = {
    val out = new ByteArrayOutputStream()
    Console.withOut(out)(run)
    // Only lines starting with "|" are kept, and the first of them (the header) is dropped, so "|
    // 1 | 3 |" becomes "|1|3|".
    out.toString("UTF-8").linesIterator.filter(_.startsWith("|")).drop(1).map(_.replace(" ", "")).toList
  }

  @Test def mostActiveUserOrdersUsersByRatingsGivenSkippingEmptyRatings(): Unit = {
    val ratings = csv(ratingsHeader, "3,1,4.0,964982703", "1,1,5.0,964982703", "1,2,3.0,964982703",
      "1,3,2.0,964982703", "2,1,4.0,964982703", "2,2,,964982703", "2,3,1.0,964982703")
    // User 2's row with an empty rating is not counted, leaving two.
    assertEquals(List("|1|3|", "|2|2|", "|3|1|"), rows(MostActiveUser.main(Array(ratings))))
  }

  @Test def moviesGenreCountCountsEachWholeGenresValue(): Unit = {
    val movies = csv("movieId,title,genres", "1,A,Comedy|Drama", "2,B,Drama", "3,C,Comedy|Drama")
    // The set comparison ignores row order.
    assertEquals(Set("|Comedy|Drama|2|", "|Drama|1|"), rows(MoviesGenreCount.main(Array(movies))).toSet)
  }

  @Test def topRatedMoviesShowsTheTenBestAveragesWithTitles(): Unit = {
    val movies = csv("movieId,title,genres" +: (1 to 12).map(i => s"$i,Movie $i,Drama"): _*)
    val ratings = csv(ratingsHeader +: (1 to 11).flatMap(i => Seq(s"1,$i,$i,0", s"2,$i,0,0")): _*)
    // Movie i averages (i + 0) / 2, so 11 leads with 5.5; movie 12 is unrated.
    assertEquals((11 to 2 by -1).map(i => s"|$i|Movie$i|${i / 2.0}|").toList,
      rows(TopRatedMovies.main(Array(movies, ratings))))
  }
}
