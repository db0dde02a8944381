package com.sydarix.businesslogicproject.logic;

import static com.sydarix.TestStatics.awaitStarted;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.sydarix.businesslogicproject.bean.UpdateInfo;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
	@Test
	public void startUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/a.apk", ex -> {
			ex.sendResponseHeaders(200, 3);
			ex.getResponseBody().write(new byte[] { 1, 2, 3 });
			ex.close();
		});
		server.start();
		Application app = RuntimeEnvironment.getApplication();
		UpdateInfo info = new UpdateInfo();
		info.setApkUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/a.apk");
		UpdateManager.startUpdate(app, info);
		Intent install = awaitStarted(5000, 0);
		server.stop(0);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(ApkDownloadTask.APK_TYPE, install.getType());
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(Paths.get(install.getData().getPath())));
	}
}
