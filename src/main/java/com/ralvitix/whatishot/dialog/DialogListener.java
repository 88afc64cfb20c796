/*
 * Confirm and cancel callbacks that ActionDialog's positive and negative buttons call.
 */
package com.ralvitix.whatishot.dialog;

public interface DialogListener {
	public void onConfirm();
	public void onCancel();
}
