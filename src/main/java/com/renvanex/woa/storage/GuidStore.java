/*
 * Keeps records in a single SQLite table "guids" inside guid_data.db, one row per UserInfo2. The
 * COLUMNS table drives both the schema built in onCreate and the column positions used when rows
 * are written and read, so its order must match the cursor indices in getFirstGuid. Every public
 * operation takes the static LOCK and opens the database. Writes run inside a transaction, and the
 * database is closed before the method returns, so no connection is held between calls.
 */
package com.renvanex.woa.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvanex.woa.data.UserInfo2;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class GuidStore
  extends SQLiteOpenHelper
{
  /**
   * Each entry is a {name, SQL type} pair. Index 0 is the _id key, and the rest follow the
   * UserInfo2 fields in the same order getFirstGuid reads them back by position.
   */
  private static final String[][] COLUMNS;
  /**
   * Static, so every GuidStore instance serializes its database work against the others, since
   * each method closes the database when it is done.
   */
  private static final Object LOCK = new Object();
  private Context context;
  
  static
  {
    String[] idColumn = { "_id", "INTEGER PRIMARY KEY" };
    String[] guidColumn = { "guid", "TEXT NOT NULL" };
    String[] guidTimeColumn = { "guidtime", "NUMBER" };
    String[] keyColumn = { "key", "TEXT" };
    String[] countryColumn = { "country", "TEXT" };
    String[] dualCardColumn = { "isDualCard", "INTEGER" };
    String[] registeredColumn = { "isRegistered", "INTEGER" };
    String[] strongLoginColumn = { "strongLogin", "INTEGER" };
    String[] timeoutColumn = { "timeoutToExp", "NUMBER" };
    String[] fastCallBackColumn = { "fastCallBack", "TEXT" };
    String[] createTimeColumn = new String[2];
    createTimeColumn[0] = "create_time";
    createTimeColumn[1] = "DATATIME NOT NULL";
    COLUMNS = new String[][] { idColumn, guidColumn, guidTimeColumn, keyColumn, countryColumn, dualCardColumn, registeredColumn, strongLoginColumn, timeoutColumn, fastCallBackColumn, createTimeColumn };
  }
  
  public GuidStore(Context context)
  {
    // Any change to this version number triggers onUpgrade, which drops the table and loses all
    // stored rows.
    super(context, "guid_data.db", null, 1000);
    this.context = context;
  }
  
  public void clearGuids()
  {
    synchronized (LOCK)
    {
      SQLiteDatabase db = getWritableDatabase();
      try
      {
        String str = String.format("DELETE FROM %s", new Object[] { "guids" });
        db.beginTransaction();
        db.execSQL(str);
        db.setTransactionSuccessful();
      }
      catch (Exception e)
      {
        ThrowableExtension.printStackTrace(e);
      }
      finally
      {
        // Ending without setTransactionSuccessful rolls back, so a failed delete leaves the table
        // unchanged. The database is then closed whatever happened.
        db.endTransaction();
        db.close();
      }
    }
  }
  
  public boolean insertGuid(UserInfo2 info)
  {
    // _id is left out so SQLite assigns it; as an INTEGER PRIMARY KEY it takes the rowid.
    ContentValues values = new ContentValues();
    values.put(COLUMNS[1][0], info.guid);
    values.put(COLUMNS[2][0], Long.valueOf(info.guidTime));
    values.put(COLUMNS[3][0], info.key);
    values.put(COLUMNS[4][0], info.country);
    values.put(COLUMNS[5][0], Integer.valueOf(info.isDualCard));
    values.put(COLUMNS[6][0], Integer.valueOf(info.isRegistered));
    values.put(COLUMNS[7][0], Integer.valueOf(info.strongLogin));
    values.put(COLUMNS[8][0], Long.valueOf(info.timeoutToExp));
    values.put(COLUMNS[9][0], info.fastCallBack);
    values.put(COLUMNS[10][0], info.createTime);
    synchronized (LOCK)
    {
      SQLiteDatabase db = getWritableDatabase();
      try
      {
        db.beginTransaction();
        // insert reports failure by returning -1 rather than throwing, so the result is checked
        // here. Both paths still pass through the finally block before the method returns.
        long rowId = db.insert("guids", null, values);
        db.setTransactionSuccessful();
        if (rowId != -1L) {
          return true;
        }
      }
      catch (Exception e)
      {
        ThrowableExtension.printStackTrace(e);
      }
      finally
      {
        db.endTransaction();
        db.close();
      }
      return false;
    }
  }
  
  public boolean deleteGuids(String ids)
  {
    synchronized (LOCK)
    {
      SQLiteDatabase db = getWritableDatabase();
      try
      {
        // ids goes into the IN list as given, so it must be a comma-separated list of _id values;
        // for example "3,5" deletes rows 3 and 5.
        String str = String.format("DELETE FROM %s WHERE %s IN (%s)", new Object[] { "guids", COLUMNS[0][0], ids });
        db.beginTransaction();
        db.execSQL(str);
        db.setTransactionSuccessful();
        // True means the statement ran, even if no row matched.
        return true;
      }
      catch (Exception e)
      {
        ThrowableExtension.printStackTrace(e);
        return false;
      }
      finally
      {
        db.endTransaction();
        db.close();
      }
    }
  }
  
  public UserInfo2 getFirstGuid()
  {
    synchronized (LOCK)
    {
      SQLiteDatabase db = getReadableDatabase();
      try
      {
        UserInfo2 info;
        // SELECT * returns columns in table order, which matches COLUMNS, so positions 0 to 10
        // below map onto the fields. The row with the lowest _id comes back, or null when the
        // table is empty.
        Cursor cursor = db.rawQuery(String.format("SELECT * FROM %s ORDER BY %s LIMIT 1", new Object[] { "guids", COLUMNS[0][0] }), null);
        if (cursor.moveToNext())
        {
          info = new UserInfo2();
          info.id = cursor.getInt(0);
          info.guid = cursor.getString(1);
          info.guidTime = cursor.getLong(2);
          info.key = cursor.getString(3);
          info.country = cursor.getString(4);
          info.isDualCard = cursor.getInt(5);
          info.isRegistered = cursor.getInt(6);
          info.strongLogin = cursor.getInt(7);
          info.timeoutToExp = cursor.getLong(8);
          info.fastCallBack = cursor.getString(9);
          info.createTime = cursor.getString(10);
        }
        else
        {
          info = null;
        }
        cursor.close();
        return info;
      }
      catch (Exception e)
      {
        ThrowableExtension.printStackTrace(e);
      }
      finally
      {
        db.close();
      }
    }
    // Reached only when the query threw, after the database has been closed.
    return null;
  }

  /**
   * Synchronized on this instance rather than on LOCK; failures while closing are only logged.
   */
  @Override
  public synchronized void close()
  {
      try {
          super.close();
      } catch (Exception e)
      {
          ThrowableExtension.printStackTrace(e);
      }
  }

  @Override
  public void onCreate(SQLiteDatabase db)
  {
    String str = "";
    // Builds ",_id INTEGER PRIMARY KEY,guid TEXT NOT NULL,..." from COLUMNS; substring(1) then
    // drops the leading comma.
    for (int i = 0; i < COLUMNS.length; i++) {
      str = str + String.format(",%s %s", new Object[] { COLUMNS[i][0], COLUMNS[i][1] });
    }
    db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (%s)", new Object[] { "guids", str.substring(1) }));
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    // There is no migration step: the old table and all its rows are discarded and rebuilt from
    // COLUMNS.
    db.execSQL(String.format("DROP TABLE IF EXISTS %s", new Object[] { "guids" }));
    onCreate(db);
  }
}
