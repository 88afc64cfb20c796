/*
 * Application object holding state that the screens share. That state is the one list of videos
 * the grid shows, the paging position, the search query and the language. It also keeps the
 * progress dialog and the settings the server returned. loadVideos starts a LoadVideoListTask,
 * which reads the language and query from here and writes the list and the page counters back.
 */
package com.ralvitix.whatishot;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.preference.PreferenceManager;

import com.ralvitix.whatishot.config.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state shared by the screens: the one video list that the grid shows, the paging, the
 * search query, the language and the settings that the server returned.
 */
public class MyApplication extends Application {
	/**
	 * The grid's adapter keeps this list, so it is cleared and refilled, never replaced.
	 */
	private final List			videos	= new ArrayList();
	/**
	 * Set in LoadingDialogCallback.onLoadStarted and dismissed in its onLoadFinished.
	 */
	private ProgressDialog		progressDialog;
	private String				searchQuery;
	private int					lastFirstVisibleItem;
	private String				language;
	private AppSettings			appSettings;
	/**
	 * The last page loaded and the last page that the server has.
	 */
	int							page;
	int							lastPage;

	@Override
	public void onCreate() {
		super.onCreate();
		// With false, the XML defaults are applied only once, and values the user already chose
		// are kept.
		PreferenceManager.setDefaultValues(this, R.xml.preference, false);
		// Falls back to "en" when no language has been stored.
		this.language = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.pref_key_language), "en");
	}

	/**
	 * Loads page 1 again when reset, else the next page; past the last page only onRefreshDone is
	 * called.
	 */
	public void loadVideos(Activity activity, LoadListener listener, boolean reset) {
		// Example: page 5 with lastPage 5 ends at once. Both start at 0, so only a reset load can
		// fetch the first page.
		if (!reset && (this.page >= this.lastPage)) {
			listener.onRefreshDone();
			return;
		}
		new LoadVideoListTask(this, activity, listener, reset).execute();
	}

	public List getVideos() {
		return this.videos;
	}

	public void setVideos(List videos) {
		// Refilling the list from itself would clear it before the copy, leaving it empty; the
		// identity check skips that case.
		if (videos != this.videos) {
			this.videos.clear();
			this.videos.addAll(videos);
		}
	}

	public ProgressDialog getProgressDialog() {
		return this.progressDialog;
	}

	public void setProgressDialog(ProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	public String getSearchQuery() {
		return this.searchQuery;
	}

	public void setSearchQuery(String searchQuery) {
		this.searchQuery = searchQuery;
	}

	public int getLastFirstVisibleItem() {
		return this.lastFirstVisibleItem;
	}

	public void setLastFirstVisibleItem(int lastFirstVisibleItem) {
		this.lastFirstVisibleItem = lastFirstVisibleItem;
	}

	public String getLanguage() {
		return this.language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public AppSettings getAppSettings() {
		return this.appSettings;
	}

	public void setAppSettings(AppSettings appSettings) {
		this.appSettings = appSettings;
	}
}
