/*
 * Three load callbacks; implementations here show progress, render videos and end a refresh.
 */
package com.ralvitix.whatishot;

public interface LoadListener {
	public void onLoadStarted();

	public void onLoadFinished();

	public void onRefreshDone();
}
