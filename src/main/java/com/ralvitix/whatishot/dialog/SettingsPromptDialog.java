/*
 * Shows a message with two buttons: continue, which only dismisses the dialog, and settings, which
 * opens SettingsActivity through SettingsOpenListener. The message is saved with the fragment
 * state and read back when the dialog is built, so a recreated dialog keeps it.
 */
package com.ralvitix.whatishot.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.ralvitix.whatishot.R;

public class SettingsPromptDialog extends DialogFragment{
	
	private String message;
	
	public SettingsPromptDialog(){
		
	}
	
	public SettingsPromptDialog(String message){
		this.message = message;
	}
	
	/**
	 * Saved with the fragment, so a dialog that the framework recreates with the empty
	 * constructor keeps its message.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("message", message);
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			message = savedInstanceState.getString("message");
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(message);
		// Continue takes the positive button slot and settings the negative one, so the settings
		// choice sits where a cancel button usually goes.
		builder.setPositiveButton(getString(R.string.dialog_continue), new ContinueClickListener(this));
		builder.setNegativeButton(getString(R.string.dialog_settings), new SettingsOpenListener(this));
		return builder.create();
	    }
}
