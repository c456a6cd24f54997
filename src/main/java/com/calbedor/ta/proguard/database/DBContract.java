package com.calbedor.ta.proguard.database;

/**
 * Names of the event database: its file, table and columns.
 */
public interface DBContract {

    String DATABASE_NAME = "ta_data_20180323.db";

    String TABLE_DATA = "data_20180323";

    String COLUMN_ID = "_id";

    String COLUMN_DATA = "data";
}
