package com.ralvitix.whatishot.cache;

import android.os.AsyncTask;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one url off the main thread, hands the stream to its handler, and then runs the
 * callback on the main thread.
 */
class LoadRequest extends AsyncTask<Void,Void,Void> {
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    private final String url;
    private final LoadHandler handler;
    private final Runnable callback;
    private int responseCode = -1;
    private boolean readThrough;
    private boolean failed;

    LoadRequest(String url, LoadHandler handler, Runnable callback) {
        this.url = url;
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * @return true only when the answer was 200 and the stream was read to its end without an
     * exception. Already valid while the handler runs, once it has read the stream through.
     */
    boolean isSuccessful() {
        return responseCode == HttpURLConnection.HTTP_OK && readThrough && !failed;
    }

    @Override protected Void doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                ImageLoader.log("HTTP " + responseCode + " for " + url);
                return null;
            }
            InputStream stream = new TrackedStream(connection.getInputStream());
            try {
                handler.load(this, stream, null);
            } finally {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // The data was already handled.
                }
            }
        } catch (IOException | RuntimeException e) {
            failed = true;
            ImageLoader.log("Download failed for " + url + ": " + e);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    @Override protected void onPostExecute(Void notUsed) {
        callback.run();
    }

    /**
     * Notes whether the stream reached its end and whether a read failed, since the handler may
     * catch the exception itself.
     */
    private class TrackedStream extends FilterInputStream {
        TrackedStream(InputStream in) {
            super(in);
        }

        @Override public int read() throws IOException {
            try {
                int b = super.read();
                if (b < 0)
                    readThrough = true;
                return b;
            } catch (IOException e) {
                failed = true;
                throw e;
            }
        }

        @Override public int read(byte[] buffer, int offset, int count) throws IOException {
            try {
                int n = super.read(buffer, offset, count);
                if (n < 0)
                    readThrough = true;
                return n;
            } catch (IOException e) {
                failed = true;
                throw e;
            }
        }
    }
}
