/*
 * Starts NewsServer on a free port once per JVM and publishes its address through the
 * designer.server property; waitFor polls a condition while running the main looper.
 */
package com.xc.sjs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.NewsServer;

/**
 * Points the app's server setting at the stand-in server, started once per JVM on a free port
 * before AppConfig loads, unless designer.server names one already.
 */
public abstract class ServerTestBase {

	static {
		if (System.getProperty("designer.server") == null) {
			try {
				HttpServer server = NewsServer.start(0);
				System.setProperty("designer.server", "127.0.0.1:" + server.getAddress().getPort());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Runs the main looper, frames included, until the condition holds, as the app's background work comes back. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Ten seconds from the first call; past that the wait fails instead of hanging.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting");
			// Sleeping in real time lets the app's background threads make progress between looper
			// passes.
			Thread.sleep(20);
		}
	}
}
