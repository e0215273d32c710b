/*
 * Hosts the intercom test screen. onCreate loads a device, builds a channel-1 camera description
 * and a presenter, and finishes the activity when no device is found. Once the surface exists,
 * surfaceCreated starts playback. The play, answer and mute buttons then toggle playback, talk and
 * sound through the presenter, which reports back through setPlayState. The play button's tag
 * holds that state: 1 after a stream is started, 2 otherwise. onDestroy stops talk and playback.
 */
package com.welrivik.xdenvision.pre.videotest;

import com.videogo.device.DeviceManager;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.util.LocalInfo;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.pre.BaseActivity;

public class VideoTestActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, VideoTestContract.PlaybackView {
    public static final String TAG = VideoTestActivity.class.getSimpleName();
    private DeviceInfoEx deviceInfo;
    private CameraInfoEx cameraInfo;
    private SurfaceHolder surfaceHolder;
    private VideoTestPresenter presenter;
    private LocalInfo soundManager;
    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    @Bind(R.id.surface_view)
    SurfaceView mSurfaceView;
    @Bind(R.id.play_btn)
    Button mPlayButton;
    @Bind(R.id.unlock_button)
    Button mUnlockButton;
    @Bind(R.id.close_button)
    Button mCloseButton;
    @Bind(R.id.answer_button)
    Button mAnswerButton;
    @Bind(R.id.mute_button)
    CheckTextButton mMuteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_intercom_page);
        ButterKnife.bind(this);

        // The extra is read, but a fixed test device is loaded
        getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        this.deviceInfo = DeviceManager.getInstance().getDeviceInfoEx("528375043");
        if (deviceInfo != null) {
            cameraInfo = new CameraInfoEx();
            cameraInfo.setDeviceSerial(deviceInfo.getDeviceSerial());
            cameraInfo.setStatus(deviceInfo.isOnline() ? 1 : 2);
            cameraInfo.setChannelNo(1);

            presenter = new VideoTestPresenter(this, deviceInfo, cameraInfo);
            // presenter and soundManager are assigned only in this branch, so any later use
            // depends on a device having been found.
            soundManager = LocalInfo.getInstance();
        }

        // Repeats the check so views are wired only when presenter and soundManager exist;
        // otherwise the activity finishes before any listener could reach them.
        if (deviceInfo != null) {
            // Gives the play button a tag before any click, because onClick unboxes that tag as an
            // Integer.
            setPlayState(2);
            // Checked means muted: when sound is on, the button starts unchecked.
            mMuteButton.setChecked(!soundManager.isSoundOn());
            mPlayButton.setOnClickListener(this);
            mAnswerButton.setOnClickListener(this);
            mMuteButton.setOnClickListener(this);

            // Playback begins only after this callback is registered, when surfaceCreated fires.
            mSurfaceView.getHolder().addCallback(this);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // presenter is non-null only when a device was found in onCreate.
        if (deviceInfo != null) {
            presenter.stopTalk();
            presenter.stopPlay();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_btn:
                // Tag 2 means stopped, so a click starts playback and any other value stops it;
                // before the surface exists, a click in the stopped state does nothing.
                if ((Integer) mPlayButton.getTag() == 2) {
                    if (surfaceHolder != null) {
                        presenter.play(surfaceHolder, "YOUR_DEVICE_VERIFY_CODE");
                    }

                } else {
                    presenter.stopPlay();
                }
                break;

            case R.id.answer_button:
                // A null tag marks no talk in progress; each click flips the tag between null and
                // 1.
                if (mAnswerButton.getTag() == null) {
                    mAnswerButton.setTag(1);
                    presenter.startTalk();

                } else {
                    mAnswerButton.setTag(null);
                    presenter.stopTalk();
                }
                break;

            case R.id.mute_button:
                // This is the inverse of the onCreate rule: the button ends checked when
                // soundManager.isSoundOn() was true before the click.
                if (soundManager.isSoundOn()) {
                    presenter.setSound(false);
                    mMuteButton.setChecked(true);

                } else {
                    presenter.setSound(true);
                    mMuteButton.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so the play button can restart on the same surface; renderStream re-sets the
        // display only when the holder changes.
        surfaceHolder = holder;
        presenter.play(holder, "YOUR_DEVICE_VERIFY_CODE");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public final void setPlayState(int status) {
        // Only 1 shows the stop icon; every other value, unknown ones included, is treated as
        // stopped.
        switch (status) {
            case 1:
                mPlayButton.setTag(1);
                mPlayButton.setBackgroundResource(R.drawable.vertical_preview_stop_selector);
                break;

            default:
                mPlayButton.setTag(2);
                mPlayButton.setBackgroundResource(R.drawable.vertical_preview_play_selector);
                break;
        }
    }
}
