/*
 * Runs a camera barcode scanner and sends each decoded text to the page it belongs to. onResume
 * builds a new camera manager and locks the screen orientation. It also reads the scan formats and
 * character set from the launching intent, then opens the camera either at once, when the surface
 * still exists, or from surfaceCreated. initCamera2 hands those formats to a new decode handler,
 * and handleDecode routes the text using the probe series and defence subsystem extras read in
 * onCreate: to probe adding, defence search, a follow page, or a serial number search after
 * splitting the text into lines. onPause stops the handler and closes the camera, and
 * onActivityResult closes this page when probe adding or the follow page returns.
 */
package com.welrivik.xdenvision.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.videogo.device.Device;
import com.videogo.exception.ExtraException;
import com.videogo.main.RootActivity;
import com.videogo.scan.camera.CameraManager;
import com.videogo.scan.main.AmbientLightManager;
import com.videogo.scan.main.BeepManager;
import com.videogo.scan.main.DecodeFormatManager;
import com.videogo.scan.main.DecodeFormats;
import com.videogo.scan.main.InactivityTimer;
import com.videogo.scan.main.IntentSource;
import com.videogo.scan.main.ViewfinderView;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalValidate;
import com.videogo.util.LogUtil;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.devicelist.SeriesNumSearchActivity;
import com.welrivik.xdenvision.devicemgt.AddProbeActivity;
import com.welrivik.xdenvision.pre.alarmhost.activity.SearchDefendResultActivity;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;

/**
 * This activity opens the camera and does the actual scanning on a background
 * thread. It draws a viewfinder to help the user place the barcode correctly.
 */
public final class CaptureActivity extends RootActivity implements SurfaceHolder.Callback {

    /**
     * Tag used for every log line written here.
     */
    private static final String logTag = CaptureActivity.class.getSimpleName();

    /**
     * Prefixes a launch data string must start with to count as a scan link whose query names the
     * formats; isZXingURL checks them in order.
     */
    private static final String[] scanUrls = { "http://zxing.appspot.com/scan",
            "zxing://scan/" };
    private static final Collection<ResultMetadataType> extraResultTypes = EnumSet.of(
            ResultMetadataType.ISSUE_NUMBER, ResultMetadataType.SUGGESTED_PRICE,
            ResultMetadataType.ERROR_CORRECTION_LEVEL,
            ResultMetadataType.POSSIBLE_COUNTRY);

    @SuppressWarnings("deprecation")
    private ViewfinderView viewfinderView = null;
    private TextView statusView = null;
    /**
     * True while the preview surface exists; surfaceCreated sets it, surfaceDestroyed clears it,
     * and onResume and onPause read it to decide between opening the camera now and waiting for
     * the callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private AmbientLightManager ambientLightManager;
    /**
     * Replaced on every onResume, so a reference kept from before a pause points at the manager
     * whose driver onPause closed.
     */
    CameraManager cameraManager;
    /**
     * Null from onResume until initCamera2 creates it, and again after onPause, so getHandler can
     * return null.
     */
    private CaptureActivityHandler decodeHandler;
    /**
     * Launch source of the scan, recomputed from the intent on each onResume; stays NONE for a
     * plain launch.
     */
    private int decodeMode;
    private Result lastResult;
    private Result pendingResult;
    private boolean copyToClipboard;
    private String sourceUrl;
    /**
     * Formats given to the decode handler; null unless the launch intent or link named them.
     */
    private Collection<BarcodeFormat> decodeFormats;
    private String characterSet;
    private TitleBar titleBar;
    Button inputButton;
    CheckBox torchCheckBox;
    /**
     * Device type, serial and verification code are parsed out of a scanned text by handleDecode
     * and forwarded to the serial number search; each is reset to an empty string before every
     * parse.
     */
    private String deviceType = "";
    private LocalValidate serialValidator = null;
    private String serialNo = null;
    private String veryCode = null;
    /**
     * Probe series from the launch intent. When non-empty, only probe codes are accepted, the
     * input button is hidden, and the value is passed on to probe adding.
     */
    private String serialSeries;
    /**
     * Defence subsystem id from the launch intent; -1 means none, and any other value sends the
     * raw scanned text to the defence search page.
     */
    int defendSubsysId = -1;

    // Opens the manual serial number search page
    static void startSeriesNumSearch(CaptureActivity activity) {
        // Type 0 opens the search for manual entry with no serial; handleDecode opens the same
        // page with type 1 and the parsed serial, code and device type.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        Intent intent = new Intent(activity, SeriesNumSearchActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    final ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Can return null while no decode handler exists; see decodeHandler.
     */
    public final Handler getHandler() {
        return decodeHandler;
    }

    final CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public final void onCreate(Bundle icicle) {
        // 统计扫描二维码页面启动次数
        super.setStatId(30003);
        // The statistic id is handed to the base class before its onCreate runs.
        super.onCreate(icicle);

        setContentView(R.layout.capture_activity);

        // The surface's existence is learned only from the surface callbacks, so it starts false.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        ambientLightManager = new AmbientLightManager(this);

        serialValidator = new LocalValidate();

        serialSeries = getIntent().getStringExtra("a1_device_series");

        defendSubsysId = getIntent().getIntExtra("com.videogo.EXTRA_DEFEND_SUBSYSID", -1);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.scan_title_txt);
        titleBar.addBackButton(new CaptureFinishListener(this));
        inputButton = titleBar.addRightButton(R.drawable.common_title_input_selector,
                new DefendIdClickListener(this));
        // 按钮先不可点击，延时后再处理
        inputButton.setClickable(false);
        inputButton.postDelayed(new EnableClickRunnable(this),400);

        torchCheckBox=(CheckBox)findViewById(R.id.ckbLight);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        statusView = (TextView) findViewById(R.id.txtResult);

        //将闪光灯关闭
        torchCheckBox.setChecked(false);
        torchCheckBox.setText(R.string.scan_torch_off);
        // In probe mode the status line asks for a probe code and the manual input button is
        // hidden, matching handleDecode, which then accepts only probe codes.
        if (!TextUtils.isEmpty(serialSeries)) {
            statusView.setText(R.string.scan_search_probe_qrcode);
            inputButton.setVisibility(View.GONE);
        }

        torchCheckBox.setOnClickListener(new TorchToggleListener(this));
    }

    @SuppressWarnings("deprecation")
    @Override
    protected final void onResume() {
        super.onResume();

        // A new camera manager on each resume; onPause closed the previous one's driver.
        cameraManager = new CameraManager(getApplication());

        viewfinderView.setCameraManager(cameraManager);

        // Cleared so that initCamera2 builds a new handler with the formats read during this
        // resume.
        decodeHandler = null;
        pendingResult = null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // With the default true, the page is locked to the screen's current orientation. For
        // example, a portrait screen at ROTATION_180 falls to the default case and becomes reverse
        // portrait, while ROTATION_270 stays plain portrait. With false, the page follows the
        // sensor within landscape.
        boolean rotate = prefs.getBoolean("preferences_orientation", true);
        if (rotate) {
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            int orientation = 0;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                switch (rotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
            } else {
                switch (rotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                }
            }
            setRequestedOrientation(orientation);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // Puts the torch box and viewfinder back to their idle look and drops any pending result
        // before scanning starts.
        resetState();
        beepManager.updatePrefs();
        ambientLightManager.start(cameraManager);
        inactivityTimer.onResume();

        Intent intent = getIntent();

        // Requires the preference to be on and, when an intent exists, its SAVE_HISTORY extra not
        // to be false.
        copyToClipboard = prefs.getBoolean("preferences_copy_to_clipboard", true)
                && (intent == null || intent
                .getBooleanExtra("SAVE_HISTORY", true));

        // Scan settings are reset before the intent is read, so values from an earlier resume
        // never carry over.
        decodeMode = IntentSource.NONE;
        sourceUrl = null;
        decodeFormats = null;
        characterSet = null;

        if (intent != null) {

            String action = intent.getAction();
            String dataString = intent.getDataString();

            // A scan request intent can name formats, a frame size and a camera id.
            if ("com.google.zxing.client.android.SCAN".equals(action)) {

                decodeMode = IntentSource.NATIVE_APP_INTENT;

                // Scan the formats the intent requested.
                decodeFormats = DecodeFormatManager.parseIntentFormats(intent);

                if (intent.hasExtra("SCAN_WIDTH")
                        && intent.hasExtra("SCAN_HEIGHT")) {

                    int width = intent.getIntExtra("SCAN_WIDTH", 0);
                    int height = intent.getIntExtra("SCAN_HEIGHT", 0);

                    // The frame size is used only when both sides are positive; for example, 0 by
                    // 300 keeps the default framing.
                    if (width > 0 && height > 0) {
                        cameraManager.setManualFramingRect(width, height);
                    }
                }

                if (intent.hasExtra("SCAN_CAMERA_ID")) {
                    int cameraId = intent.getIntExtra("SCAN_CAMERA_ID", -1);
                    // A negative id, including the -1 default, keeps the default camera.
                    if (cameraId >= 0) {
                        cameraManager.setManualCameraId(cameraId);
                    }
                }

            } else if (dataString != null
                    && dataString.contains("http://www.google")
                    && dataString.contains("/m/products/scan")) {

                // Scan only products.
                decodeMode = IntentSource.PRODUCT_SEARCH_LINK;
                // Product search links limit decoding to product formats and keep the link as the
                // source.
                sourceUrl = dataString;
                decodeFormats = DecodeFormats.PRODUCT_FORMATS;

            } else if (isZXingURL(dataString)) {

                // Scan formats requested in the query string.
                decodeMode = IntentSource.ZXING_LINK;
                sourceUrl = dataString;
                // The link's query string decides the formats.
                Uri inputUri = Uri.parse(dataString);
                decodeFormats = DecodeFormatManager.parseUriFormats(inputUri);
            }

            // Read for every intent, whichever branch matched.
            characterSet = intent.getStringExtra("CHARACTER_SET");

        }

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // All scan settings above must be in place by now, because initCamera2 passes
        // decodeFormats and characterSet to the new decode handler.
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera2(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }
    }

    /**
     * False for null; otherwise true only when the text starts with one of scanUrls.
     */
    private static boolean isZXingURL(String dataString) {
        if (dataString == null) {
            return false;
        }
        for (String url : scanUrls) {
            if (dataString.startsWith(url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void onPause() {
        // The decode handler is stopped and dropped before the camera driver is closed.
        if (decodeHandler != null) {
            decodeHandler.quitSynchronously();
            decodeHandler = null;
        }
        inactivityTimer.onPause();
        ambientLightManager.stop();
        beepManager.close();
        cameraManager.closeDriver();
        // Without a surface, the callback added in onResume is still registered; removing it keeps
        // a later surfaceCreated from opening the camera while the page is paused.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected final void onDestroy() {
        // The inactivity timer is paused on each onPause but shut down only here.
        inactivityTimer.shutdown();
        super.onDestroy();
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 1 is the follow page: whatever it returns, the result code becomes 1 and this
        // page closes. Request 2 is probe adding: only RESULT_OK is passed on and closes the page,
        // and other results leave it open.
        if (requestCode == 1) {
            setResult(1, intent);
            finish();
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public final void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; initCamera2 then rejects it with an
        // IllegalStateException.
        if (holder == null) {
            LogUtil.errorLog(logTag, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Keeps a repeated surfaceCreated from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera2(holder);
        }
    }

    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera is closed in onPause.
        hasSurface = false;
    }

    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * A barcode has been decoded; handle its text.
     *
     * @param resultString
     *            The contents of the barcode.
     */
    public final void handleDecode(String resultString) {
        // Every decode counts as user activity and gives sound and vibration feedback before the
        // text is routed.
        inactivityTimer.onActivity();

        beepManager.playBeepSoundAndVibrate();

        if (null == resultString) {
            LogUtil.errorLog(logTag, "handleDecode-> resultString is null");
        } else {
            LogUtil.errorLog(logTag, "resultString = " + resultString);
            // Probe mode refuses any text that is not a probe code. If its second line passes
            // serial validation, the message says a probe code was expected; otherwise it says the
            // serial is illegal. Either way, scanning restarts after the delay.
            if (!TextUtils.isEmpty(serialSeries)) {
                if (tryProbeIntent(resultString)) {

                } else {
                    if(isValidSerialLine(resultString)){
                        showToast(R.string.scan_probe_qrcode_error);
                    }else{
                        showToast(R.string.serial_number_is_illegal);
                    }
                    resetPreviewAfterDelay();
                }
            } else if (defendSubsysId != -1) {

                // The defence search gets the raw text, unparsed, as the serial.
                Intent intent = new Intent(this, SearchDefendResultActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEFEND_SUBSYSID", defendSubsysId);
                intent.putExtra("com.videogo.EXTRA_DEFEND_SERIAL", resultString);
                startActivity(intent);
            } else if (resultString.startsWith("https://")
                    && resultString.contains("h5/qrcode/intro")) {
                // A https link containing the intro path is counted as a statistics event and
                // opened in the follow page with request code 1, which onActivityResult handles.
                HikStat.onEvent(this,
                        HikAction.ACTION_QRCODE_focus);

                Intent intent = new Intent(this, FollowActivity.class);
                intent.putExtra("com.videogo.EXTRA_URL", resultString);
                startActivityForResult(intent, 1);
            } else {

                // Outside probe mode, a probe code is still tried first; only other texts are
                // parsed as serial lines.
                if (tryProbeIntent(resultString)) {

                } else {

                    // The text is read as lines: a first line that is skipped, then serial,
                    // verification code and device type. For each step the separators are tried in
                    // the order \n\r, \r\n, \r, \n, and the first one found is used.
                    serialNo = "";
                    veryCode = "";
                    deviceType = "";

                    LogUtil.errorLog(logTag, resultString);
                    int location = -1;
                    String newLine = "";
                    int newLineLength = 1;
                    String[] diffLine = { "\n\r", "\r\n", "\r", "\n" };
                    for (int i = 0; i < 4; i++) {
                        newLine = diffLine[i];
                        if (location == -1) {
                            location = resultString.indexOf(newLine);
                            // A separator in the last two characters is ignored, so one line with
                            // a trailing break is not cut away. For example, "123456789\n" has its
                            // break at 9, which is above length 10 minus 3, so the whole text
                            // stays.
                            if (location > resultString.length() - 3) {
                                location = -1;
                            }
                            if (location != -1) {
                                newLineLength = newLine.length();
                            }
                        }
                    }

                    String remaining;
                    if (location != -1) {
                        // Drops the first line and its separator; for example,
                        // "ABC\r\n123456789\r\nXYZW\r\nTYPE" finds \r\n at 3 and leaves
                        // "123456789\r\nXYZW\r\nTYPE".
                        remaining = resultString.substring(location + newLineLength);
                    } else {
                        remaining = resultString;
                    }

                    location = -1;
                    for (int i = 0; i < 4; i++) {
                        newLine = diffLine[i];
                        if (location == -1) {
                            location = remaining.indexOf(newLine);
                            if (location != -1) {
                                // The text up to the next break is the serial; in the example,
                                // \r\n at 9 gives "123456789" and leaves "XYZW\r\nTYPE".
                                serialNo = remaining.substring(0, location);
                                newLineLength = newLine.length();
                            }
                        }
                    }
                    if (serialNo != null && location != -1
                            && location + newLineLength <= remaining.length()) {
                        remaining = remaining.substring(location + newLineLength);
                    }
                    // Records whether a serial line was found; -1 means the remaining text had no
                    // break.
                    int serialLocation = location;

                    location = -1;
                    for (int i = 0; i < 4; i++) {
                        newLine = diffLine[i];
                        if (location == -1) {
                            location = remaining.indexOf(newLine);
                            if (location != -1) {
                                // The next line is the verification code, "XYZW" in the example;
                                // the cut after it reuses the separator length from the serial
                                // step.
                                veryCode = remaining.substring(0, location);
                            }
                        }
                    }

                    if (serialNo != null && location != -1
                            && location + newLineLength <= remaining.length()) {
                        remaining = remaining.substring(location + newLineLength);
                    }

                    // Whatever is left after the code is the device type, "TYPE" in the example;
                    // it stays empty when nothing is left.
                    if (remaining != null && remaining.length() > 0) {
                        deviceType = remaining;
                    }

                    // With no break after the first line, the whole remainder becomes the serial.
                    // For example, "123456789" alone gives serial "123456789", an empty code, and
                    // the same text as device type. "123456789\n" instead cuts at 9, giving the
                    // serial and an empty remainder.
                    if (serialLocation == -1) {
                        serialNo = remaining;
                    }
                    if (null == serialNo) {
                        serialNo = resultString;
                    }

                    LogUtil.debugLog(logTag, "mSerialNoStr = " + serialNo + ",mSerialVeryCodeStr = "
                            + veryCode + ",deviceType = " + deviceType);
                    serialValidator = new LocalValidate();
                    try {
                        // Known error codes get their own message, and any other code shows the
                        // generic message with the number; on any failure scanning restarts after
                        // the delay and no search is opened.
                        LocalValidate.validateSerialNo(serialNo);
                        LogUtil.infoLog(logTag, serialNo);
                    } catch (ExtraException e) {
                        int errCode = e.getErrorCode();
                        switch (errCode) {
                        case 410026:
                            showToast(R.string.serial_number_is_null);
                            break;
                        case 410030:
                            showToast(R.string.serial_number_is_illegal);
                            break;
                        default:
                            showToastWithCount(R.string.serial_number_error, errCode);
                            LogUtil.errorLog(logTag, "handleLocalValidateSerialNoFail-> unkown error, errCode:"
                                    + errCode);
                            break;
                        }
                        resetPreviewAfterDelay();
                        LogUtil.errorLog(logTag, "searchCameraBySN-> local validate serial no fail, errCode:"
                                + e.getErrorCode());
                        return;
                    }
                    // Without network only a message is shown; the search page opens only when the
                    // network is available.
                    if (!ConnectionDetector.isNetworkAvailable(this)) {
                        showToast(R.string.query_camera_fail_network_exception);
                    } else {

                        Bundle bundle = new Bundle();
                        // Type 1 carries the parsed fields to the search page.
                        bundle.putInt("type", 1);
                        bundle.putString("SerialNo", serialNo);
                        bundle.putString("very_code", veryCode);
                        bundle.putString("device_type", deviceType);
                        LogUtil.debugLog(logTag, "very_code:" + veryCode);
                        Intent intent = new Intent(this, SeriesNumSearchActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

            }
        }

    }

    /**
     * 判断是正确的序列号
     */
    private static boolean isValidSerialLine(String line){

        // Separators are tried in order, and the first that splits the text into at least two
        // parts decides the answer: whether its second part validates as a serial. Later
        // separators are not tried, and text with no separator gives false.
        String diffLine[] = { "\n\r", "\r\n", "\r", "\n" };
        String newLine = "";

        for(int i = 0; i < 4; i ++){

            newLine = diffLine[i];

            // split takes the separator as a regular expression; these control characters match
            // themselves.
            String []temp = line.split(newLine);

            if(temp != null && temp.length >= 2){

                try {
                    LocalValidate.validateSerialNo(temp[1]);
                    return true;
                } catch (ExtraException e) {
                    e.printStackTrace();
                    return false;
                }

            }
        }

        return false;
    }

    /**
     * Opens the probe adding page when the text has at least five lines and the
     * fifth line is a probe type.
     */
    private boolean tryProbeIntent(String resultString) {

        // Separators are tried in order. The first split with at least five parts whose fifth part
        // is a probe type starts probe adding with parts two to five and this page's series; the
        // first part is not passed. Returns false when no separator gives such a split, for
        // example for a four-line text.
        String diffLine[] = { "\n\r", "\r\n", "\r", "\n" };
        String newLine = "";

        for (int i = 0; i < 4; i++) {

            newLine = diffLine[i];

            String[] seg = resultString.split(newLine);

            if (seg != null && seg.length >= 5 && Device.isProbeType(seg[4])) {
                Intent intent = new Intent(this, AddProbeActivity.class);
                intent.putExtra("probe_series", seg[1]);
                intent.putExtra("probe_very_code", seg[2]);
                intent.putExtra("probe_ex", seg[3]);
                intent.putExtra("probe_type", seg[4]);
                intent.putExtra("a1_device_series", serialSeries);
                // Request code 2; onActivityResult closes this page only when probe adding returns
                // RESULT_OK.
                startActivityForResult(intent, 2);

                return true;
            }
        }

        return false;
    }

    /**
     * Initialize the camera: opens it and creates the decode handler.
     *
     * @param surfaceHolder
     *            The surface object which the camera will draw preview frames
     *            into.
     */
    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // An already open camera means this call came late; the existing handler is kept.
        if (cameraManager.isOpen()) {
            LogUtil.warnLog(logTag, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        // Clears the serial parsed from any earlier scan.
        this.serialNo = null;
        try {
            cameraManager.openDriver(surfaceHolder);
            // The handler is built once per resume, with the formats and character set read in
            // onResume.
            if (decodeHandler == null) {
                decodeHandler = new CaptureActivityHandler(this, decodeFormats, characterSet, cameraManager);
            }
            if (decodeHandler == null) {
                lastResult = null;
            } else {
                // A result held from before is replayed to the new handler as a decode success,
                // then cleared so it is delivered only once.
                if (lastResult != null) {

                    Message message = Message.obtain(decodeHandler, R.id.decode_succeeded, lastResult);
                    decodeHandler.sendMessage(message);
                }
                lastResult = null;
            }

        } catch (IOException ioe) {

            // If openDriver throws, no handler is created, so getHandler stays null and
            // resetPreviewAfterDelay posts nothing; the user only sees the message.
            LogUtil.printErrStackTrace(logTag, ioe);
            showToast(R.string.open_camera_fail);
        } catch (RuntimeException e) {
            LogUtil.logThrowable(logTag, "Unexpected error initializing camera", e);
            showToast(R.string.open_camera_fail);
        }
    }

    private void resetPreviewAfterDelay() {
        if (decodeHandler != null) {
            // Asks the decode handler to restart the preview after one second; nothing is posted
            // while no handler exists.
            decodeHandler.sendEmptyMessageDelayed(R.id.restart_preview, 1000L);
        }
        resetState();
    }

    /**
     * Resets only the torch check box's state and label, shows the viewfinder again and drops any
     * pending result.
     */
    private void resetState() {
        //将闪光灯关闭
        torchCheckBox.setChecked(false);
        torchCheckBox.setText(R.string.scan_torch_off);

        viewfinderView.setVisibility(View.VISIBLE);
        pendingResult = null;
    }

    public final void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the page through finish, so the fade animation below applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Set after super.finish, so the page leaves with fade_down and the page beneath gets no
        // enter animation.
        overridePendingTransition(0, R.anim.fade_down);
    }

}
