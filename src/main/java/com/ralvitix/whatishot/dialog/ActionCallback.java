/*
 * Callbacks that the primary and secondary button listeners call on click.
 */
package com.ralvitix.whatishot.dialog;

public interface ActionCallback {
	public void onPrimaryAction();
	public void onSecondaryAction();
}
