package at.com.evvaria;

import at.com.evvaria.core.RNetworkProcess;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

/** Starts stubs/HotspotServer.java once per JVM on a free port and points RNetworkProcess at it. */
public class TestServer {
	public static synchronized void start() {
		// Kept in a system property: each Robolectric sandbox loads this class afresh.
		String url = System.getProperty("hotspot.url");
		try {
			if (url == null) {
				int port;
				try (ServerSocket s = new ServerSocket(0)) {
					port = s.getLocalPort();
				}
				Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
						"stubs/HotspotServer.java", "" + port).inheritIO().start();
				Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
				for (int i = 0; ; i++) {
					try (Socket s = new Socket("127.0.0.1", port)) {
						break;
					} catch (Exception e) {
						if (i > 300 || !p.isAlive())
							throw e;
						Thread.sleep(100);
					}
				}
				url = "http://127.0.0.1:" + port + "/";
				System.setProperty("hotspot.url", url);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		RNetworkProcess.m_strSvrUrl = url;
	}
}
