/*
 * One click handler shared by every row and button of LocalMgtActivity, dispatching on the clicked
 * view's resource id. Most rows record a HikStat event and then start their screen; the wifi setup
 * and customer service rows also call AnimationUtil.enableAnimations before starting, and customer
 * service records no event. The logout and quit buttons open confirmation dialogs whose positive
 * buttons both start LogoutTask, with true for logout and false for quit. Any other id reaches the
 * default case and is ignored.
 */
package com.welrivik.xdenvision.localmgt;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;
import com.videogo.util.AnimationUtil;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.accountmgt.AccountMgtActivity;
import com.welrivik.xdenvision.filesmgt.ImagesManagerActivity;
import com.welrivik.xdenvision.localmgt.about.AboutActivity;
import com.welrivik.xdenvision.localmgt.about.SuggestionActivity;
import com.welrivik.xdenvision.localmgt.confwifi.GatherWifiInfoActivity;
import com.welrivik.xdenvision.localmgt.flow.FlowActivity;
import com.welrivik.xdenvision.localmgt.set.SetActivity;

final class MenuClickListener implements android.view.View.OnClickListener {
	    final LocalMgtActivity activity;

	    MenuClickListener(LocalMgtActivity localmgtactivity)
	    {
	        super();
	        this.activity = localmgtactivity;
	    }

	    @Override
	    public final void onClick(View view)
	    {
	        // Each case matches an id set in onCreate; a view with no matching case does nothing.
	        switch (view.getId())
	        {
	        case R.id.image_manage_layout:
	        {
	            HikStat.onEvent(activity, HikAction.ACTION_MORE_imageManage);
	            Intent intent = new Intent(activity, ImagesManagerActivity.class);
	            activity.startActivity(intent);
	            break;
	        }
	        case R.id.account_manage_layout:
	        {
	            HikStat.onEvent(activity, HikAction.MORE_accMgt);
	            Intent intent = new Intent(activity, AccountMgtActivity.class);
	            activity.startActivity(intent);
	            break;
	        }
	        case R.id.setting_layout:
	        {
	            HikStat.onEvent(activity, HikAction.MORE_funSet);
	            Intent intent = new Intent(activity, SetActivity.class);
	            activity.startActivity(intent);
	            break;
	        }
	        case R.id.wifi_config_layout:
	        {
	            HikStat.onEvent(activity, HikAction.ACTION_MORE_WIFI_config);
	            Intent intent = new Intent(activity, GatherWifiInfoActivity.class);
	            // Animations are enabled before startActivity here, as in the customer service
	            // case.
	            AnimationUtil.enableAnimations();
	            activity.startActivity(intent);
	            break;
	        }
	        case R.id.statistics_layout:
	        {
	            HikStat.onEvent(activity, HikAction.MORE_flowMgt);
	            Intent intent = new Intent(activity, FlowActivity.class);
	            activity.startActivity(intent);
	            break;
	        }
	        case R.id.mall_layout:
	        {
	            HikStat.onEvent(activity, HikAction.ACTION_MORE_mall);
	            Intent intent = new Intent(activity, WebViewActivity.class);
	            // Type 4 makes WebViewActivity post the user name and session id to the mall URL
	            // instead of loading the help page.
	            intent.putExtra("com.videogo.EXTRA_WEBVIEW_TYPE", 4);
	            activity.startActivity(intent);
	            break;
	        }
	        case R.id.help_layout:
	        {
	            HikStat.onEvent(activity, HikAction.MORE_help);
	            // No extras are passed, so WebViewActivity uses the help URL and type 2, a plain
	            // GET load.
	            Intent intent = new Intent(activity, WebViewActivity.class);
	            activity.startActivity(intent);
	            break;
	        }
	        case R.id.customer_service_layout:
	        {
	            Intent intent = new Intent(activity, CustomerServiceActivity.class);
	            AnimationUtil.enableAnimations();
	            activity.startActivity(intent);
	            break;
	        }
	        case R.id.feedback_layout:
	        {
	            HikStat.onEvent(activity, HikAction.MORE_suggest);
	            Intent intent = new Intent(activity, SuggestionActivity.class);
	            activity.startActivity(intent);
	            break;
	        }
	        case R.id.about_layout:
	        {
	            HikStat.onEvent(activity, HikAction.MORE_about);
	            Intent intent = new Intent(activity, AboutActivity.class);
	            activity.startActivity(intent);
	            break;
	        }
	        case R.id.logout_button:
	            // Confirming runs LogoutConfirmListener, which starts LogoutTask with true;
	            // cancelling only records an event.
	            HikStat.onEvent(activity, HikAction.MORE_logout);
	            (new AlertDialog.Builder(activity)).setTitle(R.string.localmgt_affirm_exit_txt).setMessage(R.string.localmgt_logout_user_txt).setPositiveButton(R.string.localmgt_affirm_txt, new LogoutConfirmListener(activity)).setNegativeButton(R.string.localmgt_cancel_txt, new LogoutCancelListener(activity)).show();
	            break;
	        case R.id.quit_button:
	            HikStat.onEvent(activity, HikAction.ACTION_MORE_QUIT);
	            // Confirming starts LogoutTask with false through ExitConfirmListener; cancelling
	            // adds no action of its own.
	            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	            builder.setMessage(R.string.exit_tip);
	            builder.setPositiveButton(R.string.confirm, new ExitConfirmListener(activity));
	            builder.setNegativeButton(R.string.cancel, new ExitCancelListener(activity));
	            builder.show();
	            break;
	        default:
	            break;
	        }
	    }
	}
