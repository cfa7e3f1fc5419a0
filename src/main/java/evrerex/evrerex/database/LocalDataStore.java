/*
 * Wraps DatabaseHelper with generic delete and query calls plus insert helpers for the search,
 * live search and play record tables defined there. Each call fetches the database from the helper
 * when it runs, so callers never open or hold the connection themselves.
 */
package evrerex.evrerex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class LocalDataStore {
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	/**
	 * Leaves dbHelper null, so every method of an instance built this way throws; only the Context
	 * constructor gives a usable store.
	 */
	public LocalDataStore() {
		
	}

	public LocalDataStore(Context mContext) {
		dbHelper = new DatabaseHelper(mContext);
	}

	/**
	 * Returns the number of rows deleted; a null whereClause deletes every row in the table.
	 */
	public int deleteRows(String table, String whereClause, String[] whereArgs) {
		database = dbHelper.getWritableDatabase();
		return database.delete(table, whereClause, whereArgs);
	}

	/**
	 * The returned Cursor belongs to the caller, who must close it; grouping and having are always
	 * passed as null.
	 */
	public Cursor queryRows(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
		database = dbHelper.getReadableDatabase();
		return database.query(table, columns, selection, selectionArgs, null, null, orderBy);
	}

	public void saveSearch(String searchContent) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", searchContent);
		// The row id returned by insert is ignored, so a failed insert (-1) goes unnoticed by the
		// caller.
		database.insert("tab_search", null, values);
	}

	public void savePlayRecord(String playtime,String id) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("record", playtime);
		values.put("id", id);
		database.insert("tab_play_record", null, values);
	}

	public void saveLiveSearch(String searchContent) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("live_name", searchContent);
		database.insert("tab_live_search", null, values);
	}


}
