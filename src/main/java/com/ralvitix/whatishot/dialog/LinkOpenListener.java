/*
 * On a positive click, opens LinkDialog's link with an ACTION_VIEW intent; if the link is null, it
 * does nothing.
 */
package com.ralvitix.whatishot.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class LinkOpenListener implements DialogInterface.OnClickListener {

	final LinkDialog dialog;
	
	LinkOpenListener(LinkDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		if(dialog.link != null){
			// The link is read at click time, so a value restored after recreation is the one
			// used.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dialog.link));
			dialog.startActivity(intent);
		}
	}
	
}
