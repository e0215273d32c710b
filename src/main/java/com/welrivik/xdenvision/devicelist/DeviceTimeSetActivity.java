/*
 * Lets the user change one device's time zone, daylight saving, time pattern and language, then
 * sends the changes to the device. onCreate looks the device up from the "device_id" extra and
 * shows only the sections it supports. Each row opens a picker through startActivityForResult, and
 * onActivityResult copies the pick into timeZone, timePatternData or languageText. The finish
 * button starts SaveTimeConfigTask, and its onPostExecute may start SetLanguageTask; both fold
 * their result into allSucceeded. The screen closes through onBackPressed only when every step
 * succeeded, otherwise it stays open with a failure toast.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.MainTabActivity;
import com.welrivik.xdenvision.widget.timepiker.TimeFormat;
import com.welrivik.xdenvision.widget.timepiker.TimeFormatPicker;

/**
 * Edits time zone, daylight saving, time pattern and language for one device. Saving runs as a
 * chain: SaveTimeConfigTask first, then SetLanguageTask when getSupportLanguage() is non-empty.
 */
public class DeviceTimeSetActivity extends RootActivity implements View.OnClickListener {
    /**
     * The three request codes only need to differ from each other, because onActivityResult uses
     * them to tell which picker answered.
     */
    private static final int REQUEST_CODE_SELECT_ZONE   = 0x3E9;
    private static final int REQUEST_CODE_SELECT_TIME   = 0x3EA;
    private static final int REQUEST_CODE_SELECT_LANGUAGE   = 0x3EB;

    private View deviceZoneLayout;
    private View timeZoneLayout;
    private TextView timeZoneText;
    private View daylightSavingLayout;
    private View daylightSavingButton;
    private View timePatternLayout;
    private TextView timePatternText;
    private View languageLayout;
    private TextView languageText;
    private View finishButton;

    /**
     * The selected zone starts as the device's stored zone and is replaced whenever the zone
     * picker returns one.
     */
    private TimeZoneItem timeZone;
    private String deviceId;
    private boolean daylightSavingEnabled;
    /**
     * This is reset to true in SaveTimeConfigTask.onPreExecute and ANDed with each task's result,
     * so a single failure keeps the screen open.
     */
    private boolean allSucceeded = true;
    private TimeFormat timePatternData;
    private DeviceInfoEx device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_time_set_activity);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.device_config);
        titleBar.addBackButton(new DeviceTimeSetBackClickListener(this));
        // read param from Intent
        deviceId = getIntent().getStringExtra("device_id");
        // The lookup can return null, and the check below leaves before any field of device is
        // read.
        device = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(deviceId);
        // Leave when the device is unknown, or when neither section below would show. The zone
        // section needs getSupportTimeSetting() == 1 and the language section needs a non-empty getSupportLanguage().
        if (device == null || (device.getSupportTimeSetting() != 1 && TextUtils.isEmpty(device.getSupportLanguage()))) {
            // onBackPressed goes to MainTabActivity and calls finish(), and the return keeps the
            // rest of onCreate from running on a device that cannot be edited.
            onBackPressed();
            return;
        }
        // This is set even when the zone section stays hidden; the save task reads timeZone's
        // code and name when the zone section is supported.
        timeZone = TimezoneManager.getInstance().findTimezone(device.getTzCode());

        deviceZoneLayout = findViewById(R.id.deviceZoneLly);
        timeZoneLayout = findViewById(R.id.timeZoneLly);
        timeZoneText = (TextView) findViewById(R.id.timeZone);
        daylightSavingLayout = findViewById(R.id.daylightSavingLly);
        daylightSavingButton = findViewById(R.id.daylightSavingBtn);
        timePatternLayout = findViewById(R.id.deviceTimePatternLly);
        timePatternText = (TextView)findViewById(R.id.deviceTimePattern);
        languageLayout = findViewById(R.id.deviceLanguageLly);
        languageText = (TextView)findViewById(R.id.deviceLanguage);
        finishButton = findViewById(R.id.finishBtn);

        timeZoneLayout.setOnClickListener(this);
        daylightSavingButton.setOnClickListener(this);
        timePatternLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        // applyDaylightSaving is called only after every findViewById above, because it changes
        // daylightSavingLayout and daylightSavingButton.
        if (device.getSupportTimeSetting() == 1) {
            deviceZoneLayout.setVisibility(View.VISIBLE);
            timeZoneText.setText(timeZone.getName());
            timePatternText.setText(TimeFormatPicker.getPatternById(device.getTimeFormat()));
            applyDaylightSaving(timeZone);
        } else {
            deviceZoneLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(device.getSupportLanguage())) {
            languageText.setText(device.getLanguage());
        } else {
            languageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the daylight saving row for the given zone and sets daylightSavingEnabled to
     * match, so the flag that is sent always agrees with what the row shows.
     */
    private void applyDaylightSaving(TimeZoneItem timeZoneItem) {
        if (timeZoneItem.isSupportDst()) {
            daylightSavingLayout.setVisibility(View.VISIBLE);
            // The switch is reloaded from getDaylightSavingTime() == 1, so picking another zone discards any toggle.
            // When the row is hidden, daylight saving is turned off.
            daylightSavingEnabled = (device.getDaylightSavingTime() == 1);
            if (daylightSavingEnabled) {
                daylightSavingButton.setBackgroundResource(R.drawable.autologin_on);
            } else {
                daylightSavingButton.setBackgroundResource(R.drawable.autologin_off);
            }
        } else {
            daylightSavingLayout.setVisibility(View.GONE);
            daylightSavingEnabled = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.timeZoneLly:
                Intent intent = new Intent(this, ChooseTimeZoneActivity.class);
                // The picker's answer comes back in onActivityResult as the Serializable extra
                // "timeZone".
                intent.putExtra("tzcoce", timeZone.getCode());
                startActivityForResult(intent, REQUEST_CODE_SELECT_ZONE);
                break;
            case R.id.daylightSavingBtn:
                // The toggle only flips the local flag and its image, and nothing reaches the
                // device until the finish button runs the save task.
                daylightSavingEnabled = !daylightSavingEnabled;
                if (daylightSavingEnabled) {
                    daylightSavingButton.setBackgroundResource(R.drawable.autologin_on);
                } else {
                    daylightSavingButton.setBackgroundResource(R.drawable.autologin_off);
                }
                break;
            case R.id.deviceTimePatternLly:
                Intent selectTimeIntent = new Intent(this, ChooseTimeActivity.class);
                // The index sent is the device's stored format, device.getTimeFormat(), and not a
                // pattern already picked on this screen.
                selectTimeIntent.putExtra("current_select_index", device.getTimeFormat());
                startActivityForResult(selectTimeIntent, REQUEST_CODE_SELECT_TIME);
                break;
            case R.id.deviceLanguageLly:
                Intent selectLanageIntent = new Intent(this, ChooseLanguageActivity.class);
                selectLanageIntent.putExtra("language", device.getSupportLanguage());
                startActivityForResult(selectLanageIntent, REQUEST_CODE_SELECT_LANGUAGE);
                break;
            case R.id.finishBtn:
                // Zone settings are sent only when the device supports the zone section.
                new SaveTimeConfigTask().execute2(new String[0]);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any result that carries data is applied, and a picker that
        // returns no data leaves everything as it was.
        if (data != null && requestCode == REQUEST_CODE_SELECT_ZONE) {
            timeZone = (TimeZoneItem) data.getSerializableExtra("timeZone");
            timeZoneText.setText(timeZone.getName());
            applyDaylightSaving(timeZone);
        } else if (data != null && requestCode == REQUEST_CODE_SELECT_TIME) {
            // timePatternData stays null until a pattern is picked, and then the save falls back
            // to device.getTimeFormat().
            timePatternData = (TimeFormat) data.getSerializableExtra("pattern_data");
            timePatternText.setText(timePatternData.getPattern());
        } else if (data != null && requestCode == REQUEST_CODE_SELECT_LANGUAGE) {
            // Only the TextView holds the chosen language, and SaveTimeConfigTask later reads this
            // text as the language to send.
            languageText.setText(data.getStringExtra("language"));
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainTabActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainTabActivity in the task has the activities
        // above it removed instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    final class SaveTimeConfigTask extends HikAsyncTask {

        /**
         * errorCode is written in doInBackground and read in onPostExecute to fill the failure
         * toast.
         */
        private int errorCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The blocking dialog opened here is dismissed by whichever task ends the chain.
            DeviceTimeSetActivity.this.showBlockingDialog();
            // The reset lets a retry after an earlier failure close the screen if it now succeeds.
            allSucceeded = true;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return getHandler();
        }

        private Boolean getHandler() {
            // When the zone section is unsupported, the task reports success without a network
            // call, so the chain still goes on to the language step.
            if (device.getSupportTimeSetting() != 1) {
                return true;
            }
            try {
                // Example: with daylight saving switched on and a picked pattern whose getId() is
                // 2, the call sends 1 and 2; with no pattern picked it sends
                // device.getTimeFormat().
                com.videogo.restful.AbstractApiClient.getInstance().setTimeZone(device.getDeviceSerial(), timeZone.getCode(), timeZone.getName(),
                        daylightSavingEnabled ? 1 : 0, timePatternData == null ? device.getTimeFormat() : timePatternData.getId());
            } catch (VideoGoNetSDKException e) {
                e.printStackTrace();
                // This is kept for the failure message shown in onPostExecute(Object).
                errorCode = e.getErrorCode();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Object resultObject) {
            Boolean result = (Boolean) resultObject;
            super.onPostExecute(result);
            // Example: if the zone call fails, allSucceeded becomes false, and even a successful
            // language call afterwards will not close the screen.
            allSucceeded &= result;
            if (!result) {
                DeviceTimeSetActivity.this.showToastWithCount(R.string.device_config_failed, errorCode);
            }
            // With a language to set, dismissDialog() and closing are left to SetLanguageTask, so they happen
            // once, at the end of the chain.
            if (!TextUtils.isEmpty(device.getSupportLanguage())) {
                // config language here
                new SetLanguageTask().execute2(new String[]{languageText.getText().toString()});
            } else {
                DeviceTimeSetActivity.this.dismissDialog();
                if (allSucceeded) {
                    onBackPressed();
                }
            }
        }
    }

    final class SetLanguageTask extends HikAsyncTask {

        private int errorCode;
        private String language;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return setLanguage((String[]) params);
        }

        private Boolean setLanguage(String... param) {
            // The language is kept in a field so onPostExecute can store it on the device object
            // once the call succeeds.
            language = param[0];
            try {
                // This call is keyed by deviceId from the intent, while the zone call uses
                // device.getDeviceSerial().
                com.videogo.restful.AbstractApiClient.getInstance().setDeviceLanguage(deviceId, language);
            } catch (VideoGoNetSDKException e) {
                e.printStackTrace();
                errorCode = e.getErrorCode();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Object resultObject) {
            Boolean result = (Boolean) resultObject;
            super.onPostExecute(result);
            // The dialog is always dismissed here, whatever the result, because this task is the
            // last step of the chain.
            DeviceTimeSetActivity.this.dismissDialog();
            allSucceeded &= result;
            if (result) {
                // Only a successful call updates the in-memory DeviceInfoEx, so a failed call
                // leaves its previous language in place.
                device.setLanguage(language);
            } else {
                DeviceTimeSetActivity.this.showToastWithCount(R.string.config_language_failed, errorCode);
            }
            // The screen closes only if both the zone step and the language step succeeded.
            if (allSucceeded) {
                onBackPressed();
            }
        }
    }
}
