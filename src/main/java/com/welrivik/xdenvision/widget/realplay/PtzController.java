/*
 * Drives a pan/tilt panel for live playback. Four direction buttons start a camera move on press
 * and stop it on release, and a close button hides the panel. Each press records the direction in
 * ptzState and swaps the control background, while RealPlayControl's play manager sends the start
 * or stop command and PtzHandler receives the results. hidePanel restores the root view, fades the
 * panel out and uses ptzState to send the stop command for any move still running, so closing
 * mid-press does not leave the camera moving.
 */
package com.welrivik.xdenvision.widget.realplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.videogo.util.ConnectionDetector;
import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.realplay.RealPlayControl;

@SuppressLint("HandlerLeak")
public final class PtzController {
	/**
	 * Package-visible so PtzHandler can use it for its toasts.
	 */
	Context context = null;

	private RealPlayControl realPlayController;
	private View panelView;
	/**
	 * This view is made visible again whenever the panel is hidden.
	 */
	private View rootView;
	private LinearLayout controlLayout;

	// 0 idle, 1 left, 2 right, 3 up, 4 down
	private int ptzState = 0;


	/**
	 * Each direction button gets its own touch listener instance. The instances share state only
	 * through this controller's fields, chiefly ptzState.
	 */
	@SuppressLint("InflateParams")
	public PtzController(Context context, View panelView, View rootView, RealPlayControl realPlayController) {

		this.context = context;
		this.realPlayController = realPlayController;
		this.panelView = panelView;
		this.rootView = rootView;

		controlLayout = (LinearLayout) panelView
				.findViewById(R.id.ptz_control_ly);
		((ImageButton) panelView.findViewById(R.id.ptz_close_btn))
				.setOnClickListener(new PtzClickListener());

		((ImageButton) panelView.findViewById(R.id.ptz_top_btn))
				.setOnTouchListener(new PtzTouchListener());
		((ImageButton) panelView.findViewById(R.id.ptz_bottom_btn))
				.setOnTouchListener(new PtzTouchListener());
		((ImageButton) panelView.findViewById(R.id.ptz_left_btn))
				.setOnTouchListener(new PtzTouchListener());
		((ImageButton) panelView.findViewById(R.id.ptz_right_btn))
				.setOnTouchListener(new PtzTouchListener());

	}

	/**
	 * When no move is running, ptzState is 0 and hits the default branch, so only the views
	 * change.
	 */
	public final void hidePanel() {
		rootView.setVisibility(View.VISIBLE);

		if (panelView.getVisibility() == View.VISIBLE) {
			// The fade_down animation is set before the panel is set to GONE so that the hide is
			// animated.
			panelView.setAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_down));
			panelView.setVisibility(View.GONE);
		}

		// stop the running move; commands: 0 up, 1 down, 2 left, 3 right
		switch (ptzState) {
		// Example: holding the up button left ptzState at 3, so closing sends command 0 with false
		// to stop the upward move, then resets the background.
		case 3:
			ptzState = 0;
			controlLayout.setBackgroundResource(R.drawable.ptz_bg);
			realPlayController.getPlayManager().ptzControl(
					realPlayController.getPlayer(), handler,
					0, false);
			break;
		case 4:
			ptzState = 0;
			controlLayout.setBackgroundResource(R.drawable.ptz_bg);
			realPlayController.getPlayManager().ptzControl(
					realPlayController.getPlayer(), handler,
					1, false);
			break;
		case 1:
			ptzState = 0;
			controlLayout.setBackgroundResource(R.drawable.ptz_bg);
			realPlayController.getPlayManager().ptzControl(
					realPlayController.getPlayer(), handler,
					2, false);
			break;
		case 2:
			ptzState = 0;
			controlLayout.setBackgroundResource(R.drawable.ptz_bg);
			realPlayController.getPlayManager().ptzControl(
					realPlayController.getPlayer(), handler,
					3, false);
			break;
		default:
			break;
		}

	}

	final class PtzClickListener implements android.view.View.OnClickListener {

		@Override
		public final void onClick(View v) {
			switch (v.getId()) {
			case R.id.ptz_close_btn:
				hidePanel();
				break;
			// The flip branch shows a network toast when there is no camera info or the network is
			// down. It calls ptzFlip only when a player exists.
			case R.id.ptz_flip_btn:
				if (realPlayController.getCameraInfo() == null
						|| !ConnectionDetector.isNetworkAvailable(context)) {
					Utils.showToast(context, R.string.local_network_exception);
					return;
				}
				if (realPlayController.getPlayer() != null) {
					realPlayController.getPlayManager().ptzFlip(realPlayController.getPlayer(), handler);
				}
				break;
			}
		}
	}

	final class PtzTouchListener implements View.OnTouchListener {

		@Override
		@SuppressLint("ClickableViewAccessibility")
		public final boolean onTouch(View view, MotionEvent motionevent) {
			// Only down, up and cancel are handled; cancel is treated like up. Any
			// other action leaves ptzState as it is.
			switch (motionevent.getAction()) {
			// On a press, for example on ptz_left_btn, ptzState becomes 1, the left-selected
			// background is shown and command 2 is sent with true to start moving left.
			case MotionEvent.ACTION_DOWN:
				switch (view.getId()) {
				case R.id.ptz_top_btn:
					ptzState = 3;
					controlLayout
							.setBackgroundResource(R.drawable.ptz_up_sel);
					realPlayController.getPlayManager().ptzControl(
							realPlayController.getPlayer(), handler, 0, true);
					break;
				case R.id.ptz_bottom_btn:
					ptzState = 4;
					controlLayout
							.setBackgroundResource(R.drawable.ptz_bottom_sel);
					realPlayController.getPlayManager().ptzControl(
							realPlayController.getPlayer(), handler, 1, true);
					break;
				case R.id.ptz_left_btn:
					ptzState = 1;
					controlLayout
							.setBackgroundResource(R.drawable.ptz_left_sel);
					realPlayController.getPlayManager().ptzControl(
							realPlayController.getPlayer(), handler, 2, true);
					break;
				case R.id.ptz_right_btn:
					ptzState = 2;
					controlLayout
							.setBackgroundResource(R.drawable.ptz_right_sel);
					realPlayController.getPlayManager().ptzControl(
							realPlayController.getPlayer(), handler, 3, true);
					break;
				}
				break;
			// A release or cancel on a button sends that button's command with false and returns
			// ptzState to 0. A cancel, such as a finger sliding off, still stops the camera.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				switch (view.getId()) {
				case R.id.ptz_top_btn:
					ptzState = 0;
					controlLayout.setBackgroundResource(R.drawable.ptz_bg);
					realPlayController.getPlayManager().ptzControl(
							realPlayController.getPlayer(), handler,
							0, false);
					break;
				case R.id.ptz_bottom_btn:
					ptzState = 0;
					controlLayout.setBackgroundResource(R.drawable.ptz_bg);
					realPlayController.getPlayManager().ptzControl(
							realPlayController.getPlayer(), handler,
							1, false);
					break;
				case R.id.ptz_left_btn:
					ptzState = 0;
					controlLayout.setBackgroundResource(R.drawable.ptz_bg);
					realPlayController.getPlayManager().ptzControl(
							realPlayController.getPlayer(), handler,
							2, false);
					break;
				case R.id.ptz_right_btn:
					ptzState = 0;
					controlLayout.setBackgroundResource(R.drawable.ptz_bg);
					realPlayController.getPlayManager().ptzControl(
							realPlayController.getPlayer(), handler,
							3, false);
				}
			}
			// Returning false lets the ImageButton run its own touch handling, such as showing its
			// pressed state.
			return false;
		}
	}

	/**
	 * PtzHandler uses the no-argument Handler constructor, so it is bound to the looper of the
	 * thread that builds this controller. It keeps a reference back to this controller for the
	 * toast context.
	 */
	private Handler handler = new PtzHandler(this);
}
