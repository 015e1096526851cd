/*
 * Maps type names to ids in table vywqauiuyzts of dtxexwvwnusb.db. insert adds Tipe and IDIkeh
 * pairs, and getIdByType returns the IDIkeh stored for a Tipe. Both columns are text, so the id
 * comes back as a string. A version change drops and rebuilds the table empty.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TypeIdDatabase extends SQLiteOpenHelper {

    public TypeIdDatabase(Context context) {
        super(context, "dtxexwvwnusb.db", null, 1);
    }

    public long insert(String TABLE_NAME, ContentValues values, String nullColumnHack) {

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        return sqLiteDatabase.insert(TABLE_NAME, nullColumnHack, values);
    }

    public String getIdByType(String TypeName) {

        // Stays empty when no row matches, so callers receive "" rather than null.
        String id = "";

        String selectQuery = "SELECT * FROM vywqauiuyzts WHERE Tipe = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(TypeName)});

        // The last matching row wins
        if (cursor.moveToFirst()) {
            do {
                // Every match is read and each one overwrites id. With two rows for one Tipe
                // holding 3 and then 8 in cursor order, the result is "8".
                id = cursor.getString(cursor.getColumnIndexOrThrow("IDIkeh"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return id;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE vywqauiuyzts(Tipe TEXT,IDIkeh TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS vywqauiuyzts");
        onCreate(db);
    }

}
