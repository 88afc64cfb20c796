/*
 * Callback that receives a selected position as an int.
 */
package com.ralvitix.whatishot;

public interface PositionCallback {
	public void onPositionSelected(int pos);
}
