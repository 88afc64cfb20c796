/*
 * Alert dialog saying videos can't be loaded without a network, with one close button.
 */
package com.ralvitix.whatishot.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.ralvitix.whatishot.R;

/**
 * Says that videos can't be loaded without a network connection; one button closes it.
 */
public class LoadingDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.no_network);
		// A null listener just closes the dialog and runs nothing.
		builder.setNegativeButton(R.string.close, null);
		return builder.create();
	}
}
