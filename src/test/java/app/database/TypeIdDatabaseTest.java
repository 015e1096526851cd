/*
 * Checks TypeIdDatabase lookups. When two rows share one Tipe value the later insert wins, and a
 * type never stored gives an empty string rather than null.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypeIdDatabaseTest {

    @Test
    public void lastMatchingRowWinsAndAMissingTypeGivesEmpty() {
        TypeIdDatabase database = new TypeIdDatabase(RuntimeEnvironment.getApplication());
        // Both rows use the same Tipe, so getIdByType has to choose between them, and the
        // assertion expects the second.
        for (String id : new String[]{"first-unit", "second-unit"}) {
            ContentValues values = new ContentValues();
            values.put("Tipe", "Applovininter");
            values.put("IDIkeh", id);
            database.insert("vywqauiuyzts", values, null);
        }
        assertEquals("second-unit", database.getIdByType("Applovininter"));
        assertEquals("", database.getIdByType("FBinters"));
    }
}
