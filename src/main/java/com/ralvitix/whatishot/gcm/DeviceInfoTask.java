/*
 * Sends this device's Android ID and language to the video API off the UI thread and stores the
 * returned settings on the application object. If no usable settings come back, it falls back to a
 * full server registration. Afterwards, on the UI thread, the registrar may hide ads or show the
 * startup dialog, using whatever settings are then stored.
 */
package com.ralvitix.whatishot.gcm;

import android.os.AsyncTask;
import android.provider.Settings;

import com.ralvitix.whatishot.api.VideoApi;
import com.ralvitix.whatishot.config.AppSettings;

class DeviceInfoTask extends AsyncTask<Void, Void, Void> {
    final GcmRegistrar registrar;

    DeviceInfoTask(GcmRegistrar registrar) {
        this.registrar = registrar;
    }

    protected Void sendInfo(Void... v) {
        AppSettings settings = new AppSettings();
        settings.setDeviceUniqueId(Settings.Secure.getString(registrar.context.getContentResolver(),
            Settings.Secure.ANDROID_ID));
        settings.setLocationId(registrar.app.getLanguage());
        try {
            registrar.app.setAppSettings(VideoApi.openClient(settings));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failed call leaves the settings null. A null or empty device id is also taken to mean
        // the server does not know this device. Either case starts a ServerRegisterTask, which
        // calls showPromoDialog again when it finishes.
        if (registrar.app.getAppSettings() == null || registrar.app.getAppSettings().getDeviceUniqueId() == null
                || registrar.app.getAppSettings().getDeviceUniqueId().isEmpty()) {
            registrar.sendRegistrationToServer();
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return sendInfo(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onInfoSent(result);
    }

    protected void onInfoSent(Void result) {
        // Runs on the UI thread, which the dialog and fragment work in showPromoDialog require.
        registrar.showPromoDialog();
        super.onPostExecute(result);
    }
}
