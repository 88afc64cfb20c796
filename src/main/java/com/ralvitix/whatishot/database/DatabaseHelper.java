/*
 * Creates and versions the SQLite database for two video lists, liked and history. Both tables use
 * the same four-column layout keyed on the video id column.
 */
package com.ralvitix.whatishot.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralvitix.whatishot.model.Video;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		// Version 2: raising this number makes SQLiteOpenHelper call onUpgrade the next time the
		// database is opened.
		super(context, "YourTVDB", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE liked_video("
				+ Video.column_ID + " TEXT PRIMARY KEY,"
				+ Video.column_TITLE + " TEXT," 
				+ Video.column_VIDEO_ID + " TEXT, "
				+ Video.column_TYPE + " INT)" );
		
		db.execSQL("CREATE TABLE history_video("
				+ Video.column_ID + " TEXT PRIMARY KEY,"
				+ Video.column_TITLE + " TEXT," 
				+ Video.column_VIDEO_ID + " TEXT, "
				+ Video.column_TYPE + " INT)" );
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops both tables, so every stored row is lost before onCreate
		// rebuilds them.
		db.execSQL("DROP TABLE IF EXISTS liked_video");
		db.execSQL("DROP TABLE IF EXISTS history_video");

		onCreate(db);
	}
}
