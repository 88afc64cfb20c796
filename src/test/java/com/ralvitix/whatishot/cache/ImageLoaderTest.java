/*
 * Runs ImageLoader against a loopback HttpServer from serve(), where the request path picks the
 * answer: the shared body with status 200, a 404, or a stream broken off mid-body at /cut. load()
 * lays a view out first so the loader sees a width, and shown() and placeholder() report what the
 * view ended up displaying. The first test follows one PNG through a stale request, the shared
 * memory copy and the disk cache; the second checks that failures keep the placeholder and leave
 * no file.
 */
package com.ralvitix.whatishot.cache;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;

import com.ralvitix.whatishot.AppTest;
import com.ralvitix.whatishot.R;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ImageLoaderTest extends AppTest {
	HttpServer	http;
	byte[]		body;

	String serve() throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", x -> {
			String path = x.getRequestURI().getPath();
			// A length of 0 makes HttpServer send the body chunked, so /cut can end without a
			// complete response.
			x.sendResponseHeaders(path.equals("/404") ? 404 : 200, path.equals("/cut") ? 0 : body.length);
			x.getResponseBody().write(body);
			if (path.equals("/cut"))
				throw new java.io.IOException();
			x.close();
		});
		http.start();
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	@After
	public void stop() {
		http.stop(0);
	}

	ImageView load(String url, int w) {
		ImageView v = new ImageView(RuntimeEnvironment.getApplication());
		v.layout(0, 0, w, w / 2);
		ImageLoader.load(v, url, R.drawable.button_overlay);
		return v;
	}

	Bitmap shown(ImageView v) {
		return v.getDrawable() instanceof CountedBitmapDrawable ? ((CountedBitmapDrawable) v.getDrawable()).getBitmap() : null;
	}

	boolean placeholder(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId() == R.drawable.button_overlay;
	}

	@Test
	public void downloadsSharesThenReadsCacheFile() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		body = png.toByteArray();
		String url = serve() + "a.png";
		ImageView a = load(url, 40);
		assertTrue(placeholder(a));
		ImageLoader.load(a, url + "?b", R.drawable.button_overlay);
		waitFor(() -> ImageLoader.zombieCache.get(url) != null && shown(a) != null);
		// a was moved to url?b while url was still loading, so url's late bitmap goes only to the
		// cache and a shows a different object.
		assertNotSame(ImageLoader.zombieCache.get(url), shown(a));
		ImageLoader.load(a, url, R.drawable.button_overlay);
		Bitmap first = shown(a);
		assertEquals(40, first.getWidth());
		assertSame(first, shown(load(url, 40)));
		((CountedBitmapDrawable) a.getDrawable()).kill();
		http.stop(0);
		// With the server stopped, c can only be filled from the file the first download left; its
		// bitmap is 20 wide like the view, not 40 like the PNG.
		ImageView c = load(url, 20);
		assertTrue(placeholder(c));
		waitFor(() -> shown(c) != null);
		assertEquals(20, shown(c).getWidth());
	}

	@Test
	public void failedDownloadLeavesPlaceholder() throws Exception {
		body = new byte[9999];
		String url = serve();
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long done = pool.getCompletedTaskCount();
		ImageView cut = load(url + "cut", 40), missing = load(url + "404", 40);
		// The test counts ImageLoader's two downloads on the AsyncTask pool; idling the main
		// looper then delivers their results to the views.
		waitFor(() -> pool.getCompletedTaskCount() >= done + 2 && pool.getActiveCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(placeholder(cut) && placeholder(missing));
		assertEquals(0, cut.getContext().getCacheDir().list().length);
	}
}
