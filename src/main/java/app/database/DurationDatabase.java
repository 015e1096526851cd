package app.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.home.models.ChannelItem;

/**
 * Stores one row per movie with its duration fields, looked up by the idmovie column rather than
 * id.
 */
public class DurationDatabase extends SQLiteOpenHelper {

    String duration;
    String durationFull;

    public DurationDatabase(Context context) {
        super(context, "tprwksquszrk.db", null, 1);
    }

    /**
     * Returns the new row id, or -1 on failure, and leaves the database open.
     */
    public long insert4(String TABLE_NAME, ContentValues values, String nullColumnHack) {

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        long res = sqLiteDatabase.insert(TABLE_NAME, nullColumnHack, values);

        return res;
    }

    /**
     * The queried column is the only one selected, so getColumnIndex finds it at index 0.
     */
    @SuppressLint("Range")
    public String getDuration(String MovieIDString) {
        SQLiteDatabase database = this.getWritableDatabase();
        // The id is bound as text, but SQLite applies the column's INTEGER affinity to it. For
        // example, "42" matches an idmovie of 42.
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
        // getAllMovies reads every column here except id, so renaming any of them breaks that
        // read.
        String CREATETableSilang = "CREATE TABLE vibdiuqjmtxt(id INTEGER,idmovie INTEGER,title TEXT,rating TEXT,liat TEXT,duration TEXT,image_bg TEXT,durationfull TEXT,image TEXT)";
        db.execSQL(CREATETableSilang);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String DROPTableSilang = "DROP TABLE IF EXISTS vibdiuqjmtxt";
        // Raising the version discards every stored row.
        db.execSQL(DROPTableSilang);
        onCreate(db);
    }

    /**
     * Newest first by idmovie. For example, stored ids 7, 3, 12 come back as 12, 7, 3. Each item's
     * id is taken from idmovie, not from id.
     */
    public ArrayList<ChannelItem> getAllMovies() {

        String Stitle = "";
        String SthumbnailUrl = "";
        String Srating = "";
        String SvideoUrl = "";
        String SvideoDuration = "";
        String SvideoImgBg = "";
        String SvideoDurationFull = "";

        ArrayList<ChannelItem> historyFeedItemArrayList = new ArrayList<>();

        String selectQuerySimongan = "SELECT *  FROM vibdiuqjmtxt ORDER BY idmovie DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursorSerangI = db.rawQuery(selectQuerySimongan, null);

        if (cursorSerangI.moveToFirst()) {
            do {
                ChannelItem mensaKomune = new ChannelItem();
                mensaKomune.setId(cursorSerangI.getInt(cursorSerangI.getColumnIndexOrThrow("idmovie")));
                Stitle = cursorSerangI.getString(cursorSerangI.getColumnIndexOrThrow("title"));
                mensaKomune.setTitle(Stitle);
                Srating = cursorSerangI.getString(cursorSerangI.getColumnIndexOrThrow("rating"));
                mensaKomune.setRating(Srating);
                SvideoUrl = cursorSerangI.getString(cursorSerangI.getColumnIndexOrThrow("liat"));
                mensaKomune.setDescription(SvideoUrl);
                SthumbnailUrl = cursorSerangI.getString(cursorSerangI.getColumnIndexOrThrow("image"));
                mensaKomune.setImage(SthumbnailUrl);
                SvideoImgBg = cursorSerangI.getString(cursorSerangI.getColumnIndexOrThrow("image_bg"));
                mensaKomune.setImageBg(SvideoImgBg);
                SvideoDuration = cursorSerangI.getString(cursorSerangI.getColumnIndexOrThrow("duration"));
                mensaKomune.setDuration(SvideoDuration);
                SvideoDurationFull = cursorSerangI.getString(cursorSerangI.getColumnIndexOrThrow("durationfull"));
                mensaKomune.setDurationFull(SvideoDurationFull);
                historyFeedItemArrayList.add(mensaKomune);
            } while (cursorSerangI.moveToNext());
        }

        cursorSerangI.close();
        db.close();

        return historyFeedItemArrayList;
    }


    public void deleteMovie(String id) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Removes every row with that idmovie, since the key is not unique.
        database.execSQL("DELETE FROM  vibdiuqjmtxt  WHERE idmovie = ?", new Object[]{id});
        database.close();
    }

}
