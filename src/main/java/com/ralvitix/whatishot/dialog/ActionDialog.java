package com.ralvitix.whatishot.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Two-button confirm dialog that reports the user's choice to a DialogListener.
 */
public class ActionDialog extends DialogFragment{
	
	DialogListener listener;
	private String title;
	private String message;
	private int positiveLabel;
	private int negativeLabel;
	
	public ActionDialog(){
		
	}
	
	/**
	 * positiveLabel and negativeLabel are string resource ids, passed to the int overloads of
	 * setPositiveButton and setNegativeButton.
	 */
	public ActionDialog(DialogListener listener, String title, String message, int 
			positiveLabel, int negativeLabel, boolean cancelable){
		this.listener = listener;
		this.title = title;
		this.message = message;
		this.positiveLabel = positiveLabel;
		this.negativeLabel = negativeLabel;
		setCancelable(cancelable);
		// Retained, so that a rotation keeps the listener, which cannot be saved.
		setRetainInstance(true);
	}
	
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(message);
		builder.setTitle(title);
		// Only the buttons reach the listener. Cancelling with back or an outside touch calls
		// neither method.
		builder.setPositiveButton(positiveLabel, new PositiveClickListener(this));
		builder.setNegativeButton(negativeLabel, new NegativeClickListener(this));
		return builder.create();
	    }

	/**
	 * The retained fragment outlives its activity, so the dialog's dismissal on the way down must
	 * not remove the fragment.
	 */
	@Override
	public void onDestroyView() {
		if (getDialog() != null) {
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}
}
