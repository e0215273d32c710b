/*
 * Screen with a sensitivity track bar for one device channel. onCreate binds the views, registers
 * the activity for track bar changes and reads the channel number and device id from the intent.
 * Each position change is stored in sensitivity and echoed as a toast.
 */
package com.welrivik.xdenvision.pre.doorbell;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.pre.BaseActivity;
import com.welrivik.xdenvision.widget.TrackBarView;

public class SensitivityActivity extends BaseActivity
        implements SensitivityActivityContract.View2, TrackBarView.PositionListener {

    private int channelNo;
    private String deviceId;
    @Bind({R.id.hint_tv})
    TextView hintTv;
    @Bind({R.id.left_iv})
    ImageView leftIv;
    @Bind({R.id.loading_fail_layout})
    LinearLayout mLoadingFailLayout;
    @Bind({R.id.loading_layout})
    LinearLayout mLoadingLayout;
    @Bind({R.id.main_content_layout})
    LinearLayout mMainLayout;
    @Bind({R.id.main_load_layout})
    RelativeLayout mMainLoadLayout;
    @Bind({R.id.refresh_loading_tv})
    TextView mRefreshLoadingTv;
    @Bind({R.id.title_bar})
    TitleBar mTitleBar;
    @Bind({R.id.track_bar})
    TrackBarView mTrackBar;
    @Bind({R.id.right_iv})
    ImageView rightIv;
    /**
     * Latest track bar position; within this class it stays 0 until the bar reports a change.
     */
    public int sensitivity;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.sensitivity_activity);
        ButterKnife.bind(this);
        mTrackBar.setListener(this);
        mTitleBar.setTitle("\u7075\u654f\u5ea6");
        // Defaults to channel 0 without the extra; without the device id extra, deviceId is null.
        channelNo = getIntent().getIntExtra("com.videogo.EXTRA_CHANNEL_NO", 0);
        deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
    }

    @Override
    public final void onPositionChanged(int i) {
        // Example: dragging the bar to 30 sets sensitivity to 30 and shows a toast reading 30.
        sensitivity = i;
        // A toast appears for every position change.
        Toast.makeText(this, String.valueOf(i), Toast.LENGTH_SHORT).show();
    }
}
