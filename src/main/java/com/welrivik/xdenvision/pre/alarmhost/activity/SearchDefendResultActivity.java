/*
 * Result screen for adding a zone by serial number. onCreate reads the subsystem id and serial
 * from the intent, takes the user id from AppConfig, binds views, sets up the title bar and shows
 * add state 0. The add button sends userId, subsysId and serial to the presenter's addDefend.
 * addState, which is public and starts at 0, selects which of the button, progress bar, success
 * icon and status text showAddState displays.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.pre.BaseActivity;

/**
 * 扫描成功
 *
 */
public class SearchDefendResultActivity extends BaseActivity implements SearchDefendResultActivityContract.SearchDefendResultView {
    // 防区序列号
    private String serialNumber;
    // 防区主机
    private int subsysId;
    // 用户ID
    private String userId;

    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    @Bind(R.id.default_iv)
    ImageView mDefaultIv;
    @Bind(R.id.serial_number_tv)
    TextView mSerialNumberTv;
    @Bind(R.id.serial_main_layout)
    LinearLayout mSerialMainLayout;
    @Bind(R.id.add_btn)
    Button mAddBtn;
    @Bind(R.id.add_success_iv)
    ImageView mAddSuccessIv;
    @Bind(R.id.add_progress)
    ProgressBar mAddProgress;
    @Bind(R.id.add_state_tv)
    TextView mAddStateTv;
    @Bind(R.id.serial_number_layout)
    RelativeLayout mSerialNumberLayout;


    /**
     * Takes the values 0 to 3 listed above showAddState; a change shows on screen only when
     * showAddState is called again.
     */
    public int addState = 0;
    private SearchDefendResultPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_defend_for_result);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        subsysId = extras.getInt("com.videogo.EXTRA_DEFEND_SUBSYSID");
        serialNumber = extras.getString("com.videogo.EXTRA_DEFEND_SERIAL");

        userId = com.videogo.util.AppConfig.getInstance().getAlarmDeviceSerial();

        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle(R.string.scan_title_txt);
        mTitleBar.addBackButton(new SearchDefendResultCloseClickListener(this));
        mTitleBar.addRightButton(R.drawable.common_title_input_selector, new SearchDefendResultNextClickListener(this));
        // Runs after ButterKnife.bind because it touches the bound views; with addState still 0,
        // only the add button is visible.
        showAddState();
        presenter = new SearchDefendResultPresenter(this);

    }

    @OnClick(R.id.add_btn)
    public void onClick(View v) {
        switch (v.getId()) {

            // 添加
            case R.id.add_btn:
                // 添加防区
                presenter.addDefend(userId, subsysId, serialNumber);
                break;
            default:
                break;
        }
    }

    // 添加状态：0：添加，1：正在添加，2：添加成功，3：此设备已添加
    public final void showAddState() {
        // A value outside 0 to 3 leaves every visibility as it was.
        switch (addState) {
            case 0:
                // State 0: only the add button shows.
                mAddBtn.setVisibility(View.VISIBLE);
                mAddProgress.setVisibility(View.GONE);
                mAddSuccessIv.setVisibility(View.GONE);
                mAddStateTv.setVisibility(View.GONE);
                break;
            case 1:
                // State 1: the button is hidden, and the progress bar and the adding text are
                // shown.
                mAddBtn.setVisibility(View.GONE);
                mAddProgress.setVisibility(View.VISIBLE);
                mAddSuccessIv.setVisibility(View.GONE);
                mAddStateTv.setVisibility(View.VISIBLE);
                mAddStateTv.setText("正在添加");
                break;
            case 2:
                // State 2: the progress bar gives way to the success icon and text.
                mAddBtn.setVisibility(View.GONE);
                mAddSuccessIv.setVisibility(View.VISIBLE);
                mAddProgress.setVisibility(View.GONE);
                mAddStateTv.setVisibility(View.VISIBLE);
                mAddStateTv.setText("添加成功");
                break;

            // 重复添加
            case 3:
                // State 3: only the status text shows, with no button, progress bar or icon.
                mAddBtn.setVisibility(View.GONE);
                mAddProgress.setVisibility(View.GONE);
                mAddSuccessIv.setVisibility(View.GONE);
                mAddStateTv.setVisibility(View.VISIBLE);
                mAddStateTv.setText("此设备已添加");
                break;
        }
    }
}
