package com.ralvitix.whatishot.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ralvitix.whatishot.model.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps the app's SQLite database for liked and watched videos. Call open() before any read or
 * write, because the database field stays null until then.
 */
public class VideoStore{

	private SQLiteDatabase database;
	private DatabaseHelper helper;

	public VideoStore(Context context) {
		helper = new DatabaseHelper(context);
	}

	public void open() {
		database = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	public void addHistoryVideo(Video video){
		try {
			SQLiteStatement pst = null;
			// Values bind by position, so the order must match the table's columns: id, name,
			// email, pro. A repeated id breaks the primary key, the insert fails inside the try,
			// and the stored row stays as it was.
			pst = database.compileStatement("INSERT INTO history_video VALUES ( ?, ?, ?, ?);");
			pst.clearBindings();
			pst.bindString(1, video.getId());
			pst.bindString(2, video.getName());
			pst.bindString(3, video.getEmail());
			pst.bindLong(4, video.getPro());

			try {
				pst.execute();
			} finally {
				pst.close();
			}
		} catch (Exception e) {}
	}
	
	public void addLikedVideo(Video video){
		try {
			SQLiteStatement pst = null;
			// Same positional binding as the history insert. Liking a video that is already liked
			// leaves the existing row unchanged.
			pst = database.compileStatement("INSERT INTO liked_video VALUES ( ?, ?, ?, ? );");
			pst.clearBindings();
			pst.bindString(1, video.getId());
			pst.bindString(2, video.getName());
			pst.bindString(3, video.getEmail());
			pst.bindLong(4, video.getPro());

			try {
				pst.execute();
			} finally {
				pst.close();
			}
		} catch (Exception e) {}
	}

	public List getLikedVideos() {

		List favorites = new ArrayList();
		String selectQuery = "SELECT * FROM liked_video";

		Cursor cursor = database.rawQuery(selectQuery, null);
		
		if (cursor.moveToFirst()) {
			do {
				Video video = new Video();
				video.setId(cursor.getString(cursor.getColumnIndex(Video.column_ID)));
				video.setName(cursor.getString(cursor.getColumnIndex(Video.column_NAME)));
				video.setEmail(cursor.getString(cursor.getColumnIndex(Video.column_EMAIL)));
				video.setPro(cursor.getInt(cursor.getColumnIndex(Video.column_PRO)));
				// Every row in liked_video is liked, so the flag is set without checking anything.
				video.setLiked(true);
				favorites.add(video);
			} while (cursor.moveToNext());
			
			// The query has no ORDER BY, so the list is reversed from whatever order the cursor
			// returned the rows in.
			Collections.reverse(favorites);
		}
		cursor.close();
		return favorites;
	}
	
	/**
	 * The argument is matched against Video.column_ID. An id that is not stored deletes nothing.
	 */
	public void removeLikedVideo(String channelId){
		String selectQuery = "DELETE FROM liked_video WHERE " + 
				Video.column_ID + " = ?";
		
		database.execSQL(selectQuery, new Object[]{channelId});
		
	}
	
	public List getHistoryVideos(){
		List favorites = new ArrayList();
		String selectQuery = "SELECT * FROM history_video";

		Cursor cursor = database.rawQuery(selectQuery, null);
		
		if (cursor.moveToFirst()) {
			do {
				Video video = new Video();
				video.setId(cursor.getString(cursor.getColumnIndex(Video.column_ID)));
				video.setName(cursor.getString(cursor.getColumnIndex(Video.column_NAME)));
				video.setEmail(cursor.getString(cursor.getColumnIndex(Video.column_EMAIL)));
				video.setPro(cursor.getInt(cursor.getColumnIndex(Video.column_PRO)));
				favorites.add(video);
			} while (cursor.moveToNext());
			
			Collections.reverse(favorites);
			
			// The liked list is read only when history has rows. Marking depends on Video.equals
			// and compares every history entry with every liked entry.
			List lboos = getLikedVideos();
			
			// mark history entries that are also in the liked list
			if(favorites != null && !favorites.isEmpty() && 
					lboos != null && !lboos.isEmpty()){
				
				for(Video abo : (List<Video>) favorites){
					for(Video boo : (List<Video>) lboos){
						if(abo.equals(boo)){
							abo.setLiked(true);
						}
					}
				}
			}
		}
		cursor.close();
		return favorites;

	}
}
