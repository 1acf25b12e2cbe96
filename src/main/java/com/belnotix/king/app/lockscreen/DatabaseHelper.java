/*
 * Stores the lock preference in one SQLite table whose schema and column names come from
 * PrefModel. Each method opens the database through the helper, and then either reads the first
 * row into a PrefModel or inserts, updates or deletes rows matched on the id column. getPref
 * always returns a PrefModel: it returns a default one (id -1, flag 0, empty time) when the table
 * is empty or the cursor is null. Callers such as MyAlarmReceiver can therefore read
 * isLockEnabled() without a null check.
 */
package com.belnotix.king.app.lockscreen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "pref_db";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(PrefModel.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table and recreates it, so any stored preference row is lost
        // whenever DATABASE_VERSION is raised.
        db.execSQL("DROP TABLE IF EXISTS " + PrefModel.TABLE_NAME);
        onCreate(db);
    }

    public long insertPref(int isLockEnabled, String lockTime) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(PrefModel.COLUMN_IS_LOCKED_ENABLED, isLockEnabled);
        values.put(PrefModel.COLUMN_LOCKED_TIME, lockTime);

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        long id = db.insert(PrefModel.TABLE_NAME, null, values);
        db.close();

        return id;
    }

    public PrefModel getPref() {
        SQLiteDatabase db = this.getReadableDatabase();

        PrefModel pref;
        // Only the first row is turned into a model; if insertPref has been called more than once,
        // later rows are ignored here.
        Cursor cursor = db.rawQuery("SELECT * FROM " + PrefModel.TABLE_NAME, null, null);

        if (cursor != null) {
            pref = new PrefModel();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                pref = new PrefModel(
                        cursor.getInt(cursor.getColumnIndex(PrefModel.COLUMN_ID)),
                        cursor.getInt(cursor.getColumnIndex(PrefModel.COLUMN_IS_LOCKED_ENABLED)),
                        cursor.getString(cursor.getColumnIndex(PrefModel.COLUMN_LOCKED_TIME))
                );
            }
            cursor.close();
        } else {
            pref = new PrefModel();
        }

        return pref;
    }

    public int updatePref(PrefModel pref) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(PrefModel.COLUMN_IS_LOCKED_ENABLED, pref.isLockEnabled());
        values.put(PrefModel.COLUMN_LOCKED_TIME, pref.getLockTime());

        // Returns the number of rows changed, which is 0 when the id matches nothing, for example
        // a default model whose id is -1.
        return db.update(PrefModel.TABLE_NAME, values, PrefModel.COLUMN_ID + " = ?", new String[]{String.valueOf(pref.getId())});
    }

    public void deletePref(PrefModel pref) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(PrefModel.TABLE_NAME, PrefModel.COLUMN_ID + " = ?", new String[]{String.valueOf(pref.getId())});
        db.close();
    }
}
