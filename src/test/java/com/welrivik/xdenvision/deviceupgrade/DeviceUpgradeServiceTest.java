package com.welrivik.xdenvision.deviceupgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.hikvision.netsdk.HCNetSDK;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.deviceupgrade.UpgradeManager;
import com.videogo.util.MD5Util;
import com.welrivik.xdenvision.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Firmware upgrade over the LAN: the service fetches the package, checks its MD5, sends it to the device and
 * reboots it, then refreshes the device from the server; a package whose MD5 differs is refused and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUpgradeServiceTest extends TestSupport.WithServer {

    private final FakeFtpServer ftp = new FakeFtpServer();

    @After
    public void stopFtp() {
        ftp.stop();
        // the upgrade page loads the packages only while none are kept: leave none for the next test
        ReflectionHelpers.setField(UpgradeManager.getInstance(RuntimeEnvironment.getApplication()), "upgradeData", null);
    }

    @Test
    public void firmwareIsSentToTheDeviceOnlyWhenItsMd5Matches() throws Exception {
        Map<String, Object> hall = server.addDevice("alice", "V00000001", "Hall");
        hall.put("model", "CS-C6");
        hall.put("isNeedUpgrade", 1);
        Map<String, Object> pack = new HashMap<String, Object>();
        pack.put("model", "CS-C6");
        pack.put("version", "V5.2.0");
        pack.put("url", "/CS-C6_V5.2.0.bin");
        pack.put("md5", "0123456789abcdef0123456789abcdef");
        server.firmware.add(pack);
        UserAccount account = new UserAccount("firmware", "", "/");
        account.setPasswordRequiredForLogin(false);
        UnixFakeFileSystem files = new UnixFakeFileSystem();
        files.add(new FileEntry("/CS-C6_V5.2.0.bin", "firmware image"));
        ftp.setServerControlPort(0);
        ftp.addUserAccount(account);
        ftp.setFileSystem(files);
        ftp.start();
        server.ftpPort = ftp.getServerControlPort();
        TestSupport.logIn(server, "alice", "secret1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestSupport.joinWifi("HomeNet");
        HCNetSDK.getInstance().firmware.clear();
        DeviceInfoEx device = DeviceManager.getInstance().getDeviceInfoEx("V00000001");
        File local = new File(DeviceUpgradeService.downloadDir + "/CS-C6_V5.2.0.bin");

        // The package on the FTP server does not match the MD5 the server gives: refused and deleted.
        runUpgrade(device);
        assertEquals(3, device.getUpgradeStatus());
        assertEquals(400004, device.getUpgradeErrorCode());
        assertFalse(local.exists());
        assertTrue(HCNetSDK.getInstance().firmware.isEmpty());

        // With the package's own MD5 it is sent to the device, which reboots into it; the app refreshes the device.
        pack.put("md5", MD5Util.getMD5String("firmware image"));
        server.requests.clear();
        runUpgrade(device);
        assertArrayEquals("firmware image".getBytes("UTF-8"), HCNetSDK.getInstance().firmware.get("127.0.0.1:8000"));
        assertEquals(2, device.getUpgradeStatus());
        assertEquals("V5.2.0", device.getVersion());
        assertFalse(device.isUpgradeAvailable());
        assertTrue(server.requests.contains("api/device/info/get"));
    }

    /** As the upgrade page does for a device that takes its package over the LAN (UpgradeTask). */
    private static void runUpgrade(DeviceInfoEx device) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UpgradeManager manager = UpgradeManager.getInstance(app);
        manager.loadUpgradeData();
        manager.addUpgradeDevice(device);
        app.sendBroadcast(new Intent("com.vedeogo.action.DEVICE_UPGRADE_AUTO_START"));
        TestSupport.waitUntil(() -> true);
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(DeviceUpgradeService.class.getName(), command.getComponent().getClassName());
        DeviceUpgradeService service = Robolectric.buildService(DeviceUpgradeService.class, command)
                .create().startCommand(0, 1).get();
        assertTrue(TestSupport.waitUntil(() -> shadowOf(service).isStoppedBySelf()));
    }
}
