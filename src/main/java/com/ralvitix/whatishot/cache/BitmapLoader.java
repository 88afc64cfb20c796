/*
 * Base for loaders that leave their decoded image in the bitmap field.
 */
package com.ralvitix.whatishot.cache;

import android.graphics.Bitmap;

abstract class BitmapLoader implements LoadHandler {
    /**
     * The decoded bitmap.
     */
    Bitmap bitmap;
}
