/*
 * Shows each dialog fragment on a Robolectric activity, presses a button and checks the texts, the
 * callback that ran and any activity started. The test object is itself the listener, so every
 * callback appends a token to calls and the order of presses reads back as one string. The second
 * test checks that fragments rebuilt by recreation still reach it.
 */
package com.ralvitix.whatishot.dialog;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;

import com.ralvitix.whatishot.AppTest;
import com.ralvitix.whatishot.R;
import com.ralvitix.whatishot.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class DialogsTest extends AppTest implements DialogListener, ActionCallback {
	Activity	act	= Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * onSecondaryAction adds no trailing space, so the four presses in the first test read "ok no
	 * 1 2".
	 */
	String		calls	= "";

	public void onConfirm() { this.calls += "ok "; }
	public void onCancel() { this.calls += "no "; }
	public void onPrimaryAction() { this.calls += "1 "; }
	public void onSecondaryAction() { this.calls += "2"; }

	static AlertDialog last() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	Intent press(DialogFragment f, int button) {
		f.show(this.act.getFragmentManager(), "d");
		// Idling commits the fragment transaction so the dialog exists before its button is looked
		// up; the second idle lets the click dismiss it and start any activity.
		shadowOf(Looper.getMainLooper()).idle();
		last().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(last().isShowing());
		// Null when nothing was started; Robolectric removes the intent it returns, so one press
		// can't see another's.
		return shadowOf(this.act).getNextStartedActivity();
	}

	@Test
	public void dialogsShowTextsAndButtonsAct() {
		assertNull(press(new ActionDialog(this, "T", "M", R.string.close, R.string.dialog_settings, false), BUTTON_POSITIVE));
		assertEquals("T", shadowOf(last()).getTitle());
		assertEquals("M", shadowOf(last()).getMessage());
		// last() still returns the dismissed dialog, so its texts stay readable; the fifth
		// argument labels the negative button.
		assertEquals(this.act.getString(R.string.dialog_settings), last().getButton(BUTTON_NEGATIVE).getText());
		press(new ActionDialog(this, "T", "M", R.string.close, R.string.dialog_settings, false), BUTTON_NEGATIVE);
		press(new CallbackDialog(this, "T", "M", R.string.close, R.string.close, true), BUTTON_POSITIVE);
		press(new CallbackDialog(this, "T", "M", R.string.close, R.string.close, true), BUTTON_NEGATIVE);
		// ActionDialog's buttons gave onConfirm then onCancel, and CallbackDialog's gave
		// onPrimaryAction then onSecondaryAction.
		assertEquals("ok no 1 2", this.calls);

		assertNull(press(new MessageDialog("M"), BUTTON_NEGATIVE));
		assertEquals(this.act.getString(R.string.copy_right_title), shadowOf(last()).getTitle());

		assertNull(press(new SettingsPromptDialog("M"), BUTTON_POSITIVE));
		assertEquals(SettingsActivity.class.getName(), press(new SettingsPromptDialog("M"), BUTTON_NEGATIVE).getComponent().getClassName());

		Intent view = press(new LinkDialog("M", "http://127.0.0.1/a"), BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/a", view.getDataString());
		assertNull(press(new LinkDialog("M", null), BUTTON_POSITIVE));
		assertNull(press(new LinkDialog("M", "http://127.0.0.1/a"), BUTTON_NEGATIVE));
	}

	// Recreated, for example on rotation, the dialogs keep their texts, link and listeners.
	@Test
	public void dialogsSurviveRecreation() {
		ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
		new SettingsPromptDialog("M").show(c.get().getFragmentManager(), "s");
		new LinkDialog("L", "http://127.0.0.1/a").show(c.get().getFragmentManager(), "l");
		new ActionDialog(this, "T", "A", R.string.close, R.string.close, false).show(c.get().getFragmentManager(), "a");
		new CallbackDialog(this, "T", "C", R.string.close, R.string.close, false).show(c.get().getFragmentManager(), "c");
		shadowOf(Looper.getMainLooper()).idle();
		this.act = c.recreate().get();
		String texts = "";
		for (String tag : new String[] { "s", "l", "a", "c" }) {
			// The recreated activity's fragment manager restores the fragments by tag, so their
			// rebuilt dialogs are pressed directly rather than through press().
			AlertDialog d = (AlertDialog) ((DialogFragment) this.act.getFragmentManager().findFragmentByTag(tag)).getDialog();
			texts += shadowOf(d).getMessage();
			d.getButton(BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("MLAC", texts);
		// Only the ActionDialog and CallbackDialog presses add tokens, so the restored fragments
		// still reach this listener.
		assertEquals("ok 1 ", this.calls);
		assertEquals("http://127.0.0.1/a", shadowOf(this.act).getNextStartedActivity().getDataString());
	}
}
