package com.ralvitix.whatishot.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.ralvitix.whatishot.R;

public class MessageDialog extends DialogFragment{
	
	private String message;
	
	public MessageDialog(){
		
	}
	
	public MessageDialog(String message){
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
		builder.setTitle(R.string.copy_right_title);
		// OkClickListener takes no action, so pressing close only dismisses the dialog.
		builder.setNegativeButton(getString(R.string.close), new OkClickListener(this));
		return builder.create();
	}
}
