/*
 * Screen for one doorbell volume, either microphone input or loudspeaker output, chosen by an
 * intent extra. It creates a MicphoneVoicePresenter, asks it to load the current settings and
 * takes results back through the View2 callbacks. Moving the track bar sends a set request, and a
 * failed set puts the bar back at the last confirmed value. voiceValue holds that value and is
 * updated by each load and each successful set.
 */
package com.welrivik.xdenvision.pre.doorbell;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.videogo.pre.http.bean.device.transmission.GetBeelVoiceResp;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.pre.BaseActivity;
import com.welrivik.xdenvision.widget.TrackBarView;

public class MicphoneVoiceActivity extends BaseActivity
        implements com.welrivik.xdenvision.pre.doorbell.MicphoneVoiceActivityContract.View2, TrackBarView.PositionListener {

    @Bind({R.id.hint_tv})
    TextView mHintTv;
    @Bind({R.id.left_iv})
    ImageView mLeftIv;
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
    @Bind({R.id.right_iv})
    ImageView mRightIv;
    @Bind({R.id.title_bar})
    TitleBar mTitleBar;
    @Bind({R.id.track_bar})
    TrackBarView mTrackBar;
    MicphoneVoiceActivityContract.Presenter presenter;
    private String deviceId;
    /**
     * 0 selects the microphone screen. In onCreate and showVoiceInfo any other value selects the
     * loudspeaker screen, but onVoiceValueChanged changes icons only for 0 and 1.
     */
    private int voiceType;
    /**
     * Last value the device reported or accepted; showSetFailed rolls the bar back to it.
     */
    private int voiceValue;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.micphone_voice_activity);
        ButterKnife.bind(this);
        mTrackBar.setListener(this);
        // Without this extra deviceId is null, and it is passed unchanged to every presenter call.
        deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        // Defaults to 0, so an intent without the extra opens the microphone screen.
        voiceType = getIntent().getIntExtra("com.videogo.EXTRA_BEEL_VOICE_TYPE", 0);
        presenter = new MicphoneVoicePresenter(this);
        // The presenter switches the screen to the loading state before it issues the request.
        presenter.loadVoiceSettings(deviceId);
        mTitleBar.addBackButton();
        // These starting icons assume a level above zero; showVoiceInfo swaps in the mute icon
        // once the real value is known.
        if (voiceType == 0) {
            mTitleBar.setTitle(R.string.doorbell_microvoice);
            mLeftIv.setImageResource(R.drawable.microphone_low_icon);
            mRightIv.setImageResource(R.drawable.microphone_high_icon);
            mHintTv.setText(R.string.doorbell_micro_hint);
        } else {
            mTitleBar.setTitle(R.string.doorbell_loudspeakvoice);
            mLeftIv.setImageResource(R.drawable.loudspeaker_low_icon);
            mRightIv.setImageResource(R.drawable.loudspeaker_high_icon);
            mHintTv.setText(R.string.doorbell_loudspeak_hint);
        }
    }

    @Override
    public final void showLoadingState(int i) {
        // 0 is loading, 1 is content, and 2 is load failed with retry. INVISIBLE hidden
        // layouts keep their space. Any other value changes nothing.
        switch (i) {
            case 0:
                mMainLayout.setVisibility(View.INVISIBLE);
                mMainLoadLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                mLoadingFailLayout.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mMainLayout.setVisibility(View.VISIBLE);
                mMainLoadLayout.setVisibility(View.INVISIBLE);
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mLoadingFailLayout.setVisibility(View.INVISIBLE);
                break;
            case 2:
                mMainLayout.setVisibility(View.INVISIBLE);
                mMainLoadLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.INVISIBLE);
                mLoadingFailLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void showVoiceInfo(GetBeelVoiceResp getbeelvoiceresp) {
        // Example: on the microphone screen a response with auIn 0 stores 0, moves the bar to 0
        // and shows the microphone mute icon on the left; auOut is ignored.
        if (voiceType == 0) {
            voiceValue = getbeelvoiceresp.auIn;
        } else {
            voiceValue = getbeelvoiceresp.auOut;
        }
        // The right icon is set in both branches so it matches the screen type after each load.
        if (voiceType == 0) {
            mTrackBar.setPosition(getbeelvoiceresp.auIn);
            if (voiceValue == 0) {
                mLeftIv.setImageResource(R.drawable.microphone_mute_icon);
            } else {
                mLeftIv.setImageResource(R.drawable.microphone_low_icon);
            }
            mRightIv.setImageResource(R.drawable.microphone_high_icon);
        } else {
            mTrackBar.setPosition(getbeelvoiceresp.auOut);
            if (voiceValue == 0) {
                mLeftIv.setImageResource(R.drawable.loudspeaker_mute_icon);
            } else {
                mLeftIv.setImageResource(R.drawable.loudspeaker_low_icon);
            }
            mRightIv.setImageResource(R.drawable.loudspeaker_high_icon);
        }
    }

    @Override
    public final void onVoiceValueChanged(int i) {
        // Called only after a set succeeds, so voiceValue follows the value the device accepted.
        // The icons follow showVoiceInfo: mute at 0, low otherwise.
        voiceValue = i;
        if (voiceType == 0 && i == 0) {
            mLeftIv.setImageResource(R.drawable.microphone_mute_icon);
        } else if (voiceType == 0 && i != 0) {
            mLeftIv.setImageResource(R.drawable.microphone_low_icon);
        } else if (voiceType == 1 && i == 0) {
            mLeftIv.setImageResource(R.drawable.loudspeaker_mute_icon);
        } else if (voiceType == 1 && i != 0) {
            mLeftIv.setImageResource(R.drawable.loudspeaker_low_icon);
        }
    }

    @Override
    public final void showSetFailed() {
        // Example: if the bar was dragged from 40 to 70 and the set failed, the bar returns to 40
        // before the failure toast.
        mTrackBar.setPosition(voiceValue);
        showToast(R.string.operational_fail);
    }

    @Override
    public final void onPositionChanged(int i) {
        // The microphone screen sends type 1, the loudspeaker screen type 0.
        if (voiceType == 0) {
            presenter.setVoiceSettings(deviceId, 1, i);
        } else {
            presenter.setVoiceSettings(deviceId, 0, i);
        }
    }

    /**
     * Retry for the load-failed state, wired to the refresh text by the binder. Reloading first
     * puts the screen back into the loading state.
     */
    @OnClick({R.id.refresh_loading_tv})
    public void onClick() {
        presenter.loadVoiceSettings(deviceId);
    }
}
