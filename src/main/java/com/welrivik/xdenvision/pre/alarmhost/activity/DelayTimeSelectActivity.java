/*
 * Lets the user choose an alarm-host entry or exit delay, either from presets of 15, 30, 45 and 60
 * seconds or from a minutes-and-seconds picker, and sends the choice through DelayTimePresenter.
 * Preset rows send their seconds from onClick, while the custom row opens the picker, whose
 * confirm callback sends minutes*60+seconds. After onCreate, the stored delayTime changes only in
 * onDelayLoaded. updateDelayView redraws the check icons from it, and the same redraw runs on
 * picker dismissal and on failure, so the screen falls back to the last confirmed value. Pressing
 * back hands delayTime to the caller.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.PickerListeners;
import com.videogo.util.AppConfig;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.pre.BaseActivity;

import java.util.ArrayList;

public class DelayTimeSelectActivity extends BaseActivity
        implements OptionsPickerView.OnOptionsSelectListener, PickerListeners.OnOptionsChangeListener,
        DelayTimeSelectActivityContract.DelayTimeView {
    /**
     * Minute column of the picker: six labels, 0m to 5m.
     */
    private final ArrayList<String> minuteItems = new ArrayList<>();
    /**
     * One seconds list per minute entry. onCreate adds the same list object six times, so every
     * minute column shows identical seconds.
     */
    private final ArrayList<ArrayList<String>> secondItems = new ArrayList<>();
    private DelayTimePresenter presenter;
    @Bind(R.id.fifteen_iv)
    ImageView mFifteenIv;
    @Bind(R.id.thirty_iv)
    ImageView mThirtyIv;
    @Bind(R.id.forty_five_iv)
    ImageView mFortyFiveIv;
    @Bind(R.id.sixty_iv)
    ImageView mSixtyIv;
    @Bind(R.id.custom_iv)
    ImageView mCustomIv;
    @Bind(R.id.custom_time_tv)
    TextView mCustomTimeTv;
    @Bind(R.id.title)
    TitleBar mTitleBar;
    private OptionsPickerView<String> pickerView;
    /**
     * 0 selects the in-delay title and any other value the out-delay title; the value is forwarded
     * unchanged on every setDelayTime call.
     */
    private int delayTimeType;
    /**
     * Last delay in seconds known to the screen, taken from the intent and later from
     * onDelayLoaded; updateDelayView picks the checked row from it.
     */
    private int delayTime = 0;
    private String delayTimeText;
    /**
     * Starts true; updateDelayView clears it when delayTime matches none of the four presets.
     */
    private boolean presetMatched = true;
    private String deviceSerial;
    private int defendId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.defend_delaytime_select);
        ButterKnife.bind(this);
        // The launching intent must carry extras, since the bundle is used without a null check.
        // Missing int keys read as 0, so an absent delay type gives the in-delay title.
        Bundle bundle = getIntent().getExtras();
        delayTimeType = bundle.getInt("com.videogo.EXTRA_DELAY_TIME_TYPE");
        delayTime = bundle.getInt("com.videogo.EXTRA_DELAY_TIME");
        deviceSerial = AppConfig.getInstance().getAlarmDeviceSerial();
        defendId = bundle.getInt("com.videogo.EXTRA_DEFEND_ID");
        if (delayTimeType == 0) {
            mTitleBar.setTitle(R.string.host_in_delay_time);
        } else {
            mTitleBar.setTitle(R.string.host_out_delay_time);
        }
        mTitleBar.addBackButton(new DelayTimeBackListener(this));
        // Builds the picker data in one pass. While i is below 6, it adds minute labels 0m..5m and
        // another reference to secondList; while i is up to 59, it adds 0s..59s; later iterations
        // add nothing. Because secondList is shared, seconds added after i=5 still appear under
        // every minute, giving 6 minutes by 60 seconds.
        ArrayList<String> secondList = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            if (i < 6) {
                minuteItems.add(i + "m");
                secondItems.add(secondList);
            }
            if (i <= 59) {
                secondList.add(i + "s");
            }
        }
        pickerView = new OptionsPickerView<>(this);
        pickerView.setPicker(minuteItems, secondItems);
        pickerView.setOnOptionsChangeListener(this);
        pickerView.disableCyclic();
        // The wheels start on the second entry of each column, 1m and 1s.
        pickerView.setSelectOptions(1, 1);
        pickerView.setOnoptionsSelectListener(this);
        // Draws the check icons for the intent's delayTime before the presenter exists;
        // updateDelayView does not use the presenter.
        updateDelayView();
        presenter = new DelayTimePresenter(this);
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        // The caller gets the current delayTime in the data extras even though the result code is
        // RESULT_CANCELED.
        bundle.putInt("com.videogo.EXTRA_CALLBACK_DELAY_TIME", delayTime);
        setResult(RESULT_CANCELED, new Intent().putExtras(bundle));
        super.onBackPressed();
    }

    /**
     * Keeps the picked time between 1s and 5m and shows it.
     */
    @Override
    public final void onOptionsSelectChanged(int minute, int second) {
        int m = minute;
        int s = second;
        // 0m0s moves the wheels to 0m1s, and 5m with any seconds, e.g. 5m20s, goes back to 5m0s,
        // so the total stays between 1 and 300 seconds.
        if (m == 0 && s == 0) {
            pickerView.setSelectOptions(0, 1);
            m = 0;
            s = 1;
        } else if (m == 5 && s != 0) {
            pickerView.setSelectOptions(5, 0);
            m = 5;
            s = 0;
        }
        // The label drops a zero part: 0m45s shows as 45s, 3m0s as 3m, and 2m30s as 2m30s. Only
        // the label changes here; nothing is sent.
        if (m == 0) {
            mCustomTimeTv.setVisibility(View.VISIBLE);
            mCustomTimeTv.setText(s + "s");
        } else if (s == 0) {
            mCustomTimeTv.setVisibility(View.VISIBLE);
            mCustomTimeTv.setText(m + "m");
        } else {
            mCustomTimeTv.setVisibility(View.VISIBLE);
            mCustomTimeTv.setText(m + "m" + s + "s");
        }
    }

    @Override
    public final void onOptionsSelect(int minute, int second) {
        // This label always has both parts, for example "2m0s", unlike the one built in
        // onOptionsSelectChanged.
        delayTimeText = minute + "m" + second + "s";
        // Marks the custom row at once, before the device confirms; updateDelayView later redraws
        // from delayTime, e.g. on onDismiss or onOperationFailed.
        mFifteenIv.setVisibility(View.INVISIBLE);
        mThirtyIv.setVisibility(View.INVISIBLE);
        mFortyFiveIv.setVisibility(View.INVISIBLE);
        mSixtyIv.setVisibility(View.INVISIBLE);
        mCustomIv.setVisibility(View.VISIBLE);
        mCustomTimeTv.setVisibility(View.VISIBLE);
        mCustomTimeTv.setText(delayTimeText);
        // Sends the total in seconds, e.g. 2m30s gives 2*60+30=150. delayTime itself is not
        // updated until onDelayLoaded reports a value.
        presenter.setDelayTime(deviceSerial, defendId, minute * 60 + second, delayTimeType);
    }

    @Override
    public final void onDismiss() {
        // Redraws from the confirmed delayTime, replacing whatever the picker left in the custom
        // label and icons.
        updateDelayView();
    }

    /**
     * Presets send their seconds straight away. The custom row sends nothing here; custom values
     * are sent from onOptionsSelect.
     */
    @OnClick({R.id.fifteen_layout, R.id.thirty_layout, R.id.forty_five_layout, R.id.sixty_layout, R.id.custom_layout})
    public void onClick(View view) {
        // Presets pass fixed seconds (15, 30, 45, 60) without touching the icons; the check mark
        // moves only when onDelayLoaded calls updateDelayView.
        switch (view.getId()) {
            case R.id.fifteen_layout:
                presenter.setDelayTime(deviceSerial, defendId, 15, delayTimeType);
                break;
            case R.id.thirty_layout:
                presenter.setDelayTime(deviceSerial, defendId, 30, delayTimeType);
                break;
            case R.id.forty_five_layout:
                presenter.setDelayTime(deviceSerial, defendId, 45, delayTimeType);
                break;
            case R.id.sixty_layout:
                presenter.setDelayTime(deviceSerial, defendId, 60, delayTimeType);
                break;
            case R.id.custom_layout:
                pickerView.show();
                break;
            default:
                break;
        }
    }

    private void updateDelayView() {
        // Exactly one check icon ends up visible. A preset value checks its row and hides the
        // custom label. Any other value, including 0 or e.g. 90, checks the custom row and shows
        // the label from Utils.formatSeconds.
        switch (delayTime) {
            case 15:
                delayTime = 15;
                delayTimeText = "15s";
                mFifteenIv.setVisibility(View.VISIBLE);
                mThirtyIv.setVisibility(View.INVISIBLE);
                mFortyFiveIv.setVisibility(View.INVISIBLE);
                mSixtyIv.setVisibility(View.INVISIBLE);
                mCustomIv.setVisibility(View.INVISIBLE);
                mCustomTimeTv.setVisibility(View.INVISIBLE);
                break;
            case 30:
                delayTime = 30;
                delayTimeText = "30s";
                mFifteenIv.setVisibility(View.INVISIBLE);
                mThirtyIv.setVisibility(View.VISIBLE);
                mFortyFiveIv.setVisibility(View.INVISIBLE);
                mSixtyIv.setVisibility(View.INVISIBLE);
                mCustomIv.setVisibility(View.INVISIBLE);
                mCustomTimeTv.setVisibility(View.INVISIBLE);
                break;
            case 45:
                delayTime = 45;
                delayTimeText = "45s";
                mFifteenIv.setVisibility(View.INVISIBLE);
                mThirtyIv.setVisibility(View.INVISIBLE);
                mFortyFiveIv.setVisibility(View.VISIBLE);
                mSixtyIv.setVisibility(View.INVISIBLE);
                mCustomIv.setVisibility(View.INVISIBLE);
                mCustomTimeTv.setVisibility(View.INVISIBLE);
                break;
            case 60:
                delayTime = 60;
                delayTimeText = "60s";
                mFifteenIv.setVisibility(View.INVISIBLE);
                mThirtyIv.setVisibility(View.INVISIBLE);
                mFortyFiveIv.setVisibility(View.INVISIBLE);
                mSixtyIv.setVisibility(View.VISIBLE);
                mCustomIv.setVisibility(View.INVISIBLE);
                mCustomTimeTv.setVisibility(View.INVISIBLE);
                break;
            default:
                presetMatched = false;
                mFifteenIv.setVisibility(View.INVISIBLE);
                mThirtyIv.setVisibility(View.INVISIBLE);
                mFortyFiveIv.setVisibility(View.INVISIBLE);
                mSixtyIv.setVisibility(View.INVISIBLE);
                mCustomIv.setVisibility(View.VISIBLE);
                mCustomTimeTv.setVisibility(View.VISIBLE);
                mCustomTimeTv.setText(Utils.formatSeconds(delayTime));
                break;
        }
    }

    @Override
    public final void onDelayLoaded(int delayTime) {
        // Stores the value first, so updateDelayView chooses the row from it.
        this.delayTime = delayTime;
        updateDelayView();
    }

    @Override
    public final void onOperationFailed() {
        // After the message, the rows are redrawn from the unchanged delayTime, undoing the custom
        // mark set in onOptionsSelect.
        showMessage(getResources().getString(R.string.operational_fail));
        updateDelayView();
    }
}
