/*
 * Migrates events left in an older SDK database by uploading them in batches and deleting each
 * batch once it is accepted. It opens TASDKBASE.db under the data directory named by the bid
 * device parameter, and continues only when the schema version is 7. Each pass reads up to 100
 * rows of TASDKData ordered by id and copies a fixed set of columns into JSON objects. The array
 * is posted through the shared sender, and those ids are deleted on a 200 response whose body is
 * exactly ok. The loop ends when the table is empty, an upload is rejected, or a delete removes
 * nothing.
 */
package com.calbedor.ta.proguard.runnables;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.calbedor.ta.proguard.SdkState;
import com.calbedor.ta.proguard.Singletons;
import com.calbedor.ta.proguard.http.Response;
import com.calbedor.ta.proguard.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 兼容用户之前版本数据
 *
 */
public class CompatDataUploadRunnable implements Runnable {
    /**
     * Once the first run sets this to true it is not set back in this class, so every later run in
     * the same process returns immediately.
     */
    public static volatile boolean sIsRunning = false;

    @Override
    public void run() {
        try {
            // The check and the set happen together under the class lock, so only one thread can
            // claim the run.
            synchronized (CompatDataUploadRunnable.class) {
                if (sIsRunning) {
                    return;
                }
                sIsRunning = true;
            }

            Logger.i("CompatDataUpload.");

            // openDatabase throws rather than returning null when the file cannot be opened, and a
            // missing bid throws on toString. Both exceptions are caught and printed below.
            SQLiteDatabase compatDb = SQLiteDatabase.openDatabase("/data/data/"
                    +SdkState.getInstance().getDeviceParams().get("bid").toString()
                    +"/databases/TASDKBASE.db", null,SQLiteDatabase.OPEN_READWRITE);

            if(compatDb == null){
                return;
            }

            int version = compatDb.getVersion();

            // Only schema version 7 is migrated; any other version leaves the database untouched.
            if(version != 7){
                return;
            }

            Cursor cursor = null;
            // Each batch holds at most 100 rows. Ordering by id takes the oldest rows first.
            String rowLimit = "100";
            String order = "id";
            long[] ids;
            while (true) {
                cursor = compatDb.query("TASDKData", null, null, null, null, null, order, rowLimit);
                int count = cursor.getCount();
                // An empty table ends the migration.
                if (count <= 0) {
                    return;
                }

                JSONArray jsonArray = new JSONArray();
                ids = new long[count];
                int index = 0;
                while (cursor.moveToNext()) {
                    JSONObject value = new JSONObject();
                    // putOpt skips null values, so NULL columns are left out of the JSON object.
                    value.putOpt("ak",cursor.getString(cursor.getColumnIndex("ak")));
                    value.putOpt("av",cursor.getString(cursor.getColumnIndex("av")));
                    value.putOpt("an",cursor.getString(cursor.getColumnIndex("an")));
                    value.putOpt("bid",cursor.getString(cursor.getColumnIndex("bid")));
                    value.putOpt("channel",cursor.getString(cursor.getColumnIndex("channel")));
                    value.putOpt("country",cursor.getString(cursor.getColumnIndex("country")));
                    value.putOpt("carrier",cursor.getString(cursor.getColumnIndex("carrier")));
                    value.putOpt("dm",cursor.getString(cursor.getColumnIndex("dm")));
                    value.putOpt("dur",cursor.getString(cursor.getColumnIndex("dur")));
                    value.putOpt("e_key",cursor.getString(cursor.getColumnIndex("e_key")));
                    value.putOpt("e_type",cursor.getString(cursor.getColumnIndex("e_type")));
                    // e_dur is read as a number, while every other field is read as a string.
                    value.putOpt("e_dur",cursor.getLong(cursor.getColumnIndex("e_dur")));
                    value.putOpt("ip",cursor.getString(cursor.getColumnIndex("ip")));
                    value.putOpt("jp",cursor.getString(cursor.getColumnIndex("jb")));
                    value.putOpt("lat",cursor.getString(cursor.getColumnIndex("lat")));
                    value.putOpt("lng",cursor.getString(cursor.getColumnIndex("lng")));
                    value.putOpt("lang",cursor.getString(cursor.getColumnIndex("lang")));
                    value.putOpt("mpId",cursor.getString(cursor.getColumnIndex("mpId")));
                    value.putOpt("nt",cursor.getString(cursor.getColumnIndex("nt")));
                    value.putOpt("os",cursor.getString(cursor.getColumnIndex("os")));
                    value.putOpt("ov",cursor.getString(cursor.getColumnIndex("ov")));
                    value.putOpt("pv",cursor.getString(cursor.getColumnIndex("pv")));
                    value.putOpt("refer",cursor.getString(cursor.getColumnIndex("refer")));
                    value.putOpt("sv",cursor.getString(cursor.getColumnIndex("sv")));
                    value.putOpt("sh",cursor.getString(cursor.getColumnIndex("sh")));
                    value.putOpt("sw",cursor.getString(cursor.getColumnIndex("sw")));
                    value.putOpt("se_vt",cursor.getString(cursor.getColumnIndex("se_vt")));
                    value.putOpt("se_no",cursor.getString(cursor.getColumnIndex("se_no")));
                    value.putOpt("se_dur",cursor.getString(cursor.getColumnIndex("se_dur")));
                    value.putOpt("se_name",cursor.getString(cursor.getColumnIndex("se_name")));
                    value.putOpt("se_code",cursor.getString(cursor.getColumnIndex("se_code")));
                    value.putOpt("se_ac",cursor.getString(cursor.getColumnIndex("se_ac")));
                    value.putOpt("se_pt",cursor.getString(cursor.getColumnIndex("se_pt")));
                    value.putOpt("se_ot",cursor.getString(cursor.getColumnIndex("se_ot")));
                    value.putOpt("se_oid",cursor.getString(cursor.getColumnIndex("se_oid")));
                    value.putOpt("se_osn",cursor.getString(cursor.getColumnIndex("se_osn")));
                    value.putOpt("se_oids",cursor.getString(cursor.getColumnIndex("se_oids")));
                    value.putOpt("se_cid",cursor.getString(cursor.getColumnIndex("se_cid")));
                    value.putOpt("se_csn",cursor.getString(cursor.getColumnIndex("se_csn")));
                    value.putOpt("se_sw",cursor.getString(cursor.getColumnIndex("se_sw")));
                    value.putOpt("se_oam",cursor.getString(cursor.getColumnIndex("se_oam")));
                    value.putOpt("se_ono",cursor.getString(cursor.getColumnIndex("se_ono")));
                    value.putOpt("se_pp",cursor.getString(cursor.getColumnIndex("se_pp")));
                    // se_su is sent as the stored string, without the Boolean-to-number conversion
                    // that BaseStorageRunnable applies to new events.
                    value.putOpt("se_su",cursor.getString(cursor.getColumnIndex("se_su")));
                    value.putOpt("se_ex",cursor.getString(cursor.getColumnIndex("se_ex")));
                    value.putOpt("se_soid",cursor.getString(cursor.getColumnIndex("se_soid")));
                    value.putOpt("se_aoid",cursor.getString(cursor.getColumnIndex("se_aoid")));
                    value.putOpt("se_ost",cursor.getString(cursor.getColumnIndex("se_ost")));
                    value.putOpt("tz",cursor.getString(cursor.getColumnIndex("tz")));
                    value.putOpt("uid",cursor.getString(cursor.getColumnIndex("uid")));
                    value.putOpt("UUID",cursor.getString(cursor.getColumnIndex("UUID")));
                    value.putOpt("vt",cursor.getString(cursor.getColumnIndex("vt")));

                    // ids is sized to the cursor count, so index stays within bounds and each
                    // uploaded row's id is recorded for deletion.
                    ids[index] = cursor.getLong(cursor.getColumnIndex("id"));

                    jsonArray.put(value);
                    index ++;
                }

                // A rejected upload ends the migration and leaves the batch in the table.
                Response response = Singletons.getSender().uploadData(jsonArray.toString());
                if(!response.isSuccessful() || !"ok".equals(response.body().string())){
                    return;
                }

                // The loop stops when nothing is deleted, because the next query would otherwise
                // return the same rows again.
                if(remove(compatDb,ids) <= 0){
                    break;
                }
            }
        } catch (Exception e) {
            // Failures anywhere, including a missing database, are printed rather than thrown, so
            // the caller carries on.
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * 删除多条上报过的数据
     */
    public int remove(SQLiteDatabase db, long[] ids) {
        // For ids [3, 4, 9] the where clause becomes id in (3,4,9). The ids are longs, so joining
        // them needs no quoting. A null or empty array deletes nothing and returns 0.
        if (ids == null || ids.length == 0) return 0;
        StringBuilder range = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            range.append(ids[i]);
            if (i < ids.length - 1) range.append(",");
        }
        int count = db.delete("TASDKData", String.format("id in (%s)", range.toString()), null);
        Logger.i(count + " items were removed from db.");
        return count;
    }
}
