/*
 * Holds the paging counters of one list reply and that page's videos. Each string constant holds
 * the snake_case name paired with one counter field.
 */
package com.ralvitix.whatishot.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One page of the video list answered by the API.
 */
@Getter
@Setter
public class VideoPage {

	public static String totalKey = "total";
	public static String pageKey = "page";
	public static String perPageKey = "per_page";
	public static String totalPagesKey = "total_pages";
	public static String lastPageKey = "last_page";
	public static String countKey = "count";

	private long total;
	private int page;
	private int perPage;
	private int totalPages;
	private int lastPage;
	private int count;
	/**
	 * Raw List, so callers cast each element themselves.
	 */
	private List videos;
}
