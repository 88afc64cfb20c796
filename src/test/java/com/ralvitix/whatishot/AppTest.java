/*
 * Base for the Robolectric tests. Before each test it starts a fresh ApiServer and publishes its
 * address in the whatishot.api system property, and after each test it stops the server. waitFor
 * lets a test wait for background work by draining the main looper in rounds until its condition
 * holds.
 */
package com.ralvitix.whatishot;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/**
 * Shared by the tests: starts the stub API server and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ApiServer	server;

	@Before
	public void startServer() throws Exception {
		this.server = new ApiServer();
		System.setProperty("whatishot.api", this.server.start());
		// Thumbnails (https) go to a closed local port, so no test reaches an outside host.
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", "9");
	}

	@After
	public void stopServer() {
		this.server.stop();
	}

	/**
	 * Runs the main looper until the condition holds (background tasks post their results there).
	 */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Gives up after at most 500 rounds of 20 ms sleep, about 10 seconds plus looper time.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}
}
