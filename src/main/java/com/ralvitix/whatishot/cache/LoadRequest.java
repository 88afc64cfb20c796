/*
 * Downloads one url on AsyncTask's background thread and hands the response stream to a
 * LoadHandler. It then runs a callback on the main thread in every case, success or not. The
 * response code is kept for isSuccessful.
 */
package com.ralvitix.whatishot.cache;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one url off the main thread, hands the stream to its handler, and then runs the
 * callback on the main thread.
 */
class LoadRequest extends AsyncTask<Void,Void,Void> {
    private final String url;
    private final LoadHandler handler;
    private final Runnable callback;
    /**
     * Stays -1 when no answer arrived, for example when the connection failed.
     */
    private int responseCode = -1;

    LoadRequest(String url, LoadHandler handler, Runnable callback) {
        this.url = url;
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * @return true when the server answered 200; a stream that breaks off makes the handler's
     * read throw.
     */
    boolean isSuccessful() {
        return responseCode == HttpURLConnection.HTTP_OK;
    }

    @Override protected Void doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting may take up to 15 s; each read may wait up to 30 s.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            responseCode = connection.getResponseCode();
            // Any other code skips the handler, so nothing is written or decoded.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                ImageLoader.log("HTTP " + responseCode + " for " + url);
                return null;
            }
            // The stream is closed as soon as the handler returns, so the handler must finish
            // reading it within the call.
            try (InputStream stream = connection.getInputStream()) {
                handler.load(this, stream, null);
            }
        } catch (IOException | RuntimeException e) {
            ImageLoader.log("Download failed for " + url + ": " + e);
        } finally {
            // Released on every path, including failures.
            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    @Override protected void onPostExecute(Void notUsed) {
        // Runs after every attempt, so the caller can clear its bookkeeping on failure too.
        callback.run();
    }
}
