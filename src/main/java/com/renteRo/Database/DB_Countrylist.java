/*
 * Keeps a SQLite table keyed by class id, holding a country code and a call-through number, filled
 * from a semicolon-separated asset when the database is first created. CreateDataBase forces that
 * creation, open keeps a readable handle, and both getters look up one column through that handle.
 * open must therefore run before either getter; otherwise database is null and the query throws
 * NullPointerException.
 */
package com.renteRo.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The country list: for each class id (as the server's X-Country-Code header carries it) the
 * country code and the call-through number. CreateDataBase fills it once from
 * assets/countrylist.txt, whose lines read "class id;country code;call-through number".
 */
public class DB_Countrylist extends SQLiteOpenHelper {
    private static final String TABLE = "countrylist";
    private final Context context;
    private SQLiteDatabase database;

    public DB_Countrylist(Context context) {
        super(context, "countrylist.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (class_id TEXT PRIMARY KEY, country_code TEXT, call_through TEXT)");
        // If reading the asset throws, the IllegalStateException rolls back SQLiteOpenHelper's
        // creation transaction, so no version is stored and the next open runs onCreate again on
        // an empty database.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("countrylist.txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(";");
                // split drops trailing empty fields, so "a;b;c;" still has three fields and is
                // kept. "a;b" or a blank line is skipped, and "a;;c" is stored with an empty
                // country code.
                if (fields.length == 3) {
                    ContentValues values = new ContentValues();
                    values.put("class_id", fields[0].trim());
                    values.put("country_code", fields[1].trim());
                    values.put("call_through", fields[2].trim());
                    // class_id is the primary key, so a repeated class id makes insert fail and
                    // return -1, and the first line for that id is the one kept.
                    db.insert(TABLE, null, values);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("countrylist.txt is not readable", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void CreateDataBase() {
        getWritableDatabase();
    }

    public void open() {
        database = getReadableDatabase();
    }

    /** The country code for the class id, or "" when the class id is unknown. */
    public String getCountryKnown(String classId) {
        return lookup("country_code", classId);
    }

    /** The call-through number for the class id, or "" when the class id is unknown. */
    public String getCallThroughService(String classId) {
        return lookup("call_through", classId);
    }

    private String lookup(String column, String classId) {
        try (Cursor cursor = database.query(TABLE, new String[]{column}, "class_id = ?", new String[]{classId}, null, null, null)) {
            // Because class_id is unique, at most one row matches; an unknown id gives an empty
            // cursor and the "" fallback.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }
}
