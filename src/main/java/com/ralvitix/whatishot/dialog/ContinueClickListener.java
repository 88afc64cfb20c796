/*
 * Handles the prompt's continue button without taking any action, so the click only dismisses the
 * dialog.
 */
package com.ralvitix.whatishot.dialog;

import android.content.DialogInterface;

class ContinueClickListener implements DialogInterface.OnClickListener {

	final SettingsPromptDialog dialog;
	
	ContinueClickListener(SettingsPromptDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		
	}
	
}
