/*
 * Registers the device's Android ID, GCM registration id, app store id and language with the video
 * API off the UI thread. It keeps the returned settings on the application object. It saves the
 * registration id locally only when the server answers with a non-empty device id. Afterwards, on
 * the UI thread, the registrar applies ad and startup dialog settings.
 */
package com.ralvitix.whatishot.gcm;

import android.os.AsyncTask;
import android.provider.Settings;

import com.ralvitix.whatishot.R;
import com.ralvitix.whatishot.api.VideoApi;
import com.ralvitix.whatishot.config.AppSettings;

class ServerRegisterTask extends AsyncTask<Void, Void, Void> {
    final GcmRegistrar registrar;

    ServerRegisterTask(GcmRegistrar registrar) {
        this.registrar = registrar;
    }

    protected Void sendRegistration(Void... v) {
        AppSettings settings = new AppSettings();
        settings.setDeviceUniqueId(Settings.Secure.getString(registrar.context.getContentResolver(),
            Settings.Secure.ANDROID_ID));
        // Reads the id RegisterTask just set, or the id register loaded from preferences.
        settings.setNotifiId(registrar.registrationId);
        settings.setAppStoreId(registrar.context.getString(R.string.app_store_id));
        settings.setLocationId(registrar.app.getLanguage());
        try {
            registrar.app.setAppSettings(VideoApi.registerClient(settings));
            // Persisting only after a confirmed response means a failed attempt leaves no stored
            // id, so the next start registers again.
            if (registrar.app.getAppSettings() != null && registrar.app.getAppSettings().getDeviceUniqueId() != null
                && !registrar.app.getAppSettings().getDeviceUniqueId().isEmpty()) {
                registrar.storeRegistrationId(registrar.context, registrar.registrationId);
            }
        } catch (Exception e) {
            // Any API failure is printed and swallowed. The settings may then have been set to
            // null, but the promo step still runs.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return sendRegistration(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onRegistrationSent(result);
    }

    protected void onRegistrationSent(Void result) {
        registrar.showPromoDialog();
        super.onPostExecute(result);
    }
}
