/*
 * Shows a bottom popup for choosing the live video quality: fluent, balanced or high definition.
 * The constructor sets up the three buttons, marks the current level as selected and disabled, and
 * sizes the window to the space left below a given height. It then shows the window and hides the
 * buttons that the camera's capability string marks as 0. A click checks the network, shows a
 * non-cancelable WaitDialog and asks the play manager to set level 0, 1 or 2, with the results
 * delivered to the caller's Handler. Closing goes through dismissPopup or QualityDismissListener.
 */
package com.welrivik.xdenvision.widget.realplay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.videogo.stat.HikStat;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.Utils;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.realplay.RealPlayControl;

public final class QualityPopup {

    /**
     * Public, and nulled by the dismiss listener. Null means the window is closed or is closing.
     */
    public PopupWindow popupWindow;
    /**
     * Not cancelable, so it stays up until dismissDialog is called.
     */
    private WaitDialog waitDialog = null;
    /**
     * Passed through to setVideoLevel; this class never reads its messages.
     */
    private Handler handler = null;
    private Context context;
    private RealPlayControl realPlayController;

    /**
     * context must be an Activity, because it is cast to read the window frame, the display
     * metrics and isFinishing. i is a pixel height that is taken off the popup's height.
     */
    public QualityPopup(Context context, LinearLayout linearlayout, int i, RealPlayControl playController, Handler handl)
    {
        this.context = context;
        realPlayController = playController;
        handler = handl;
        waitDialog = new WaitDialog(context);
        waitDialog.setCancelable(false);
        ViewGroup viewgroup = (ViewGroup)((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.realplay_quality_wnd, null, true);
        ((ImageButton)viewgroup.findViewById(R.id.quality_close_btn)).setOnClickListener(new QualityClickListener());
        Button button = (Button)viewgroup.findViewById(R.id.quality_hd_btn);
        button.setOnClickListener(new QualityClickListener());
        button.setText(R.string.high_definition);
        Button button1 = (Button)viewgroup.findViewById(R.id.quality_balanced_btn);
        button1.setOnClickListener(new QualityClickListener());
        button1.setText(R.string.standard_definition);
        Button button2 = (Button)viewgroup.findViewById(R.id.quality_flunet_btn);
        button2.setOnClickListener(new QualityClickListener());
        button2.setText(R.string.fluency_definition);
        // The button matching getVideoLevel() is shown selected and disabled: 0 fluent, 1 balanced, 2 hd.
        // These are the same numbers the click handler sends.
        if(playController.getCameraInfo().getVideoLevel() == 0)
        {
            button2.setBackgroundResource(R.drawable.play_flunet_sel);
            button2.setEnabled(false);
            button2.setTextColor(Color.WHITE);
        } else
        if(playController.getCameraInfo().getVideoLevel() == 1)
        {
            button1.setBackgroundResource(R.drawable.play_balanced_sel);
            button1.setEnabled(false);
            button1.setTextColor(Color.WHITE);
        } else
        if(playController.getCameraInfo().getVideoLevel() == 2)
        {
            button.setBackgroundResource(R.drawable.play_hd_sel);
            button.setEnabled(false);
            button.setTextColor(Color.WHITE);
        }
        // rect.top is the top of the visible window frame, which is where the usable area starts
        // below the status bar.
        Rect rect = new Rect();
        ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int j = rect.top;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The height is the screen height minus i minus that top offset. Example: a 1920 px
        // screen, i = 700 and a top of 60 give 1920 - 700 - 60 = 1160 px. A width of -1 is
        // MATCH_PARENT.
        int k = (displaymetrics.heightPixels - i) - j;
        popupWindow = new PopupWindow(viewgroup, -1, k, true);
        // A background drawable is set so that outside touches can dismiss the window on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwindowUpAnim);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Below N the popup is placed at the bottom of the window. From N
        // on it drops down under linearlayout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAtLocation(linearlayout, Gravity.BOTTOM, 0, 0);
        }
        else
        {
            popupWindow.showAsDropDown(linearlayout);
        }
        popupWindow.setOnDismissListener(new QualityDismissListener(this));
        popupWindow.update();
        // With no getCapability() value the popup is closed right after being shown, and the button visibility
        // is left unchanged.
        String s = playController.getCameraInfo().getCapability();
        if (s == null)
        {
            dismissPopup();
            return;
        }
        // The capability parts are, in order, fluent, balanced and hd. A part equal to 0 hides its
        // button, and a missing part leaves the button visible. Example: "1-0-1" hides only
        // balanced, and "1" hides none. Each part is read with Integer.parseInt, so it must be a
        // plain integer.
        String as[] = s.split("-");
        if (as.length > 0 && Integer.parseInt(as[0]) == 0)
            button2.setVisibility(View.GONE);
        else
            button2.setVisibility(View.VISIBLE);
        if (as.length > 1 && Integer.parseInt(as[1]) == 0)
            button1.setVisibility(View.GONE);
        else
            button1.setVisibility(View.VISIBLE);
        if (as.length > 2 && Integer.parseInt(as[2]) == 0)
            button.setVisibility(View.GONE);
        else
            button.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the wait dialog opened by a quality click. This class never calls it itself.
     */
    public final void dismissDialog()
    {
        if (waitDialog != null)
            waitDialog.dismiss();
    }

    /**
     * The dismiss is skipped while the Activity is finishing, and any exception from it is
     * ignored. popupWindow is set to null either way, so later calls do nothing.
     */
    public final void dismissPopup()
    {
        if (popupWindow != null)
        {
            if (popupWindow != null)
            {
                if (!((Activity)context).isFinishing())
                    try
                    {
                        popupWindow.dismiss();
                    }
                    catch (Exception exception) { }
            }
            popupWindow = null;
        }
    }

    /**
     *
     *窗口的点击事件
     *
     */
    final class QualityClickListener implements View.OnClickListener
    {

        @Override
        public final void onClick(View view)
        {
            // Clicks on unknown ids return with no action.
            switch (view.getId())
            {
            default:
                return;

            case R.id.quality_close_btn:
                dismissPopup();
                return;

            case R.id.quality_hd_btn:
                // The stat event is logged before the network check, so it is recorded even when
                // the request is refused.
                HikStat.onEvent(context, com.videogo.stat.HikAction.RP_highQuality);
                if (!ConnectionDetector.isNetworkAvailable(context))
                {
                    Utils.showToast(context, R.string.realplay_set_fail_network);
                    return;
                }
                // With no player, nothing is sent and no dialog is shown. No click branch
                // dismisses the popup, so it stays open in both cases.
                if (realPlayController.getPlayer() != null)
                {
                    waitDialog.setMessage(context.getString(R.string.setting_video_level));
                    waitDialog.show();
                    // Level 2 is hd, the same number the constructor checks when it marks the
                    // selected button.
                    realPlayController.getPlayManager().setVideoLevel(realPlayController.getPlayer(), handler, 2);
                    return;
                } else
                {
                    return;
                }

            case R.id.quality_balanced_btn:
                HikStat.onEvent(context, com.videogo.stat.HikAction.RP_midQuality);
                if (!ConnectionDetector.isNetworkAvailable(context))
                {
                    Utils.showToast(context, R.string.realplay_set_fail_network);
                    return;
                }
                if (realPlayController.getPlayer() != null)
                {
                    waitDialog.setMessage(context.getString(R.string.setting_video_level));
                    waitDialog.show();
                    // Level 1 is balanced.
                    realPlayController.getPlayManager().setVideoLevel(realPlayController.getPlayer(), handler, 1);
                    return;
                } else
                {
                    return;
                }

            case R.id.quality_flunet_btn:
                HikStat.onEvent(context, com.videogo.stat.HikAction.RP_lowQuality);
                if (!ConnectionDetector.isNetworkAvailable(context))
                {
                    Utils.showToast(context, R.string.realplay_set_fail_network);
                    return;
                }
                if (realPlayController.getPlayer() != null)
                {
                    waitDialog.setMessage(context.getString(R.string.setting_video_level));
                    waitDialog.show();
                    // Level 0 is fluent.
                    realPlayController.getPlayManager().setVideoLevel(realPlayController.getPlayer(), handler, 0);
                    return;
                } else
                {
                    return;
                }
            }

        }

    }
}
