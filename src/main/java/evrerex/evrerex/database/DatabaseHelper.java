/*
 * Creates the local SQLite file "yinkuxue.db" at version 1 with five tables: search history, live
 * search history, downloaded vids, completed downloads and play records. The tables are created
 * only when the file does not yet exist; onUpgrade does nothing, so raising the version number
 * leaves the schema unchanged.
 */
package evrerex.evrerex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DateBase_Name="yinkuxue.db";
	private static final int DateBase_Version=1;
	public DatabaseHelper(Context context) {
		super(context, DateBase_Name, null, DateBase_Version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table "+"tab_search"+"(name text"+",  integer);");
		db.execSQL("create table "+"tab_live_search"+"(live_name text"+",  integer);");
		db.execSQL("create table "+"tab_download_vid"+"(vid text"+",  integer);");
		db.execSQL("create table "+"tab_download_complete"+"(name text, size text, time text, taskkey text"+",  integer);");
		db.execSQL("create table "+"tab_play_record"+"(id text, record text"+",  integer);");


	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
