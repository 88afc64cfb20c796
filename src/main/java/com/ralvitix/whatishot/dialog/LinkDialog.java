/*
 * Shows a message with two buttons. One opens the stored link through LinkOpenListener; the other
 * only dismisses the dialog through LinkCancelListener. The message and link are saved with the
 * fragment state and read back when the dialog is built.
 */
package com.ralvitix.whatishot.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.ralvitix.whatishot.R;

public class LinkDialog extends DialogFragment{
	
	private String message;
	/**
	 * Package-private so LinkOpenListener can read it at click time. If it is null, the open
	 * button does nothing.
	 */
	String link;
	
	public LinkDialog(){
		
	}
	
	public LinkDialog(String message, String link){
		this.message = message;
		this.link = link;
	}
	
	/**
	 * Saved with the fragment, so a dialog that the framework recreates with the empty
	 * constructor keeps its message and link.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("message", message);
		outState.putString("link", link);
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null when the dialog is first created; in that case the values passed to the constructor
		// are used.
		if (savedInstanceState != null) {
			message = savedInstanceState.getString("message");
			link = savedInstanceState.getString("link");
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(message);
		builder.setPositiveButton(R.string.go_to_link, new LinkOpenListener(this));
		builder.setNegativeButton(R.string.cancel_connection, new LinkCancelListener(this));
		return builder.create();
	}
}
