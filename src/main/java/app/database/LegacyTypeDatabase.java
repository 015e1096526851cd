/*
 * Creates table vywqauiuyzts with text columns Tipe and IDIkeh in xsqcatjpjwdj.db, the same layout
 * TypeIdDatabase builds in its own file. On a version change it drops and recreates the table,
 * losing its rows.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LegacyTypeDatabase extends SQLiteOpenHelper {

    public LegacyTypeDatabase(Context context) {
        super(context, "xsqcatjpjwdj.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATELegacyTable = "CREATE TABLE vywqauiuyzts(Tipe TEXT,IDIkeh TEXT)";
        db.execSQL(CREATELegacyTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String DROPLegacyTable = "DROP TABLE IF EXISTS vywqauiuyzts";
        db.execSQL(DROPLegacyTable);
        onCreate(db);
    }

}
