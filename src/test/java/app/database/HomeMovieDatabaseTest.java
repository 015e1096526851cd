/*
 * Robolectric round trip through HomeMovieDatabase. One saved movie is inserted, read back field
 * by field, looked up by id and then deleted. The liat column comes back as the item's
 * description.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.home.models.ChannelItem;

@RunWith(RobolectricTestRunner.class)
public class HomeMovieDatabaseTest {

    @Test
    public void savedMoviesComeBackAndDeleteOnlyWhatMatches() {
        // Robolectric gives each test a new application, so the saved list starts empty.
        HomeMovieDatabase database = new HomeMovieDatabase(RuntimeEnvironment.getApplication());
        assertTrue(database.getMovies().isEmpty());
        ContentValues values = new ContentValues();
        values.put("id", 4);
        values.put("title", "Mountain Echo");
        values.put("rating", "7.0");
        values.put("liat", "A climb that goes wrong.");
        values.put("image", "localhost:18080/img/4.png");
        // The insert must report a positive result, which means the row was written.
        assertTrue(database.insert("htbwvmphtpat", values, null) > 0);

        ArrayList<ChannelItem> movies = database.getMovies();
        assertEquals(1, movies.size());
        assertEquals(4, movies.get(0).getId());
        assertEquals("Mountain Echo", movies.get(0).getTitle());
        assertEquals("7.0", movies.get(0).getRating());
        assertEquals("A climb that goes wrong.", movies.get(0).getDescription());
        assertEquals("localhost:18080/img/4.png", movies.get(0).getImage());
        assertTrue(database.hasMovie("4"));
        assertFalse(database.hasMovie("5"));

        // Deleting an id that was never saved leaves the list unchanged. Only the matching id 4
        // removes the row.
        database.deleteMovie("5");
        assertEquals(1, database.getMovies().size());
        database.deleteMovie("4");
        assertFalse(database.hasMovie("4"));
    }
}
