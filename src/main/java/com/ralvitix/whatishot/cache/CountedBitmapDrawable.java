package com.ralvitix.whatishot.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable which counts the drawables sharing its bitmap.
 *
 * {@link #withResources(android.content.res.Resources)} creates another drawable sharing the same
 * bitmap and count. When the last of them is finalized, the bitmap is handed back to the cache
 * unless it was killed before.
 */
class CountedBitmapDrawable extends BitmapDrawable {
    /**
     * The state shared by all drawables of this bitmap.
     */
    RefState state;
    /**
     * The key for this Bitmap.
     */
    String key;

    /**
    * Constructor. Used for first time version
    *
    * @param key the cache key
    * @param res the resources
    * @param bitmap the image
    */
    public CountedBitmapDrawable(String key, Resources res, Bitmap bitmap) {
        // Each first-time drawable starts its own shared state, so the count begins at one.
        this(key, res, bitmap, new RefState());
    }

    /**
     * Private linked constructor - this is used to share the state of an existing CountedBitmapDrawable
     *
     * @param key the key
     * @param res resources
     * @param bitmap image
     * @param state the shared reference state of this bitmap
     */
    private CountedBitmapDrawable(String key, Resources res, Bitmap bitmap, RefState state) {
        // Every drawable, first or shared, marks the bitmap as in use, drops the key from
        // zombieCache and registers itself as the live drawable for the key.
        super(res, bitmap);
        this.key = key;
        this.state = state;
        ImageLoader.bitmapsInUse.add(bitmap);
        ImageLoader.zombieCache.discard(key);
        ImageLoader.liveDrawables.put(key, this);
        // Counts one per drawable object, not per bitmap. The finalizer thread changes the count
        // too, so both hold the state's lock.
        synchronized (state) {
            state.refCount++;
        }
    }

    /**
     * Creates a drawable with the same bitmap and shared state for other resources.
     *
     * @param res our new display resources
     * @return a new CountedBitmapDrawable sharing this bitmap.
     */
    public CountedBitmapDrawable withResources(Resources res) {
        return new CountedBitmapDrawable(key, res, getBitmap(), state);
    }

    /**
     * Marks the bitmap as destroyed and removes it from the caches.
     */
    public void kill() {
        ImageLoader.log("BOOM! Headshot: " + key);
        // destroyed stops the last finalize from handing this bitmap to zombieCache.
        state.destroyed = true;
        ImageLoader.liveDrawables.remove(key);
        ImageLoader.bitmapsInUse.remove(getBitmap());
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        synchronized (state) {
            state.refCount--;
            // Only the last drawable of a shared state releases the bitmap. Earlier ones only
            // decrement.
            if (state.refCount == 0) {
                if (!state.destroyed)
                    ImageLoader.zombieCache.keep(key, getBitmap());
                ImageLoader.bitmapsInUse.remove(getBitmap());
                ImageLoader.liveDrawables.remove(key);
                ImageLoader.log("Zombie GC event " + key);
            }
        }
    }
}
