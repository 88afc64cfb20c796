/*
 * Reads and writes liked and history video rows through a SQLiteDatabase taken from
 * DatabaseHelper. open must run before any other method, and close releases the helper's
 * connection. Inserts ignore any failure. Reads turn each row into a Video and return the list in
 * the reverse of the cursor's order. History reads also mark entries that appear in the liked
 * list.
 */
package com.ralvitix.whatishot.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ralvitix.whatishot.model.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoStore{

	/**
	 * Null until open is called; every read and write goes through it.
	 */
	private SQLiteDatabase database;
	private DatabaseHelper helper;

	public VideoStore(Context context) {
		helper = new DatabaseHelper(context);
	}

	public void open() {
		database = helper.getWritableDatabase();
	}

	/**
	 * SQLiteOpenHelper.close also closes the database it handed to open.
	 */
	public void close() {
		helper.close();
	}

	public void addHistoryVideo(Video video){
		try {
			// Values bind by position, so the order must match the table's columns: id, title,
			// video id, type. A repeated id breaks the primary key, the insert fails inside the try,
			// and the stored row stays as it was.
			SQLiteStatement pst = database.compileStatement("INSERT INTO history_video VALUES ( ?, ?, ?, ?);");
			pst.clearBindings();
			pst.bindString(1, video.getId());
			pst.bindString(2, video.getTitle());
			pst.bindString(3, video.getVideoId());
			pst.bindLong(4, video.getType());

			try {
				pst.execute();
			} finally {
				pst.close();
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Binds values in the same order as addHistoryVideo. A repeated id breaks the primary key, so
	 * the insert is dropped and the existing liked row is kept.
	 */
	public void addLikedVideo(Video video){
		try {
			SQLiteStatement pst = database.compileStatement("INSERT INTO liked_video VALUES ( ?, ?, ?, ? );");
			pst.clearBindings();
			pst.bindString(1, video.getId());
			pst.bindString(2, video.getTitle());
			pst.bindString(3, video.getVideoId());
			pst.bindLong(4, video.getType());

			try {
				pst.execute();
			} finally {
				pst.close();
			}
		} catch (Exception e) {}
	}

	/**
	 * Every returned Video is marked liked. An empty table skips the loop and the reverse, and
	 * returns an empty list.
	 */
	public List getLikedVideos() {

		List favorites = new ArrayList();
		String selectQuery = "SELECT * FROM liked_video";

		Cursor cursor = database.rawQuery(selectQuery, null);
		
		if (cursor.moveToFirst()) {
			do {
				Video video = new Video();
				video.setId(cursor.getString(cursor.getColumnIndex(Video.column_ID)));
				video.setTitle(cursor.getString(cursor.getColumnIndex(Video.column_TITLE)));
				video.setVideoIdAndThumbnail(cursor.getString(cursor.getColumnIndex(Video.column_VIDEO_ID)));
				video.setType(cursor.getInt(cursor.getColumnIndex(Video.column_TYPE)));
				video.setLiked(true);
				favorites.add(video);
			} while (cursor.moveToNext());
			
			Collections.reverse(favorites);
		}
		cursor.close();
		return favorites;
	}
	
	/**
	 * The argument is compared with Video.column_ID and passed as a bound parameter rather than
	 * joined into the SQL text. An id that is not stored deletes nothing.
	 */
	public void removeLikedVideo(String videoId){
		String deleteQuery = "DELETE FROM liked_video WHERE " + 
				Video.column_ID + " = ?";
		
		database.execSQL(deleteQuery, new Object[]{videoId});
		
	}
	
	public List getHistoryVideos(){
		List history = new ArrayList();
		String selectQuery = "SELECT * FROM history_video";

		Cursor cursor = database.rawQuery(selectQuery, null);
		
		if (cursor.moveToFirst()) {
			do {
				Video video = new Video();
				video.setId(cursor.getString(cursor.getColumnIndex(Video.column_ID)));
				video.setTitle(cursor.getString(cursor.getColumnIndex(Video.column_TITLE)));
				video.setVideoIdAndThumbnail(cursor.getString(cursor.getColumnIndex(Video.column_VIDEO_ID)));
				video.setType(cursor.getInt(cursor.getColumnIndex(Video.column_TYPE)));
				history.add(video);
			} while (cursor.moveToNext());
			
			Collections.reverse(history);
			
			// Runs a second query, but only when history has at least one row.
			List likedVideos = getLikedVideos();
			
			// mark history entries that are also in the liked list
			if(history != null && !history.isEmpty() && 
					likedVideos != null && !likedVideos.isEmpty()){
				
				// Every history entry is compared with every liked entry using Video.equals. For
				// example, 50 history rows and 10 liked rows make 500 comparisons.
				for(Video watched : (List<Video>) history){
					for(Video liked : (List<Video>) likedVideos){
						if(watched.equals(liked)){
							watched.setLiked(true);
						}
					}
				}
			}
		}
		cursor.close();
		return history;

	}
}
