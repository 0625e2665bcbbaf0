/*
 * Makes sure the server from stubs/PicasaStandIn.java listens on localhost:8089 before tests fetch
 * feeds or photos, launching it in a child JVM only when nothing answers there.
 */
package com.bravovio.wallpapers;

import java.io.IOException;
import java.net.Socket;

/**
 * Starts stubs/PicasaStandIn.java on port 8089, where the test run's picasa.feed and the bundled
 * urls point, unless it answers there already.
 */
public class StandIn {

	public static void start() throws Exception {
		if (answers()) {
			return;
		}
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/PicasaStandIn.java", "8089").inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		// Waits at most 300 × 100 ms, about 30 seconds, then returns even if the port still does
		// not answer.
		for (int i = 0; i < 300 && !answers(); i++) {
			Thread.sleep(100);
		}
	}

	private static boolean answers() {
		try (Socket socket = new Socket("localhost", 8089)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
