/*
 * Stores one row per call in a table whose _id autoincrements, so ids only grow and sorting by _id
 * descending puts the latest insert first. A caller keeps the id returned by insertCalllogsModel
 * and later passes it to updateCalllogsModel to set the duration; CallLogs reads the rows through
 * getCalllogs. Every column apart from _id is TEXT, including time and duration.
 */
package com.renteRo.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The call log: a row for each call, with its number, start time, duration and type. */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "calllogs.db";
    private static final String TABLE_CALLLOGS = "calllogs";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CALLLOGS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " number TEXT, time TEXT, duration TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Returns the new row's id. */
    public long insertCalllogsModel(String number, String time, String duration, String type) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("time", time);
        values.put("duration", duration);
        values.put("type", type);
        // insert returns -1 instead of throwing when the row cannot be written.
        return getWritableDatabase().insert(TABLE_CALLLOGS, null, values);
    }

    public void updateCalllogsModel(long id, String duration) {
        ContentValues values = new ContentValues();
        values.put("duration", duration);
        // An id that matches no row changes nothing and raises no error.
        getWritableDatabase().update(TABLE_CALLLOGS, values, "_id = ?", new String[]{String.valueOf(id)});
    }

    /** Every row, newest first. */
    public Cursor getCalllogs() {
        // The caller owns the returned cursor and must close it.
        return getReadableDatabase().query(TABLE_CALLLOGS, null, null, null, null, null, "_id DESC");
    }
}
