/*
 * Holds view and like counts filled through setters; only the view count has a getter.
 */
package com.ralvitix.whatishot.model;

import lombok.Setter;

/**
 * View and like counts of one video.
 */
@Setter
public class ViewStats {
	private long viewed;
	private long liked;

	public long getViewCount() {
		return viewed;
	}
}
