package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Maps a type name to an id string in a single table at schema version 1.
 */
public class TypeIdDatabase extends SQLiteOpenHelper {

    public TypeIdDatabase(Context context) {
        super(context, "dtxexwvwnusb.db", null, 1);
    }

    /**
     * Returns the new row id, or -1 on failure, and leaves the database open.
     */
    public long insert3(String TABLE_NAME, ContentValues values, String nullColumnHack) {

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        long res = sqLiteDatabase.insert(TABLE_NAME, nullColumnHack, values);

        return res;
    }

    /**
     * Returns an empty string when no row has the given type.
     */
    public String getIdByType(String TypeName) {

        String Melayani = "";

        String selectQuerySeranggul = "SELECT * FROM vywqauiuyzts WHERE Tipe = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursorSerangI = db.rawQuery(selectQuerySeranggul, new String[]{String.valueOf(TypeName)});

        // The last matching row wins
        if (cursorSerangI.moveToFirst()) {
            do {
                Melayani = cursorSerangI.getString(cursorSerangI.getColumnIndexOrThrow("IDIkeh"));
            } while (cursorSerangI.moveToNext());
        }
        cursorSerangI.close();
        db.close();
        return Melayani;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATETableSeranggul = "CREATE TABLE vywqauiuyzts(Tipe TEXT,IDIkeh TEXT)";
        db.execSQL(CREATETableSeranggul);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising the version discards every stored mapping.
        String DROPTableSeranggul = "DROP TABLE IF EXISTS vywqauiuyzts";
        db.execSQL(DROPTableSeranggul);
        onCreate(db);
    }

}
