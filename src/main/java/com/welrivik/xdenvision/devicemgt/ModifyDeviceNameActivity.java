/*
 * Renames a camera, a detector peripheral or a device, picked by which intent extra is present;
 * the extras are checked in that order and only the first match is used. onCreate sets mode to 2,
 * 4 or 1, applies a length filter and hint, fills in the current name and, for detectors only,
 * shows a grid of common names with the current name highlighted. The static helpers take the
 * activity as an argument, so the separate listener objects given this instance can save, update
 * the highlight, show toasts and hide the keyboard. saveName starts ModifyNameSaveThread behind a
 * wait dialog, and ModifyNameHandler returns the new name as a result on 1002 or reports the error
 * on 1001.
 */
package com.welrivik.xdenvision.devicemgt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraInfoManager;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.device.PeripheralInfo;
import com.videogo.devicemgt.DeviceInfoController;
import com.videogo.util.ConnectionDetector;
import com.videogo.widget.TitleBar;
import com.videogo.widget.WaitDialog;
import com.videogo.widget.filter.LengthInputFilter;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.pre.BaseActivity;
import com.welrivik.xdenvision.util.ActivityUtils;

public class ModifyDeviceNameActivity extends com.welrivik.xdenvision.pre.BaseActivity {

    private TitleBar titleBar;
    EditText nameEdit;
    private ImageButton clearButton;
    private TextView detectorTypeView;
    private TextView inputHintView;
    private ViewGroup commonNameLayout;
    private GridView commonNameGrid;
    ChoiceListAdapter commonNameAdapter;

    //接收到的设备
    DeviceInfoEx deviceInfo;
    //接收到的摄像机
    CameraInfoEx cameraInfo;
    //设备模块
    PeripheralInfo peripheralInfo;
    /**
     * Created only at the end of the readExtras block, so it stays null when a lookup fails and
     * the block is left early.
     */
    WaitDialog loadingDialog2;
    //要设置的新名称
    String newName;
    /**
     * 1 for a device, 2 for a camera, 4 for a detector; it stays 0 if no known extra is present or
     * the lookup returns null, because mode is set only after the null check.
     */
    int mode;
    Handler handler;
    DeviceInfoController deviceMgtManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.modify_device_name_page);
        titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        nameEdit = (EditText) findViewById(R.id.name_text);
        clearButton = (ImageButton) findViewById(R.id.name_del);
        detectorTypeView = (TextView) findViewById(R.id.detector_type);
        inputHintView = (TextView) findViewById(R.id.input_hint);
        commonNameLayout = (ViewGroup) findViewById(R.id.common_name_layout);
        commonNameGrid = (GridView) findViewById(R.id.common_name_gridview);
        handler = new ModifyNameHandler();
        deviceMgtManager = DeviceInfoController.getInstance();
        // 找不到对象时结束页面并跳过等待框的创建
        readExtras: {
            if (this.getIntent().hasExtra("com.videogo.EXTRA_CAMERA_ID")) {
                String cameraId = this.getIntent().getStringExtra("com.videogo.EXTRA_CAMERA_ID");
                cameraInfo = CameraInfoManager.getInstance().getCameraInfoEx(cameraId);
                if (cameraInfo == null) {
                    finish();
                    break readExtras;
                }
                mode = 2;
                inputHintView.setText(getString(R.string.detail_modify_device_name_limit_tip, 50));
                // Cameras and devices use a plain 50-character LengthFilter, while detectors use
                // LengthInputFilter with UTF-8.
                nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            } else if (this.getIntent().hasExtra("com.videogo.EXTRA_DETECTOR_INFO")) {
                peripheralInfo = (PeripheralInfo) getIntent().getParcelableExtra("com.videogo.EXTRA_DETECTOR_INFO");
                if (peripheralInfo == null) {
                    finish();
                    break readExtras;
                }
                mode = 4;
                detectorTypeView.setText(peripheralInfo.getTypeName());
                inputHintView.setText(getString(R.string.detail_modify_device_name_limit_tip, 50));
                nameEdit.setFilters(new InputFilter[]{new LengthInputFilter("UTF-8")});
            } else if (this.getIntent().hasExtra("com.videogo.EXTRA_DEVICE_ID")) {
                String deviceId = this.getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
                deviceInfo = DeviceManager.getInstance().getDeviceInfoEx(deviceId);
                if (deviceInfo == null) {
                    finish();
                    break readExtras;
                }
                mode = 1;
                inputHintView.setText(getString(R.string.detail_modify_device_name_limit_tip, 50));
                nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            }
            loadingDialog2 = new WaitDialog(this);
            loadingDialog2.setCancelable(false);
        }
        // Only detectors get the detail_name title; every other mode, 0 included, shows
        // modify_name.
        titleBar.setTitle(mode == 4 ? R.string.detail_name : R.string.modify_name);
        titleBar.addBackButton(new ModifyNameBackListener(this));
        titleBar.addRightButton(R.drawable.common_title_confirm_selector, new ModifyNameSaveClickListener(this));
        String text = "";
        // No case matches mode 0, so the field is set to "".
        switch (mode) {
        case 1:
            text = deviceInfo.getName();
            break;
        case 2:
            text = cameraInfo.getName();
            break;
        case 4:
            text = peripheralInfo.getName();
            break;
        }
        nameEdit.setText(text);
        // Puts the cursor after the last character; for "Door", for example, the selection is 4.
        nameEdit.setSelection(nameEdit.getText().length());
        // The watcher is added after setText, so the prefilled name does not trigger it.
        nameEdit.addTextChangedListener(new ModifyNameTextWatcher(this));
        nameEdit.setOnEditorActionListener(new ModifyNameEditorActionListener(this));
        clearButton.setOnClickListener(new ModifyNameClearClickListener(this));

        if (mode == 4) {
            commonNameLayout.setVisibility(View.VISIBLE);
            commonNameAdapter = new ChoiceListAdapter(this, getResources().getStringArray(R.array.detector_common_name));
            // A current name that exactly matches one of the common names is highlighted before
            // the grid is shown.
            if (!TextUtils.isEmpty(text)) {
                selectMatchingName(text);
            }

            commonNameGrid.setAdapter(commonNameAdapter);
            commonNameAdapter.setOnItemSelectListener(new ModifyNameSuggestionItemListener(this));
            // Keeps the soft keyboard in its current state when the detector screen opens.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        } else {
            commonNameLayout.setVisibility(View.GONE);
        }
    }

    static void saveName(ModifyDeviceNameActivity activity) {
        // The trimmed text is stored before any check, so the handler's 1002 case returns exactly
        // this value; text made only of spaces trims to empty and gets the empty-name toast.
        activity.newName = activity.nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(activity.newName)) {
            activity.showToast(R.string.company_addr_is_empty);
        } else if (!ConnectionDetector.isNetworkAvailable(activity)) {
            activity.showToast(R.string.offline_warn_text);
        } else {
            activity.loadingDialog2.show();
            new ModifyNameSaveThread(activity).start();
        }
    }

    static void updateSelectedName(ModifyDeviceNameActivity activity, String name) {
        activity.selectMatchingName(name);
    }

    static void showIllegalWordToast(ModifyDeviceNameActivity activity) {
        activity.showToast(R.string.camera_name_contain_illegel_word);
    }

    static void hideSoftInput(ModifyDeviceNameActivity activity) {
        // Does nothing when no view has focus, because there is no window token to hide the
        // keyboard from.
        if (activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The highlight is first reset to -1, so a name with no match clears it. Matching is exact and
     * case-sensitive, and the first equal item wins. The method does nothing when there is no
     * adapter, which is the case outside detector mode.
     */
    private void selectMatchingName(String name) {
        if (commonNameAdapter != null) {
            commonNameAdapter.setSelectedIndex(-1);
            for (int i = 0; i < commonNameAdapter.getCount(); i++) {
                String item = commonNameAdapter.getItem(i);
                if (name.equals(item)) {
                    commonNameAdapter.setSelectedIndex(i);
                    break;
                }
            }
            commonNameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_down);
    }

    final class ModifyNameHandler extends Handler {

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
            case 1002: {
                // 修改名称成功
                loadingDialog2.dismiss();
                showToast(R.string.detail_modify_success);
                // The caller gets the trimmed new name under com.videogo.EXTRA_NAME with
                // RESULT_OK.
                Intent data = new Intent();
                data.putExtra("com.videogo.EXTRA_NAME", newName);
                ModifyDeviceNameActivity.this.setResult(Activity.RESULT_OK, data);
                finish();
            }
            break;
            case 1001:
                loadingDialog2.dismiss();
                // 99997 sends the user to login, 102003 shows a camera-offline toast, 106002 opens
                // hardware verification, and any other code shows a failure toast with the number;
                // the screen stays open so the user can try again.
                int errorCode = msg.arg1;
                if (errorCode == 99997) {
                    // session 失效
                    ActivityUtils.routeToLogin(ModifyDeviceNameActivity.this);
                } else if (errorCode == 102003) {
                    showToast(R.string.camera_not_online);
                }else if(errorCode == 106002){
                    ActivityUtils.startVerifyHardwareActivity(ModifyDeviceNameActivity.this,null);
                }
                else {
                    showToastWithCount(R.string.detail_modify_fail, errorCode);
                }
                break;
            default:
                break;
            }
        }
    }

}
