/*
 * Runs a loader's load on a background thread, passing the key as the path with no request or
 * stream. Once that returns, it runs the callback on the UI thread, including when the load failed
 * or did nothing.
 */
package com.ralvitix.whatishot.cache;

import android.os.AsyncTask;

class BackgroundLoadTask extends AsyncTask<Void,Void,Void> {
    private final String key;
    private final BitmapLoader loader;
    private final Runnable callback;

    BackgroundLoadTask(BitmapLoader loader, String key, Runnable callback) {
        this.loader = loader;
        this.key = key;
        this.callback = callback;
    }

    @Override protected Void doInBackground(Void... params) {
        loader.load(null, null, key);
        return null;
    }

    @Override protected void onPostExecute(Void notUsed) {
        callback.run();
    }
}
