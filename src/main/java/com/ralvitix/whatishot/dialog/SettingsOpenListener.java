/*
 * Starts SettingsActivity when the prompt's settings button is clicked. The activity is looked up
 * at click time, so the dialog must still be attached to an activity then.
 */
package com.ralvitix.whatishot.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralvitix.whatishot.SettingsActivity;

class SettingsOpenListener implements DialogInterface.OnClickListener {

	final SettingsPromptDialog dialog;
	
	SettingsOpenListener(SettingsPromptDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		Intent intent = new Intent(dialog.getActivity(), SettingsActivity.class);
		dialog.startActivity(intent);
	}
	
}
