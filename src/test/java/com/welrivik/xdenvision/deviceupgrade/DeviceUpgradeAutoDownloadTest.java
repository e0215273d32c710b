/*
 * Covers the background firmware download from the start broadcast to the stored files. setUp
 * seeds two devices that need an upgrade, starts an FTP server on a free port holding three
 * images, tells the server that port and its firmware list, marks storage mounted and joins Wi-Fi.
 * The test sends the start broadcast twice. With the setting off no service starts; with it on,
 * the test builds the started service from the recorded intent, runs its command and waits for it
 * to stop itself. It then checks that the server was asked for upgrade info and that each image
 * landed in the download directory under its own name.
 */
package com.welrivik.xdenvision.deviceupgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.TestSupport;

import org.junit.After;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Firmware auto-download in the background: with the setting off the start broadcast does nothing;
 * on Wi-Fi with it on, the service asks the server which firmware fits the user's devices and
 * fetches it from the firmware FTP server into the app's storage, then stops.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUpgradeAutoDownloadTest extends TestSupport.WithServer {

    /**
     * One FTP server per test, stopped in tearDown so its port is freed.
     */
    private FakeFtpServer ftp;

    @Before
    public void setUp() throws Exception {
        Map<String, Object> hall = server.addDevice("alice", "U00000001", "Hall");
        hall.put("model", "CS-C6");
        hall.put("isNeedUpgrade", 1);
        server.addDevice("alice", "U00000002", "Porch").put("model", "CS-C3"); // firmware with no interim package
        server.devices.get("U00000002").put("isNeedUpgrade", 1);
        TestSupport.logIn(server, "alice", "secret1");
        // The "firmware" account has an empty password and home "/", and login without a password
        // is allowed.
        UserAccount account = new UserAccount("firmware", "", "/");
        account.setPasswordRequiredForLogin(false);
        UnixFakeFileSystem files = new UnixFakeFileSystem();
        files.add(new FileEntry("/CS-C6_V5.1.9.bin", "interim image"));
        files.add(new FileEntry("/CS-C6_V5.2.0.bin", "firmware image"));
        files.add(new FileEntry("/CS-C3_V5.2.0.bin", "porch image"));
        ftp = new FakeFtpServer();
        // Port 0 lets the system choose a free port; the real one is read after start and handed
        // to the server.
        ftp.setServerControlPort(0);
        ftp.addUserAccount(account);
        ftp.setFileSystem(files);
        ftp.start();
        server.ftpPort = ftp.getServerControlPort();
        Map<String, Object> firmware = new HashMap<String, Object>();
        firmware.put("model", "CS-C6");
        firmware.put("version", "V5.2.0");
        firmware.put("url", "/CS-C6_V5.2.0.bin");
        // 14 is the byte length of "firmware image", the content of the file this URL names.
        firmware.put("size", 14);
        // Only the CS-C6 entry has an interim package, so that device needs two files and the
        // CS-C3 device one.
        firmware.put("interimUrl", "/CS-C6_V5.1.9.bin");
        server.firmware.add(firmware);
        Map<String, Object> porch = new HashMap<String, Object>();
        porch.put("model", "CS-C3");
        porch.put("version", "V5.2.0");
        porch.put("url", "/CS-C3_V5.2.0.bin");
        server.firmware.add(porch);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage and Wi-Fi are ready before any broadcast, so in the first broadcast only the
        // auto-download setting decides.
        TestSupport.joinWifi("HomeNet");
    }

    @After
    public void tearDown() {
        ftp.stop();
    }

    @Test
    public void firmwareIsFetchedInTheBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent("com.vedeogo.action.DEVICE_UPGRADE_AUTO_DOWNLOAD_START");
        app.sendBroadcast(start);
        TestSupport.waitUntil(() -> true);
        // With the setting off, the broadcast records no started service.
        assertNull(shadowOf(app).getNextStartedService());

        AppConfig.getInstance().setUpgradeAutoDownloadEnabled(true, true);
        app.sendBroadcast(start);
        TestSupport.waitUntil(() -> true);
        // The started intent is only recorded, so the test builds and runs the service itself from
        // it.
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(DeviceUpgradeAutoDownloadService.class.getName(), command.getComponent().getClassName());

        DeviceUpgradeAutoDownloadService service = Robolectric.buildService(DeviceUpgradeAutoDownloadService.class, command)
                .create().startCommand(0, 1).get();
        TestSupport.waitUntil(() -> shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(server.requests.contains("api/device/upgrade/info"));
        assertEquals(2, service.retryCount); // firmware packages fetched
        // The download directory is read from the service's static field by reflection.
        String dir = ReflectionHelpers.getStaticField(DeviceUpgradeAutoDownloadService.class, "mDownloadDir");
        // Each FTP file is stored byte for byte under the same name, the interim CS-C6 package
        // included.
        assertArrayEquals("interim image".getBytes("UTF-8"), Files.readAllBytes(new File(dir + "/CS-C6_V5.1.9.bin").toPath()));
        assertArrayEquals("firmware image".getBytes("UTF-8"), Files.readAllBytes(new File(dir + "/CS-C6_V5.2.0.bin").toPath()));
        assertArrayEquals("porch image".getBytes("UTF-8"), Files.readAllBytes(new File(dir + "/CS-C3_V5.2.0.bin").toPath()));
    }
}
