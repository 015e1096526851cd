/*
 * Robolectric test of DurationDatabase's watch history. It inserts four rows, two of them for the
 * same movie, then checks the listing order, the per-movie duration lookups and deletion. A
 * private helper builds each row, so only the movie id and the watched position vary between
 * inserts.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.home.models.ChannelItem;

@RunWith(RobolectricTestRunner.class)
public class DurationDatabaseTest {

    /**
     * The id column gets 100 - movieId, so both movie 7 rows carry id 93. Every row has
     * durationfull 1:30.
     */
    private static void watch(DurationDatabase database, int movieId, String duration) {
        ContentValues values = new ContentValues();
        values.put("id", 100 - movieId);
        values.put("idmovie", movieId);
        values.put("title", "Movie " + movieId);
        values.put("duration", duration);
        values.put("durationfull", "1:30");
        database.insert("vibdiuqjmtxt", values, null);
    }

    @Test
    public void historyIsNewestFirstByMovieIdAndDeleteRemovesEveryRowOfAMovie() {
        DurationDatabase database = new DurationDatabase(RuntimeEnvironment.getApplication());
        watch(database, 7, "0:10");
        watch(database, 3, "0:20");
        watch(database, 12, "0:30");
        watch(database, 7, "0:40");

        // Four rows are expected even though movie 7 appears twice, one row per insert. They are
        // listed with the highest movie id first: 12, 7, 7, 3.
        ArrayList<ChannelItem> movies = database.getAllMovies();
        assertEquals(4, movies.size());
        assertEquals(12, movies.get(0).getId());
        assertEquals("Movie 12", movies.get(0).getTitle());
        assertEquals("0:30", movies.get(0).getDuration());
        assertEquals(7, movies.get(1).getId());
        assertEquals(3, movies.get(3).getId());
        // Lookups take the movie id as a string. Movie 3 has a single row, and an id that was
        // never inserted gives null for both columns.
        assertEquals("0:20", database.getDuration("3"));
        assertEquals("1:30", database.getDurationFull("3"));
        assertNull(database.getDuration("5"));
        assertNull(database.getDurationFull("5"));

        // Deleting movie 7 removes both of its rows, leaving 12 then 3. The fresh DurationDatabase
        // in the last check shows the removal is stored and not only held in this instance.
        database.deleteMovie("7");
        movies = database.getAllMovies();
        assertEquals(2, movies.size());
        assertEquals(12, movies.get(0).getId());
        assertEquals(3, movies.get(1).getId());
        assertNull(new DurationDatabase(RuntimeEnvironment.getApplication()).getDuration("7"));
    }
}
