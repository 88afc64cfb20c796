/* Stand-in for Google Play services (not served here): availability checks; the host is
 * taken as present. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

	/**
	 * Always SUCCESS, unlike the library, which checks the services installed on the device.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public static boolean isUserRecoverableError(int code) {
		return code == ConnectionResult.SERVICE_MISSING;
	}

	public static Dialog getErrorDialog(int code, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setMessage("Google Play services are missing.")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
