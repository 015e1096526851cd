/*
 * Keeps home-screen movies in table htbwvmphtpat of fqklppcatheh.db, which has only id, title,
 * rating, liat and image columns. Rows go in through insert and come back as ChannelItem objects
 * from getMovies. hasMovie and deleteMovie look rows up by id. Each method except insert closes
 * the database before returning.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.home.models.ChannelItem;

public class HomeMovieDatabase extends SQLiteOpenHelper {

    public HomeMovieDatabase(Context context) {
        super(context, "fqklppcatheh.db", null, 1);
    }

    /**
     * Returns the new row id, or -1 if the insert fails. The table has no unique key, so the same
     * id can be stored twice.
     */
    public long insert(String TABLE_NAME, ContentValues values, String nullColumnHack) {

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        return sqLiteDatabase.insert(TABLE_NAME, nullColumnHack, values);
    }

    public ArrayList<ChannelItem> getMovies() {
        ArrayList<ChannelItem> arrayListHome = new ArrayList<>();
        SQLiteDatabase database = getWritableDatabase();
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them. Image
        // background, duration and full duration are not columns here and are never set on these
        // items.
        Cursor cursor = database.rawQuery("SELECT *  FROM htbwvmphtpat", null);
        if (cursor.moveToFirst()) {
            do {
                ChannelItem channelItem = new ChannelItem();
                channelItem.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                channelItem.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                channelItem.setRating(cursor.getString(cursor.getColumnIndexOrThrow("rating")));
                channelItem.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("liat")));
                channelItem.setImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
                arrayListHome.add(channelItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return arrayListHome;
    }

    public boolean hasMovie(String id) {
        SQLiteDatabase database = getWritableDatabase();
        // SQLite numbers the named parameter :id as the first parameter, so the single array value
        // binds to it.
        Cursor cursor = database.rawQuery("SELECT id FROM  htbwvmphtpat  WHERE id = :id ", new String[]{id});
        // True when at least one row has this id, however many duplicates exist.
        boolean hasMovie = cursor.moveToFirst();
        cursor.close();
        database.close();
        return hasMovie;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE htbwvmphtpat(id INTEGER,title TEXT,rating TEXT,liat TEXT,image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS htbwvmphtpat");
        onCreate(db);
    }

    public void deleteMovie(String id) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Deletes all rows carrying this id, so duplicates inserted earlier go together.
        database.execSQL("DELETE FROM  htbwvmphtpat  WHERE id = ?", new Object[]{id});
        database.close();
    }
}
