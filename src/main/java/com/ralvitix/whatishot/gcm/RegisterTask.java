/*
 * Obtains a GCM registration id on a background thread, stores it on the registrar, and starts the
 * server registration. It does not persist the id itself. ServerRegisterTask saves it only after
 * the server accepts the device, so a rejected attempt is retried on the next register call.
 */
package com.ralvitix.whatishot.gcm;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

class RegisterTask extends AsyncTask<Void, Void, String> {
    final GcmRegistrar registrar;

    RegisterTask(GcmRegistrar registrar) {
        this.registrar = registrar;
    }

    protected String doRegister(Void... v) {
        String msg = "";
        try {
            if (registrar.gcm == null) {
                // Covers a registrar whose gcm was never set, using the application context.
                registrar.gcm = GoogleCloudMessaging.getInstance(registrar.context);
            }
            // A blocking network call, allowed here because this runs in doInBackground.
            registrar.registrationId = registrar.gcm.register(registrar.senderId);
            msg = "Device registered";

            // Send the registration ID to the server.
            registrar.sendRegistrationToServer();

        } catch (IOException ex) {
            // On failure no server registration is started and the message is only logged.
            msg = "Error :" + ex.getMessage();
        }

        return msg;
    }

    @Override
    protected String doInBackground(Void... params) {
        return doRegister(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onRegistered(result);
    }

    protected void onRegistered(String msg) {
        Log.d(GcmRegistrar.TAG, msg);
        Log.d("jdoe", msg);
    }
}
