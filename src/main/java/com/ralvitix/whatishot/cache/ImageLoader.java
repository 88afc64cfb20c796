/*
 * Shows remote images in ImageViews, reusing bitmaps where it can. Each load first puts a
 * placeholder in the view. It then tries a live drawable for the url, then a bitmap kept in
 * zombieCache, then the url's cache file, and only then the network. wantedUrls records the last
 * url each view asked for, and pending stops a url being fetched twice at once. When a load
 * finishes, deliver gives the bitmap to every view still wanting that url, or keeps it in
 * zombieCache if none does.
 */
package com.ralvitix.whatishot.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Loads images from urls into ImageViews: from a drawable still shown, from the bitmaps kept in
 * zombieCache, from the cache file of the url, or else by downloading it into that file.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    /**
     * At most 16 unused bitmaps are kept; the least recently used goes first.
     */
    private static final int ZOMBIE_CACHE_SIZE = 16;

    /**
     * The bitmaps shown by some CountedBitmapDrawable.
     */
    static final Set<Bitmap> bitmapsInUse = Collections.synchronizedSet(new HashSet<Bitmap>());
    /**
     * The drawables still shown somewhere, by key.
     */
    static final LiveDrawables liveDrawables = new LiveDrawables();
    /**
     * The bitmaps no longer shown, kept a while in case they are wanted again.
     */
    static final ZombieCache zombieCache = new ZombieCache(ZOMBIE_CACHE_SIZE);

    /**
     * The url each view wants now. Used on the main thread only.
     */
    private static final Map<ImageView, String> wantedUrls = new WeakHashMap<>();
    /**
     * The urls being decoded or downloaded now. Used on the main thread only.
     */
    private static final Set<String> pending = new HashSet<>();

    private ImageLoader() {
    }

    /**
     * Shows the placeholder in the view, then the image of the url once it is available.
     * Call on the main thread.
     *
     * @param view the view to show the image in
     * @param url the image url; null or empty shows only the placeholder
     * @param placeholderRes the drawable resource shown until the image comes
     */
    public static void load(ImageView view, String url, int placeholderRes) {
        // Set first, so a reused view never keeps showing an earlier image while this one loads.
        view.setImageResource(placeholderRes);
        if (url == null || url.isEmpty()) {
            // Forgetting the view stops a load still running for an earlier url from reaching it.
            wantedUrls.remove(view);
            return;
        }
        // Replaces any earlier url for the view, so a late delivery for the old url skips it.
        wantedUrls.put(view, url);
        Resources res = view.getResources();
        CountedBitmapDrawable live = liveDrawables.get(url);
        // A drawable whose state is marked destroyed is not reused.
        if (live != null && !live.state.destroyed) {
            view.setImageDrawable(live.withResources(res));
            return;
        }
        Bitmap kept = zombieCache.get(url);
        // A recycled bitmap can't be drawn, so the load goes on to the file or the network.
        if (kept != null && !kept.isRecycled()) {
            view.setImageDrawable(new CountedBitmapDrawable(url, res, kept));
            return;
        }
        // Already loading: the result goes to every view wanting the url.
        if (!pending.add(url))
            return;
        Context context = view.getContext();
        // Same url, same file, so a download is reused on later loads.
        File file = new File(context.getCacheDir(), "img-" + hash(url));
        // Width and height are 0 before the view's layout; decodeBitmap then decodes at full size.
        FileBitmapLoader loader = new FileBitmapLoader(file.getPath(), context, url, view.getWidth(), view.getHeight());
        // When LoadRequest runs this, it runs in onPostExecute on the main thread, which pending
        // and wantedUrls need.
        Runnable done = () -> {
            // An unreadable file is downloaded again next time.
            if (loader.bitmap == null)
                file.delete();
            deliver(url, loader.bitmap);
        };
        // An existing file is decoded without the network; otherwise the loader is the handler
        // that takes the download stream.
        if (file.exists())
            new BackgroundLoadTask(loader, file.getPath(), done).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new LoadRequest(url, loader, done).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shows a loaded bitmap in the views still wanting its url; without one, the bitmap is kept
     * in zombieCache. A null bitmap leaves the placeholders.
     */
    private static void deliver(String url, Bitmap bitmap) {
        // Cleared first, so that even after a failure a later load can try the url again.
        pending.remove(url);
        if (bitmap == null) {
            log("No image for " + url);
            return;
        }
        List<ImageView> views = new ArrayList<>();
        for (Map.Entry<ImageView, String> entry : wantedUrls.entrySet()) {
            // Collects every view still wanting this url, because a load started for one view also
            // serves the others.
            if (entry.getKey() != null && url.equals(entry.getValue()))
                views.add(entry.getKey());
        }
        // Kept for later, since no view wants the bitmap now.
        if (views.isEmpty()) {
            zombieCache.keep(url, bitmap);
            return;
        }
        CountedBitmapDrawable drawable = null;
        for (ImageView view : views) {
            // One drawable is built for the bitmap; each further view gets a copy for its own
            // Resources.
            drawable = drawable == null
                    ? new CountedBitmapDrawable(url, view.getResources(), bitmap)
                    : drawable.withResources(view.getResources());
            view.setImageDrawable(drawable);
        }
    }

    /**
     * @return the hex SHA-1 of the url, used as its cache file name
     */
    private static String hash(String url) {
        try {
            // SHA-1 gives 20 bytes, written as 40 lowercase hex digits.
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest)
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without SHA-1 the String hash code is used instead; it is shorter, and two urls can
            // share it.
            return Integer.toHexString(url.hashCode());
        }
    }

    /**
     * Logs a debug message.
     */
    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * Copies the input to its end into the output. Closes neither.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        // Reads 8 KB at a time until read returns -1.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = input.read(buffer)) != -1)
            output.write(buffer, 0, n);
    }

    /**
     * Decodes the image file at path, subsampled to about w x h when both are positive.
     *
     * @return the bitmap, or null when the file can't be decoded
     */
    public static Bitmap decodeBitmap(Context context, String key, String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (w > 0 && h > 0) {
            options.inJustDecodeBounds = true;
            // The first pass reads only the size; no pixels are decoded.
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                log("Cannot decode " + key);
                return null;
            }
            int sample = 1;
            // Halves while both sides stay at least the target. Example: 1000 x 800 for 200 x 200
            // goes 1, 2, 4, since 125 < 200 stops it, and decodes 250 x 200.
            while (options.outWidth / (sample * 2) >= w && options.outHeight / (sample * 2) >= h)
                sample *= 2;
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null)
                log("Cannot decode " + key);
            return bitmap;
        } catch (OutOfMemoryError e) {
            log("Out of memory decoding " + key);
            return null;
        }
    }

    /**
     * Drawables by key, held weakly so that they can still be finalized.
     */
    static final class LiveDrawables {
        /**
         * Weak references let drawables no longer shown be collected; their entries are then
         * stale.
         */
        private final Map<String, WeakReference<CountedBitmapDrawable>> map = new HashMap<>();

        synchronized void put(String key, CountedBitmapDrawable drawable) {
            map.put(key, new WeakReference<>(drawable));
        }

        synchronized CountedBitmapDrawable get(String key) {
            WeakReference<CountedBitmapDrawable> ref = map.get(key);
            CountedBitmapDrawable drawable = ref == null ? null : ref.get();
            // A collected entry is dropped when found, so the map doesn't keep dead keys.
            if (ref != null && drawable == null)
                map.remove(key);
            return drawable;
        }

        synchronized void remove(String key) {
            map.remove(key);
        }
    }

    /**
     * The bitmaps no longer shown, the least recently used dropped beyond maxSize.
     */
    static final class ZombieCache {
        private final LinkedHashMap<String, Bitmap> map;

        ZombieCache(final int maxSize) {
            // Access order is true, so get also counts as use and moves the entry to the newest
            // end.
            map = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
                @Override protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
                    // Checked after each put: with maxSize 16, adding a 17th entry drops the least
                    // recently used.
                    return size() > maxSize;
                }
            };
        }

        synchronized void keep(String key, Bitmap bitmap) {
            map.put(key, bitmap);
        }

        synchronized Bitmap get(String key) {
            return map.get(key);
        }

        synchronized void discard(String key) {
            map.remove(key);
        }
    }
}
