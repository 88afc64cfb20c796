/*
 * Two-button alert dialog whose positive and negative buttons reach the primary and secondary
 * actions of an ActionCallback. The fragment is retained so the callback, which can't be saved in
 * a Bundle, survives rotation. onDestroyView keeps the dialog's dismissal from removing the
 * fragment.
 */
package com.ralvitix.whatishot.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Two-button dialog whose buttons reach an ActionCallback's primary and secondary actions.
 */
public class CallbackDialog extends DialogFragment {

	ActionCallback		callback;
	private String		title;
	private String		message;
	private int			primaryLabel;
	private int			secondaryLabel;

	/**
	 * The framework recreates fragments through this constructor, leaving callback and texts
	 * unset.
	 */
	public CallbackDialog() {

	}

	public CallbackDialog(ActionCallback callback, String title, String message, int primaryLabel, int secondaryLabel, boolean cancelable) {
		this.callback = callback;
		this.title = title;
		this.message = message;
		this.primaryLabel = primaryLabel;
		this.secondaryLabel = secondaryLabel;
		// With false, neither back nor a tap outside closes the dialog.
		setCancelable(cancelable);
		// Retained, so that a rotation keeps the callback, which cannot be saved.
		setRetainInstance(true);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(this.message);
		builder.setTitle(this.title);
		// The listeners get this fragment, so they reach callback through it.
		builder.setPositiveButton(this.primaryLabel, new PrimaryButtonListener(this));
		builder.setNegativeButton(this.secondaryLabel, new SecondaryButtonListener(this));
		return builder.create();
	}

	/**
	 * The retained fragment outlives its activity, so the dialog's dismissal on the way down must
	 * not remove the fragment.
	 */
	@Override
	public void onDestroyView() {
		if (getDialog() != null) {
			// Clearing the dismiss message stops the dialog's dismissal from removing the retained
			// fragment.
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}
}
