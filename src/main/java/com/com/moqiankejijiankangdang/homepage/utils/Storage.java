/*
 * Keeps a search history of at most five distinct keywords in a SQLite table, reached through one
 * shared Storage instance. addHistory inserts or refreshes a keyword with the current time and
 * then trims the oldest rows. getHistory lists keywords newest first, and clearHistory empties the
 * table. Each operation catches and logs its own errors instead of throwing them.
 */
package com.com.moqiankejijiankangdang.homepage.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class Storage {
    private DBHelper dbHelper;
    private static Storage instance;
    private static final String tHistory = "tHistory";

    private Storage(Context context) {
        dbHelper = new DBHelper(context);
    }

    /**
     * Creates the instance with double-checked locking; only the Context from the first call is
     * used, and later contexts are ignored.
     */
    public static Storage get(Context context) {
        if (instance == null) {
            synchronized (Storage.class) {
                if (instance == null)
                    instance = new Storage(context);
            }
        }
        return instance;
    }

    /**
     * 添加历史记录
     */
    public void addHistory(String name) {
        SQLiteDatabase ssd;
        Cursor cursor = null;
        try {
            ssd = dbHelper.getWritableDatabase();
            final ContentValues values = new ContentValues();
            values.put("keyword", name);
            values.put("time", System.currentTimeMillis());
            // keyword is the primary key, so replace overwrites an existing row and moves that
            // keyword to the newest time instead of duplicating it.
            ssd.replace(tHistory, null, values);

            cursor = ssd.rawQuery(String.format("SELECT keyword FROM %s ORDER BY time ASC", tHistory), null);
            if (cursor.getCount() > 5) {
                String[] param = new String[1];
                // Deletes the oldest count minus 5 rows; e.g. with 7 rows, i runs 2 then 1, which
                // removes the two earliest keywords and leaves 5.
                for (int i = cursor.getCount() - 5; i > 0; i--) {
                    // The cursor starts before the first row, so the first moveToNext lands on the
                    // oldest row.
                    cursor.moveToNext();
                    param[0] = cursor.getString(0);
                    ssd.delete(tHistory, "keyword=?", param);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public ArrayList<String> getHistory() {
        SQLiteDatabase dd;
        Cursor cursor = null;
        ArrayList<String> ret;
        try {
            dd = dbHelper.getWritableDatabase();
            cursor = dd.rawQuery(String.format("SELECT keyword FROM %s ORDER BY time DESC", tHistory), null);
            ret = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                ret.add(cursor.getString(0));
            }
            return ret;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        // Reached only after an exception, so a failure yields an empty list.
        return new ArrayList<String>(0);
    }

    /**
     * 清空历史记录
     */
    public void clearHistory() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.delete(tHistory, null, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            // Opens the database file "HealthDB" at schema version 1; raising the version triggers
            // onUpgrade.
            super(context, "HealthDB", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String sql = "CREATE TABLE IF NOT EXISTS " +
                    tHistory +
                    "(keyword TEXT NOT NULL PRIMARY KEY, time NUMBER)";
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops each sqlite_master entry whose name starts with "t", such as tHistory, then
            // recreates the schema, so an upgrade discards all stored history.
            final Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master", null);
            try {
                while (cursor.moveToNext()) {
                    final String tbl = cursor.getString(0);
                    if (!tbl.startsWith("t")) continue;
                    System.out.println("drop:" + tbl);
                    db.execSQL("DROP TABLE IF EXISTS " + tbl);
                }
            } finally {
                if (cursor != null) cursor.close();
            }
            onCreate(db);
        }
    }

}
