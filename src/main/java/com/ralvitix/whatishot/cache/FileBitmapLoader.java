/*
 * Loads an image through a local cache file and decodes it at the given width and height into the
 * inherited bitmap field. A stream, if given, is first copied into the file at filePath and
 * decoding then reads that file. A path is decoded directly.
 */
package com.ralvitix.whatishot.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class FileBitmapLoader extends BitmapLoader {
	private final Context context;
	private final String filePath;
	private final String cacheKey;
	private final int width;
	private final int height;

	FileBitmapLoader(String filePath, Context context, String cacheKey,
			int width, int height) {
		super();
		this.filePath = filePath;
		this.context = context;
		this.cacheKey = cacheKey;
		this.width = width;
		this.height = height;
	}

	@Override
	public void load(LoadRequest request, InputStream stream,
			String path) {
		try {
			// Either a stream or a file path is given, never both
			assert stream == null || path == null;
			if (stream == null && path == null) {
				return;
			}
			// Reassigning path makes the decode below read the freshly written cache file, not the
			// original argument.
			if (stream != null) {
				// Write the stream to the cache file and decode from there
				FileOutputStream output = new FileOutputStream(filePath);
				try {
					ImageLoader.copyStream(stream, output);
				} finally {
					output.close();
				}
				path = filePath;
			}
			bitmap = ImageLoader.decodeBitmap(context, cacheKey, path, width,
					height);
		} catch (Exception e) {
			// Any failure in copying or decoding removes the cache file, so a partly written file
			// is not left behind.
			new File(filePath).delete();
		} finally {
			// Even after a good decode, a request that reports failure has its cache file removed.
			// A null request, as sent by BackgroundLoadTask, skips this.
			if (request != null && !request.isSuccessful()) {
				new File(filePath).delete();
			}
		}
	}
}
