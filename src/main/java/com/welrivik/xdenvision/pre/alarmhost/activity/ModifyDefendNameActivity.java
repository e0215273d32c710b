/*
 * Screen for renaming an alarm zone. onCreate takes the current name and zone id from the intent,
 * limits input to 32 characters and attaches the title-bar, text-watcher and clear-button
 * listeners. saveDefendName trims and checks the text, then asks the presenter to rename. The
 * presenter answers through onModifySuccess or showOperationFailed. On success the new name and id
 * are returned both as the activity result and as a com.modify.name broadcast before the screen
 * closes.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.videogo.util.ConnectionDetector;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.pre.BaseActivity;

/**
 * 修改防区名称
 *
 */
public class ModifyDefendNameActivity extends BaseActivity implements ModifyDefendNameActivityContract.ModifyDefendNameView {
    private TitleBar titleBar;// 标题栏
    EditText nameEdit;// 输入框
    private ImageButton nameClearButton; // 清空按钮
    private GridView commonNameGrid;// 常用名称
    private ViewGroup commonNameLayout;// 常用名称容器
    private TextView detectorTypeText;// 探测器类型
    private TextView inputHintText;// 输入提示说明

    String userId;// 用户ID
    String newName;// 新的防区名称
    int defendId;// 防区ID

    /**
     * 防区名称
     */
    private String defendName;

    ModifyDefendNamePresenter presenter;

    // 校验输入并提交新的防区名称
    void saveDefendName() {
        // Kept in a field because onModifySuccess sends this value later; trimming makes a name
        // made only of spaces count as empty.
        newName = nameEdit.getText().toString().trim();
        // Empty text is reported before connectivity is checked, and the presenter is called only
        // when both checks pass.
        if (TextUtils.isEmpty(newName)) {
            showToast(R.string.company_addr_is_empty);
        } else if (!ConnectionDetector.isNetworkAvailable(this)) {
            showToast(R.string.offline_warn_text);
        } else {
            presenter.modifyDefendName(userId, defendId, newName);
        }
    }

    // 名称包含非法字符提示
    void showIllegalNameTip() {
        showToast(R.string.camera_name_contain_illegel_word);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.modify_device_name_page);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        nameEdit = (EditText) findViewById(R.id.name_text);
        nameClearButton = (ImageButton) findViewById(R.id.name_del);
        detectorTypeText = (TextView) findViewById(R.id.detector_type);
        inputHintText = (TextView) findViewById(R.id.input_hint);
        commonNameLayout = (ViewGroup) findViewById(R.id.common_name_layout);
        commonNameGrid = (GridView) findViewById(R.id.common_name_gridview);

        // 传参数
        Bundle bundle = getIntent().getExtras();
        defendName = bundle.getString("com.videogo.EXTRA_DEFEND_NAME");
        defendId = bundle.getInt("com.videogo.EXTRA_DEFEND_ID");
        userId = com.videogo.util.AppConfig.getInstance().getAlarmDeviceSerial();

        titleBar.setTitle(getResources().getString(R.string.host_change_defence_zone_name));
        titleBar.addBackButton(new ModifyDefendNameBackClickListener(this));
        titleBar.addRightButton(R.drawable.common_title_confirm_selector, new ModifyDefendNameSaveClickListener(this));

        // 最多输入32个字
        int limit = 32;
        inputHintText.setText(getString(R.string.detail_modify_device_name_limit_tip, limit));
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});

        // name
        nameEdit.setText(defendName);
        nameEdit.setHint(getResources().getString(R.string.host_change_defence_zone_name));
        // Places the cursor after the existing name.
        nameEdit.setSelection(nameEdit.getText().length());
        nameEdit.addTextChangedListener(new DefendNameTextWatcher(this));
        nameClearButton.setOnClickListener(new DefendNameClearClickListener(this));

        presenter = new ModifyDefendNamePresenter(this);

    }

    // 退场
    @Override
    public void finish() {
        // Every close, including the one in onModifySuccess, plays no enter animation and the
        // fade_down exit animation.
        super.finish();
        overridePendingTransition(0, R.anim.fade_down);
    }

    @Override
    public final void onModifySuccess() {
        // 防区更新广播
        Intent intent = new Intent("com.modify.name");
        // 传递参数
        Bundle bundle = new Bundle();
        bundle.putString("com.videogo.EXTRA_DEFEND_NAME", newName);
        bundle.putInt("com.videogo.EXTRA_DEFEND_ID", defendId);
        intent.putExtras(bundle);

        // Result code 0 is the value of Activity.RESULT_CANCELED; the same intent, holding the
        // name and id, is also broadcast below.
        setResult(0, intent);

        showMessage(getResources().getString(R.string.account_modify_update_success));
        sendBroadcast(intent);
        finish();
    }

    @Override
    public final void showOperationFailed() {
        showMessage(getResources().getString(R.string.operational_fail));
    }
}
