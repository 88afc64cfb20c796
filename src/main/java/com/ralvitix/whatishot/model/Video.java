/*
 * Serializable value for one video, which the player intents carry in lists, plus the string
 * constants used as keys and column names for it. Identity rests on the id string alone, so equals
 * and hashCode ignore every other field.
 */
package com.ralvitix.whatishot.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One video of the API, of a push message or of the liked and history tables. The four table
 * columns hold the id, the title, the YouTube id and the type.
 */
@Getter
@Setter
public class Video implements Serializable {

	public static String idKey = "id";
	public static String videoIdKey = "video_id";
	public static String titleKey = "title";
	public static String channelKey = "channel";
	public static String bookmarkedKey = "bookmarked";

	public static String column_ID = "id";
	public static String column_TITLE = "title";
	public static String column_VIDEO_ID = "video_id";
	public static String column_TYPE = "type";

	/**
	 * The KEY_ constants name the extras of a push intent; KEY_ID also names the extra that opens
	 * MainActivity on one video.
	 */
	public static String KEY_ID = "id";
	public static String KEY_TITLE = "title";
	public static String KEY_THUMBNAIL_URL = "thumbnail_url";
	public static String KEY_DESCRIPTION = "description";
	public static String KEY_VIDEO_ID = "video_id";

	/**
	 * The YouTube thumbnail of a video, filled with its YouTube id.
	 */
	public static String THUMBNAIL_URL_FORMAT = "https://i.ytimg.com/vi/%s/mqdefault.jpg";

	private String id;
	private String videoId;
	private String title;
	private String channel;
	private String thumbnailUrl;
	private String description;
	private boolean bookmarked;
	private boolean liked;
	/**
	 * -1 marks the ad cell at the head of the list.
	 */
	private int type;

	/**
	 * Stores a numeric id as its decimal string, so 3 and "3" give equal videos.
	 */
	public void setId(int id) {
		this.id = String.valueOf(id);
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Stores the YouTube id and the thumbnail URL that follows from it.
	 */
	public void setVideoIdAndThumbnail(String videoId) {
		this.videoId = videoId;
		this.thumbnailUrl = String.format(THUMBNAIL_URL_FORMAT, videoId);
	}

	@Override
	public boolean equals(Object o) {
		// Equal only when this id is non-null and matches the other video's id; title, type and
		// flags are not compared.
		return (o instanceof Video) && (id != null) && id.equals(((Video) o).id);
	}

	@Override
	public int hashCode() {
		// Matches equals, so the same id gives the same hash; a null id hashes to 0.
		return id == null ? 0 : id.hashCode();
	}
}
