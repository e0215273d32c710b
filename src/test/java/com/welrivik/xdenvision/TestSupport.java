package com.welrivik.xdenvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TabActivity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_FINDFILE_V17;
import com.videogo.camera.CameraInfoEx;
import com.videogo.cameralist.CameraListCtrl;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.standin.CloudServer;
import com.videogo.util.AppConfig;
import com.videogo.util.Utils;
import com.videogo.util.LocalInfo;
import com.welrivik.xdenvision.remoteplayback.RemotePlayBackUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

/** What the screen tests share: the stand-in server, a logged-in session, and waiting for the app's background work. */
public final class TestSupport {

    private TestSupport() {
    }

    /** A test against the stand-in server: it starts before each test (the app pointed at it) and stops after. */
    public abstract static class WithServer {
        protected CloudServer server;

        @Before
        public void startStandInServer() {
            // pushed alarms are kept app-wide until opened; a test starts with none
            com.videogo.alarm.AlarmLogInfoManager.getInstance().getPushAlarmList().clear();
            server = startServer();
        }

        @After
        public void stopStandInServer() {
            server.stop();
        }
    }

    /** Starts the stand-in cloud server and points both REST stacks at it. */
    public static CloudServer startServer() {
        CloudServer server = CloudServer.start();
        AppConfig.customHost = server.url();
        return server;
    }

    /**
     * Logs in as the login screen does with an account name (LoginFragment.startLogin, then LoginRequestThread):
     * the typed account is stored, the login control logs in, the saved login keeps the session and the
     * credentials, and the account's devices are loaded. Adds the user to the server first unless it is there;
     * seed the account's devices before, as they are there when a user logs in.
     */
    public static void logIn(CloudServer server, String user, String password) throws Exception {
        if (!server.users.containsKey(user)) {
            server.addUser(user, password);
        }
        LocalInfo config = LocalInfo.getInstance();
        config.setUserName(user);
        config.setPassword(password);
        config.setLoginType(2);
        config.setRegionId("");
        config.setOauth("");
        String session = com.videogo.a.LoginFacade.getInstance().login(user, password, null);
        Utils.onLoginSuccess();
        config.saveLoginInfo(session, user, password);
        loadDevices();
    }

    /** Loads the account's devices and cameras from the server, as the login and the device list do. */
    public static List<CameraInfoEx> loadDevices() throws Exception {
        return CameraListCtrl.getInstance().getAllCameraList();
    }

    /**
     * Runs the main looper, its clock in step with the time that passes, until the condition holds (10 s at most);
     * background tasks post their results there. Returns whether it holds.
     */
    public static boolean waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        boolean holds;
        while (!(holds = condition.call()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return holds;
    }

    /** Waits until what the app handed its I/O pool so far has run: all five threads of the pool are free at once. */
    public static void waitForIoPool() throws Exception {
        java.util.concurrent.CyclicBarrier allFree = new java.util.concurrent.CyclicBarrier(5);
        java.util.List<java.util.concurrent.Future<?>> free = new java.util.ArrayList<java.util.concurrent.Future<?>>();
        for (int i = 0; i < 5; i++) {
            free.add(com.videogo.util.ThreadManager.getIoPool().submit(() -> {
                try {
                    allFree.await(10, java.util.concurrent.TimeUnit.SECONDS);
                } catch (Exception e) {
                    // a thread still busy after 10 s: go on
                }
            }));
        }
        for (java.util.concurrent.Future<?> f : free) {
            f.get();
        }
    }

    /** Waits for the screen the activity opens next. */
    public static Intent waitForStart(Activity activity) throws Exception {
        return waitForIntent(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** Waits for the screen the application opens next (from outside any screen, as a push does). */
    public static Intent waitForStart(Application app) throws Exception {
        return waitForIntent(() -> shadowOf(app).getNextStartedActivity());
    }

    private static Intent waitForIntent(Callable<Intent> next) throws Exception {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = next.call()) != null);
        assertNotNull("no screen opened", started[0]);
        return started[0];
    }

    /** Waits for a toast and returns its text. */
    public static String waitForToast() throws Exception {
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast says this text. */
    public static void waitForToast(String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the latest toast starts with this text (an error toast may add its code). */
    public static void waitForToastStarting(String text) throws Exception {
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(text));
        assertTrue(ShadowToast.getTextOfLatestToast(), String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(text));
    }

    /** Presses a button (DialogInterface.BUTTON_...) of the alert dialog shown last. */
    public static void clickDialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
    }

    /** Types into the input of the dialog shown last and presses its confirm button. */
    public static void answerDialog(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row that opens a time picker, sets the time and confirms it. */
    public static void pickTime(View row, int hour, int minute) {
        row.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Touches the view with this action (MotionEvent.ACTION_...). */
    public static void touch(View view, int action) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }

    /** A camera preview frame (NV21, grey) with the QR code of this text in its middle, or none for null. */
    public static byte[] frameWithQr(int width, int height, String text) throws Exception {
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, 0, width * height, (byte) 235);
        Arrays.fill(data, width * height, data.length, (byte) 128);
        if (text != null) {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            int side = Math.min(width, height) / 2;
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side, hints);
            int left = (width - matrix.getWidth()) / 2;
            int top = (height - matrix.getHeight()) / 2;
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    if (matrix.get(x, y)) {
                        data[(top + y) * width + left + x] = (byte) 16;
                    }
                }
            }
        }
        return data;
    }

    /** An online device that the device stand-ins answer for (its access server on this machine). */
    public static DeviceInfoEx device(String serial) {
        DeviceInfoEx device = new DeviceInfoEx();
        device.setDeviceSerial(serial);
        device.setDeviceStatus(1);
        device.setCasIp("127.0.0.1");
        device.setCasPort(6500);
        return device;
    }

    /** The system gives the surface view its surface: the view's callbacks hear surfaceCreated. */
    public static void createSurface(View view) {
        SurfaceView surface = (SurfaceView) view;
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    /** Live view's playback button for the device's first channel: the playback screen it opens. */
    public static Intent playbackFromLiveView(String serial) {
        Activity liveView = Robolectric.buildActivity(Activity.class).setup().get();
        RemotePlayBackUtils.startPlayback(liveView, DeviceManager.getInstance().getDeviceInfoEx(serial), 1);
        return shadowOf(liveView).getNextStartedActivity();
    }

    /** The device's video encryption goes on with this password; today's recording (10:00 to 10:10) on its card is encrypted with it. */
    public static void addEncryptedCardRecording(CloudServer server, String serial, String password) {
        server.encrypt(serial, password);
        ST_FINDFILE_V17 file = new ST_FINDFILE_V17();
        file.szStartTime = new SimpleDateFormat("yyyyMMdd'T'100000'Z'", Locale.US).format(new Date());
        file.szStopTime = new SimpleDateFormat("yyyyMMdd'T'101000'Z'", Locale.US).format(new Date());
        file.iIsCrypt = 1;
        file.szCheckSum = CloudServer.md5(CloudServer.md5(password));
        CASClient.getInstance().addRecordFile(serial, 1, file);
    }

    /** Opens live view of the device's first camera; whether it plays (it does not when it asks for the verify code). */
    public static boolean liveViewPlays(String serial) throws Exception {
        Intent intent = new Intent().putExtra("deviceSerial", serial).putExtra("channelNo", 1);
        Activity liveView = Robolectric.buildActivity(com.welrivik.xdenvision.realplay.MultiRealPlayActivity.class, intent).setup().get();
        com.welrivik.xdenvision.realplay.RealPlayControl screen =
                ReflectionHelpers.<List<com.welrivik.xdenvision.realplay.RealPlayControl>>getField(liveView, "screens").get(0);
        TextView tip = (TextView) screen.getScreenLayout().findViewById(R.id.realplay_tip_tv);
        String ask = liveView.getString(R.string.realplay_verify_code_tip);
        waitUntil(() -> screen.getPlayState() == 3 || ask.equals(tip.getText().toString()));
        return screen.getPlayState() == 3;
    }

    /** Logs out on the "more" page, then logs in again. */
    public static void logOutAndIn(CloudServer server, String user, String password) throws Exception {
        Activity more = Robolectric.buildActivity(com.welrivik.xdenvision.localmgt.LocalMgtActivity.class).setup().get();
        more.findViewById(R.id.logout_button).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitForStart(more);
        logIn(server, user, password);
    }

    /** The user's recorder (CS-X4-116P) "Barn NVR" with two cameras: "North gate" (channel 1) and "South gate" (2). */
    public static void addRecorder(CloudServer server, String user, String serial) {
        server.addDevice(user, serial, "Barn NVR").put("model", "CS-X4-116P");
        Map<String, Object> north = server.camerasOf(serial).get(0);
        north.put("cameraName", "North gate");
        Map<String, Object> south = new HashMap<String, Object>(north);
        south.put("channelNo", 2);
        south.put("cameraID", serial + "_2");
        south.put("cameraName", "South gate");
        server.cameras.add(south);
    }

    /** Types into a field of the screen. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The last shown view that takes clicks: a title bar's right button. */
    public static View lastClickable(ViewGroup group) {
        View found = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View inner = child instanceof ViewGroup ? lastClickable((ViewGroup) child) : null;
            if (inner != null) {
                found = inner;
            } else if (child.hasOnClickListeners() && child.getVisibility() == View.VISIBLE) {
                found = child;
            }
        }
        return found;
    }

    /** The text view with this text, under the view. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The phone is on this Wi-Fi network. */
    public static void joinWifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    /** The zones of an alarm host, as the stand-in server keeps them. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> zones(CloudServer server, String serial) {
        return (List<Map<String, Object>>) server.state(serial).get("zones");
    }

    /** A TabActivity's children start through LocalActivityManager; under Robolectric sdk 35 that needs the SDK sandbox path off. */
    public static void allowTabChildren() {
        com.android.sdksandbox.flags.FakeFeatureFlagsImpl flags =
                new com.android.sdksandbox.flags.FakeFeatureFlagsImpl(new com.android.sdksandbox.flags.FeatureFlagsImpl());
        flags.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS", flags);
    }

    /**
     * Opens a tab screen as the framework does: its pages are created, told their parent (Robolectric's getParent()
     * ignores the group), then the screen resumes on the first tag.
     */
    public static <T extends ActivityGroup> T openTabs(Class<T> type, String... tags) {
        allowTabChildren();
        ActivityController<T> controller = Robolectric.buildActivity(type).create();
        T group = controller.get();
        for (String tag : tags) {
            if (group instanceof TabActivity) {
                ((TabActivity) group).getTabHost().setCurrentTabByTag(tag);
            }
            shadowOf(group.getLocalActivityManager().getActivity(tag)).setParent(group);
        }
        if (group instanceof TabActivity) {
            ((TabActivity) group).getTabHost().setCurrentTabByTag(tags[0]);
        }
        controller.start().postCreate(null).resume().visible();
        return group;
    }

    /**
     * Robolectric's own TabHost/TabActivity shadows keep tab specs only; with these (in the test's
     * {@code @Config(shadows = ...)}) the real tab host starts its screens.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }
}
