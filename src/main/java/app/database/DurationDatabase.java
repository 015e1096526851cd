/*
 * Stores movie rows in table vibdiuqjmtxt of the database file tprwksquszrk.db and reads them back
 * either as ChannelItem objects or as single duration strings. Callers add rows through insert,
 * using a ContentValues whose keys match the columns created in onCreate. They then look rows up
 * by idmovie, list them highest idmovie first, or delete them. Each read and delete closes the
 * database before returning, while insert leaves it open.
 */
package app.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.home.models.ChannelItem;

public class DurationDatabase extends SQLiteOpenHelper {

    /**
     * Holds the last result of getDuration, and durationFull below does the same for
     * getDurationFull. Each call resets its field to null before querying, so after a miss the
     * field also holds null.
     */
    String duration;
    String durationFull;

    public DurationDatabase(Context context) {
        // Version 1; raising it makes onUpgrade drop the table and every stored row.
        super(context, "tprwksquszrk.db", null, 1);
    }

    /**
     * Passes straight to SQLiteDatabase.insert, which returns the new row id or -1 on failure. The
     * table has no unique key, so inserting the same idmovie twice stores two rows.
     */
    public long insert(String TABLE_NAME, ContentValues values, String nullColumnHack) {

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        return sqLiteDatabase.insert(TABLE_NAME, nullColumnHack, values);
    }

    /**
     * Silences the lint check for getColumnIndex returning -1; duration is the only selected
     * column, so its index is 0.
     */
    @SuppressLint("Range")
    public String getDuration(String MovieIDString) {
        SQLiteDatabase database = this.getWritableDatabase();
        // The id is bound as text. Because idmovie has INTEGER affinity, SQLite converts numeric
        // text such as "42" before comparing, so it matches a stored 42. There is no ORDER BY, so
        // with duplicates the value comes from whichever row SQLite returns first.
        Cursor cursor = database.rawQuery("SELECT duration FROM vibdiuqjmtxt WHERE idmovie=?", new String[]{String.valueOf(MovieIDString)});
        duration = null;
        if (cursor.moveToFirst()) {
            duration = cursor.getString(cursor.getColumnIndex("duration"));
        }
        cursor.close();
        database.close();

        return duration;
    }


    @SuppressLint("Range")
    public String getDurationFull(String MovieIDString) {
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT durationfull FROM vibdiuqjmtxt WHERE idmovie=?", new String[]{String.valueOf(MovieIDString)});
        durationFull = null;
        if (cursor.moveToFirst()) {
            durationFull = cursor.getString(cursor.getColumnIndex("durationfull"));
        }
        cursor.close();
        database.close();

        return durationFull;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE vibdiuqjmtxt(id INTEGER,idmovie INTEGER,title TEXT,rating TEXT,liat TEXT,duration TEXT,image_bg TEXT,durationfull TEXT,image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS vibdiuqjmtxt");
        onCreate(db);
    }

    public ArrayList<ChannelItem> getAllMovies() {

        ArrayList<ChannelItem> historyFeedItemArrayList = new ArrayList<>();

        // Highest idmovie comes first: stored ids 5, 12 and 7 come back as 12, 7, 5. An empty
        // table yields an empty list.
        String selectQuery = "SELECT *  FROM vibdiuqjmtxt ORDER BY idmovie DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ChannelItem movie = new ChannelItem();
                // The item's id comes from idmovie, not from the id column, and the liat column
                // fills the description.
                movie.setId(cursor.getInt(cursor.getColumnIndexOrThrow("idmovie")));
                movie.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                movie.setRating(cursor.getString(cursor.getColumnIndexOrThrow("rating")));
                movie.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("liat")));
                movie.setImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
                movie.setImageBg(cursor.getString(cursor.getColumnIndexOrThrow("image_bg")));
                movie.setDuration(cursor.getString(cursor.getColumnIndexOrThrow("duration")));
                movie.setDurationFull(cursor.getString(cursor.getColumnIndexOrThrow("durationfull")));
                historyFeedItemArrayList.add(movie);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return historyFeedItemArrayList;
    }


    public void deleteMovie(String id) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Removes every row with this idmovie, duplicates included.
        database.execSQL("DELETE FROM  vibdiuqjmtxt  WHERE idmovie = ?", new Object[]{id});
        database.close();
    }

}
