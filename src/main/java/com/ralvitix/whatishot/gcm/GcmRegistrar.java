/*
 * Drives GCM setup for an Activity. It checks Play Services, then reuses the registration id
 * stored for the current app version or obtains a new one. Whichever path runs, the outcome is
 * reported to the video API by an AsyncTask, and the returned settings may hide ads or show a
 * startup link dialog. The three tasks share this object's gcm, registrationId, context and app
 * fields. RegisterTask fills registrationId before ServerRegisterTask reads it, and the id is
 * stored only once the server confirms the device.
 */
package com.ralvitix.whatishot.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralvitix.whatishot.AdFragment;
import com.ralvitix.whatishot.MyApplication;
import com.ralvitix.whatishot.R;
import com.ralvitix.whatishot.dialog.LinkDialog;
import com.ralvitix.whatishot.config.AppSettings;

public class GcmRegistrar {
    static final String TAG = "GCM Demo";
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    /**
     * Request code handed to the Play Services error dialog so its result reaches the activity.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    String senderId = "YOUR_SENDER_ID"; // Google project number used as GCM sender id
	GoogleCloudMessaging gcm;
	String registrationId;
    Context context;
	MyApplication app;
	private Activity activity;

	public GcmRegistrar(Activity activity) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		app = (MyApplication) activity.getApplication();
	}

	private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGcmPreferences(context);
        // The empty string means "none", so callers test isEmpty and never null.
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // A registration ID stored by another app version is not used.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Getting the {@link SharedPreferences} instance
     * associated with the Activity that created this object,
     * named after the Activity's simple class name.
     *
     * @return {@link SharedPreferences} instance.
     */
    private SharedPreferences getGcmPreferences(Context context) {
        // Ignores the context argument. The file is named after the owning Activity's class, so a
        // registrar made from a different Activity class reads a different preferences file.
        return activity.getSharedPreferences(activity.getClass().getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * Sends the device info to the server in the background.
     */
    private void sendDeviceInfo() {
        new DeviceInfoTask(this).execute();
    }

    private void registerInBackground() {
        new RegisterTask(this).execute();
    }

	/**
	 * Package-level so RegisterTask and DeviceInfoTask can call it from their background threads.
	 */
	final void sendRegistrationToServer() {
        new ServerRegisterTask(this).execute();
    }

    /**
     * Hides the ads if requested and shows the download app dialog.
     */
    final void showPromoDialog() {
        AppSettings settings = app.getAppSettings();
        // Looked up by the adFragment id and used only if the server turned ads off.
        AdFragment adFragment = (AdFragment) activity.getFragmentManager().findFragmentById(R.id.adFragment);

        // With null settings, after a failed server call, neither ads nor the dialog are touched.
        if (settings != null && !settings.getAdEnabled()) {
            adFragment.hideAds();
        }

        if (settings != null && settings.getStartupDialogEnabled()) {
            // An empty server message is replaced in the stored settings object itself, so later
            // reads see the default text.
            if (settings.getStartupDialogMessage() == null || settings.getStartupDialogMessage().isEmpty())
                settings.setStartupDialogMessage(context.getString(R.string.download_app_default_message));
            LinkDialog linkDialog = new LinkDialog(settings.getStartupDialogMessage(), settings.getStartupLink());
            linkDialog.show(activity.getFragmentManager(), "");
        }
    }

    /**
     * Check if play services is enabled
     *
     * @return true/false
     */
    public boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        // A recoverable problem shows Play Services' fix dialog and leaves the activity open. Any
        // other error finishes the activity. Both cases return false, so register does nothing
        // further.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                activity.finish();
            }
            return false;
        }
        return true;
    }

    public void register() {
        if (this.checkPlayServices()) {
            gcm = GoogleCloudMessaging.getInstance(activity);
            registrationId = this.getRegistrationId(activity.getApplicationContext());

            // No stored id for this app version means a new GCM registration. Otherwise only the
            // device info is refreshed.
            if (registrationId.isEmpty()) {
                this.registerInBackground();
            } else
                this.sendDeviceInfo();
            Log.d("jdoe", "Registartion id found: " + !registrationId.isEmpty());
        } else {
            Log.i(TAG, "No valid Google Play Services APK found.");
        }
    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * shared preferences.
     */
    final void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGcmPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // commit writes synchronously. It is called from ServerRegisterTask's background thread.
        editor.commit();
    }

    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package is wrapped as an unchecked exception.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
}
