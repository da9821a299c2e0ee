/*
 * Stores contacts in a "contacts" table in its own database file, one row per user name.
 * saveContactList wipes and refills the table inside a single transaction, so the table holds
 * either the old list or the whole new one. The nested helper creates the table on first open. It
 * is at version 1 and has no upgrade steps.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixlavex.xjtech.activity.huanxin.chatuidemo.domain.User;

import java.util.List;

/**
 * Keeps the contact list in the app's SQLite database.
 */
public class UserDao {
    private static final String TABLE_NAME = "contacts";
    private static final String COLUMN_NAME_ID = "username";
    private static final String COLUMN_NAME_NICK = "nick";
    private static final String COLUMN_NAME_HEADER = "header";

    /**
     * Each DAO has its own helper; the database is opened for a save and closed at its end.
     */
    private final DbOpenHelper dbHelper;

    public UserDao(Context context) {
        dbHelper = new DbOpenHelper(context);
    }

    /**
     * Replaces the stored contacts with the given ones.
     */
    public void saveContactList(List<User> contactList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Deleting everything first means contacts missing from the new list disappear.
            db.delete(TABLE_NAME, null, null);
            for (User user : contactList) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_NAME_ID, user.getUsername());
                values.put(COLUMN_NAME_NICK, user.getNick());
                values.put(COLUMN_NAME_HEADER, user.getHeader());
                // User name is the primary key, so replace keeps the last of duplicates: users "a"
                // with nick "X" then "a" with nick "Y" leave one row with nick "Y".
                db.replace(TABLE_NAME, null, values);
            }
            // If the loop throws, this is never reached and endTransaction rolls back the delete
            // too, keeping the old list.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Closing here means each save opens the database afresh.
            db.close();
        }
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {
        DbOpenHelper(Context context) {
            super(context, "xjtech_contacts.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Made once, when the file is first created.
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
                    + COLUMN_NAME_NICK + " TEXT, " + COLUMN_NAME_HEADER + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
