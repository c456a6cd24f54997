/*
 * Persists event maps as JSON text in one SQLite table and reads them back oldest first for
 * upload, deleting rows by id once they are handled. Each row holds an auto id and a data column.
 * Callers save maps, load batches as StoredEvent id and data pairs, then delete by the ids they
 * got.
 */
package com.calbedor.ta.proguard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbedor.ta.proguard.database.DatabaseHelper;
import com.calbedor.ta.proguard.utils.Logger;

import java.util.Map;

import org.json.JSONObject;

public class SqliteEventStore implements EventStore {

    private SQLiteOpenHelper dbHelper;

    SqliteEventStore(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    @Override
    public long save(Map<String, Object> data) {
        // Null or empty maps are not stored and return -1, the same value SQLiteDatabase.insert
        // returns on failure, so callers can treat -1 as nothing saved.
        if (data == null) {
            return -1;
        }

        if (data.isEmpty()) {
            return -1;
        }

        long id;
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues(1);
        // The whole map becomes one JSON object string in the data column.
        String jsonString = new JSONObject(data).toString();
        values.put("data", jsonString);
        id = db.insert("data_20180323", null, values);
        Logger.i("ta data has stored in database. data: " + jsonString
                + " id: " + id);
        return id;
    }

    @Override
    public int delete(long[] ids) {

        if (ids == null) {
            return 0;
        }

        if (ids.length == 0) {
            return 0;
        }

        StringBuilder whereClause = new StringBuilder();
        // Example: ids {3, 7, 9} produce the clause _id in (3,7,9).
        for (int i = 0; i < ids.length; i++) {
            whereClause.append(ids[i]);
            if (i < ids.length - 1) {
                whereClause.append(",");
            }
        }
        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        int rowsAffected = db.delete("data_20180323",
                String.format("_id in (%s)", whereClause.toString()), null);
        Logger.i(rowsAffected + " items were removed from db.");

        return rowsAffected;
    }

    @Override
    public StoredEvent[] load(int count) {
        StoredEvent[] items = null;
        Cursor cursor = null;
        try {

            final SQLiteDatabase db = dbHelper.getWritableDatabase();

            // Rows come back ordered by _id ascending, at most count of them, so the oldest stored
            // events load first.
            cursor = db.query("data_20180323",
                    null, null, null, null, null, "_id", "" + count);

            final int rowsCount = cursor.getCount();

            // No rows gives null, not an empty array.
            if (rowsCount <= 0) {
                return items;
            }

            items = new StoredEvent[rowsCount];

            long id;
            String data;


            while (cursor.moveToNext()) {

                id = cursor.getLong(cursor.getColumnIndex("_id"));
                data = cursor.getString(cursor.getColumnIndex("data"));
                // The cursor position indexes the array, which has exactly one slot per row.
                items[cursor.getPosition()] = new StoredEvent(id, data);
            }

        } finally {
            // Closed in finally, so the cursor is released even when a read throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    @Override
    public boolean isFull() {
        // Always false, so callers never see the store as full.
        return false;
    }
}
