/*
 * Handles LinkDialog's cancel button without taking any action, so the click dismisses the dialog
 * and the link is not opened.
 */
package com.ralvitix.whatishot.dialog;

import android.content.DialogInterface;

class LinkCancelListener implements DialogInterface.OnClickListener {

	final LinkDialog dialog;
	
	LinkCancelListener(LinkDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		
	}
	
}
