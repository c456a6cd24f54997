/*
 * Opens the local SQLite database at schema version 1, and on first creation builds one table
 * whose rows hold an autoincrement _id and a TEXT data column. onUpgrade does nothing, so raising
 * the version leaves the existing schema as it is.
 */
package com.calbedor.ta.proguard.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper implements DBContract {
    public DatabaseHelper(Context context) {
        super(context, "ta_data_20180323.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable("data_20180323", db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void createTable(String tableName, SQLiteDatabase db){
        // A null database skips table creation and returns without error.
        if (db == null) {
            return;
        }
        db.execSQL("CREATE TABLE " + tableName + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "data TEXT)");
    }
}
