/*
 * Settings screen with on/off switches for message push, automatic firmware upgrade download,
 * device info storage and start-on-boot push, plus a data-usage warning with its MB threshold.
 * onCreate loads each flag from the shared AppConfig instance, paints each switch with the on or
 * off drawable, and hides rows depending on the current user. onClick toggles a flag, writes it
 * back to AppConfig and repaints. The threshold is picked in NetWarnActivity and stored in
 * onActivityResult. Package-visible fields are shared with DeviceInfoConfirmListener and
 * StopPushThread.
 */
package com.welrivik.xdenvision.localmgt.set;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.videogo.accountmgt.AccountManager;
import com.videogo.accountmgt.UserInfo;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.main.RootActivity;
import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;
import com.videogo.util.AppConfig;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

public class SetActivity extends RootActivity implements View.OnClickListener
{

    private TitleBar                titleBar                          = null;
    private Button                  messagePushButton                 = null;
    private Button                  upgradeAutoDownloadButton;
    /**
     * Package-visible so DeviceInfoConfirmListener can repaint it after the confirm.
     */
    Button                          deviceInfoSettingButton           = null;
    private Button                  autoBootReceivePushButton         = null;
    /**
     * Holds true until read from AppConfig; DeviceInfoConfirmListener flips it through this field.
     */
    boolean                         deviceInfoEnabled                 = true;
    private boolean                 messagePushEnabled                = true;
    private boolean                 autoBootEnabled                   = true;             // 开机启动接收推送消息开关
    private boolean                 upgradeAutoDownloadEnabled        = true;             // 返回固件升级自动下载的开关状态

    private boolean                 flowLimitEnabled                  = false;
    /**
     * Threshold in MB, shown as text such as "20MB", sent to and received from NetWarnActivity
     * under "flow_value".
     */
    private int                     flowLimit                         = 0;
    /**
     * Settings store that every toggle writes through; the field defaults above apply only when
     * getInstance returns null in onCreate.
     */
    AppConfig                       userSettings                      = null;
    private Button                  flowLimitButton                   = null;
    private Button                  flowSetButton                     = null;
    private TextView                flowText                          = null;
    private RelativeLayout          flowSetLayout                     = null;
    private RelativeLayout          allNetWarnLayout                  = null;
    private ViewGroup               messageTabLayout                  = null;
    private View                    inputView                         = null;
    private View                    storageNotice;
    /**
     * Current account; when it is null or its user type is 2, the push rows are hidden.
     */
    UserInfo                        userInfo                          = null;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.set_page );
        // Flags are loaded before the views so the branches below paint them from stored values.
        userSettings = AppConfig.getInstance();
        if ( userSettings != null )
        {
            messagePushEnabled = userSettings.isMessagePushEnabled();
            upgradeAutoDownloadEnabled = userSettings.isUpgradeAutoDownloadEnabled();
            flowLimitEnabled = userSettings.isFlowLimitEnabled();
            flowLimit = userSettings.getFlowLimit();
            deviceInfoEnabled = userSettings.isDeviceInfoEnabled();
            autoBootEnabled = userSettings.isAutoBootEnabled();
        }

        // Read once here; DeviceInfoConfirmListener uses its user name to find that user's
        // preference stores.
        userInfo = AccountManager.getInstance().getUserInfo();

        titleBar = ( TitleBar ) findViewById( R.id.title_bar );
        messagePushButton = ( Button ) findViewById( R.id.set_message_push_btn );
        upgradeAutoDownloadButton = ( Button ) findViewById( R.id.deviceUpgradeAutoDownloadBtn );
        deviceInfoSettingButton = ( Button ) findViewById( R.id.deviceInfo_setting_btn );

        autoBootReceivePushButton = ( Button ) findViewById( R.id.auto_boot_receive_push_btn );
        flowLimitButton = ( Button ) findViewById( R.id.set_flow_limit_btn );
        flowSetButton = ( Button ) findViewById( R.id.flow_set_btn );
        flowText = ( TextView ) findViewById( R.id.flow_tv );
        flowSetLayout = ( RelativeLayout ) findViewById( R.id.flow_set_rl );
        allNetWarnLayout = ( RelativeLayout ) findViewById( R.id.all_net_warm_rl );
        inputView = findViewById( R.id.input_view1 );
        messageTabLayout = ( ViewGroup ) findViewById( R.id.message_tab_rlt );
        storageNotice = findViewById( R.id.storage_notice );

        // The title back button delegates to onBackPressed through SetBackClickListener.
        titleBar.setTitle( R.string.set_function_set_txt );
        titleBar.addBackButton( new SetBackClickListener(this) );
        // The halving and doubling take the layout height as the expanded size. It is halved here
        // while push is off, and the push toggle doubles or halves it, so the size tracks the
        // flag. An odd height loses a pixel, e.g. 101 halves to 50 and doubles back to 100.
        if ( messagePushEnabled )
        {
            messagePushButton.setBackgroundResource( R.drawable.autologin_on );
            storageNotice.setVisibility( View.GONE );
        }
        else
        {
            messagePushButton.setBackgroundResource( R.drawable.autologin_off );
            messageTabLayout.getLayoutParams().height = messageTabLayout.getLayoutParams().height / 2;
            messageTabLayout.invalidate();
            // The storage notice shows only while push is off and the notice flag is set; onResume
            // applies the same rule again.
            if ( userSettings.isStorageNoticeEnabled() )
            {
                storageNotice.setVisibility( View.VISIBLE );
            }
            else
            {
                storageNotice.setVisibility( View.GONE );
            }
        }
        if ( upgradeAutoDownloadEnabled )
        {
            upgradeAutoDownloadButton.setBackgroundResource( R.drawable.autologin_on );
        }
        else
        {
            upgradeAutoDownloadButton.setBackgroundResource( R.drawable.autologin_off );
        }
        if ( deviceInfoEnabled )
        {
            deviceInfoSettingButton.setBackgroundResource( R.drawable.autologin_on );
        }
        else
        {
            deviceInfoSettingButton.setBackgroundResource( R.drawable.autologin_off );
        }
        if ( autoBootEnabled )
        {
            autoBootReceivePushButton.setBackgroundResource( R.drawable.autologin_on );
        }
        else
        {
            autoBootReceivePushButton.setBackgroundResource( R.drawable.autologin_off );
        }
        // allNetWarnLayout uses the same scheme as the message tab (halved when off, doubled when
        // on), and the threshold row and its divider view are hidden along with it.
        if ( flowLimitEnabled )
        {
            flowLimitButton.setBackgroundResource( R.drawable.autologin_on );
            flowSetLayout.setVisibility( View.VISIBLE );
            inputView.setVisibility( View.VISIBLE );
            flowText.setText( flowLimit + "MB" );
        }
        else
        {
            flowLimitButton.setBackgroundResource( R.drawable.autologin_off );
            flowSetLayout.setVisibility( View.GONE );
            inputView.setVisibility( View.GONE );
            allNetWarnLayout.getLayoutParams().height = allNetWarnLayout.getLayoutParams().height / 2;
            allNetWarnLayout.invalidate();
        }
        // When no user is signed in or the user type is 2, the message push and start-on-boot rows
        // are hidden; the device info row is visible in both branches.
        if ( null == userInfo || userInfo.getUserType() == 2 )
        {
            findViewById( R.id.message_push_ly ).setVisibility( View.GONE );
            findViewById( R.id.device_info_storage ).setVisibility( View.VISIBLE );
            findViewById( R.id.auto_login_receive_push ).setVisibility( View.GONE );
        }
        else
        {
            findViewById( R.id.message_push_ly ).setVisibility( View.VISIBLE );
            findViewById( R.id.device_info_storage ).setVisibility( View.VISIBLE );
            findViewById( R.id.auto_login_receive_push ).setVisibility( View.VISIBLE );
        }
        // One onClick serves all six buttons, dispatched by view id.
        messagePushButton.setOnClickListener( this );
        upgradeAutoDownloadButton.setOnClickListener( this );
        flowLimitButton.setOnClickListener( this );
        flowSetButton.setOnClickListener( this );
        deviceInfoSettingButton.setOnClickListener( this );

        autoBootReceivePushButton.setOnClickListener( this );

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Same rule as in onCreate, applied each time the screen returns to the foreground, for
        // example after NetWarnActivity closes.
        if ( !messagePushEnabled && userSettings.isStorageNoticeEnabled() )
        {
            storageNotice.setVisibility( View.VISIBLE );
        }
        else
        {
            storageNotice.setVisibility( View.GONE );
        }
    }

    @Override
    public void onClick( View v )
    {
        switch ( v.getId() )
        {
            case R.id.set_flow_limit_btn:
                // Each toggle flips the field first and writes it to AppConfig before repainting,
                // so the stored value and the switch image agree.
                flowLimitEnabled = !flowLimitEnabled;
                userSettings.setFlowLimitEnabled( flowLimitEnabled );
                if ( flowLimitEnabled )
                {
                    HikStat.onEvent( this, HikAction.FS_open3gRemind );
                    flowLimitButton.setBackgroundResource( R.drawable.autologin_on );
                    flowSetLayout.setVisibility( View.VISIBLE );
                    inputView.setVisibility( View.VISIBLE );
                    // Doubles the height that was halved while off; e.g. 60 px halved to 30 in
                    // onCreate comes back to 60.
                    allNetWarnLayout.getLayoutParams().height = allNetWarnLayout.getLayoutParams().height * 2;
                    allNetWarnLayout.invalidate();
                }
                else
                {
                    HikStat.onEvent( this, HikAction.FS_close3gRemind );
                    flowLimitButton.setBackgroundResource( R.drawable.autologin_off );
                    flowSetLayout.setVisibility( View.GONE );
                    inputView.setVisibility( View.GONE );
                    allNetWarnLayout.getLayoutParams().height = allNetWarnLayout.getLayoutParams().height / 2;
                    allNetWarnLayout.invalidate();
                }
                break;
            case R.id.flow_set_btn:
                // Request code 0 is the one onActivityResult handles; the current threshold is
                // passed so its row starts checked.
                Intent intent = new Intent( this, NetWarnActivity.class );
                Bundle bundle = new Bundle();
                bundle.putInt( "flow_value", flowLimit );
                intent.putExtras( bundle );
                startActivityForResult( intent, 0 );
                break;
            case R.id.set_message_push_btn:
                messagePushEnabled = !messagePushEnabled;
                // Turning push on starts the push service on the UI thread. Turning it off runs
                // the stop on a StopPushThread worker, which also clears notifications.
                userSettings.setMessagePushEnabled( messagePushEnabled, true );
                if ( messagePushEnabled )
                {
                    messagePushButton.setBackgroundResource( R.drawable.autologin_on );
                    messageTabLayout.getLayoutParams().height = messageTabLayout.getLayoutParams().height * 2;
                    messageTabLayout.invalidate();
                    storageNotice.setVisibility( View.GONE );
                    AndroidpnUtils.startPush( this );
                }
                else
                {
                    messagePushButton.setBackgroundResource( R.drawable.autologin_off );
                    messageTabLayout.getLayoutParams().height = messageTabLayout.getLayoutParams().height / 2;
                    messageTabLayout.invalidate();
                    if ( userSettings.isStorageNoticeEnabled() )
                    {
                        storageNotice.setVisibility( View.VISIBLE );
                    }
                    else
                    {
                        storageNotice.setVisibility( View.GONE );
                    }
                    // The separate thread keeps stopPush, which can throw IOException, off the UI
                    // thread.
                    new StopPushThread(this).start();
                }
                break;
            case R.id.deviceUpgradeAutoDownloadBtn:
                upgradeAutoDownloadEnabled = !upgradeAutoDownloadEnabled;
                // The new state is announced by a START or STOP broadcast action, sent after the
                // switch is repainted.
                userSettings.setUpgradeAutoDownloadEnabled( upgradeAutoDownloadEnabled, true );
                Intent intent1 = new Intent();

                if ( upgradeAutoDownloadEnabled )
                {
                    // A statistics event records each direction of this switch, as with the flow
                    // limit toggle.
                    HikStat.onEvent( this, HikAction.FS_openDownload );
                    upgradeAutoDownloadButton.setBackgroundResource( R.drawable.autologin_on );
                    intent1.setAction( "com.vedeogo.action.DEVICE_UPGRADE_AUTO_DOWNLOAD_START" );
                }
                else
                {
                    HikStat.onEvent( this, HikAction.FS_closeDownload );
                    upgradeAutoDownloadButton.setBackgroundResource( R.drawable.autologin_off );
                    intent1.setAction( "com.vedeogo.action.DEVICE_UPGRADE_AUTO_DOWNLOAD_STOP" );
                }

                sendBroadcast( intent1 );

                break;
            case R.id.deviceInfo_setting_btn:
                // Turning device info off needs confirmation: the confirm listener clears the
                // user's stored device info and turns the flag off, while cancel leaves everything
                // unchanged. Turning it on needs no dialog.
                if ( deviceInfoEnabled )
                {
                    // 存储设备信息/容量提示
                    new AlertDialog.Builder( this )
                            .setMessage( R.string.set_device_info_warn )
                            .setPositiveButton( R.string.confirm,
                                new DeviceInfoConfirmListener(this)
                            )
                            .setNegativeButton( R.string.cancel,
                                new SetCancelClickListener(this) )
                            .create().show();
                }
                else
                {
                    // Only reached when the flag is false, so this always turns it on.
                    deviceInfoEnabled = !deviceInfoEnabled;
                    userSettings.setDeviceInfoEnabled( deviceInfoEnabled );
                    deviceInfoSettingButton.setBackgroundResource( R.drawable.autologin_on );
                }
                break;
            case R.id.auto_boot_receive_push_btn:
                // The start-on-boot toggle only changes the stored flag and the switch image.
                autoBootEnabled = !autoBootEnabled;
                userSettings.setAutoBootEnabled( autoBootEnabled );
                if ( autoBootEnabled )
                {
                    autoBootReceivePushButton.setBackgroundResource( R.drawable.autologin_on );
                }
                else
                {
                    autoBootReceivePushButton.setBackgroundResource( R.drawable.autologin_off );
                }
                break;

        }

    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Only request code 0, from the threshold screen, is handled. resultCode is not checked,
        // so any returned extras are applied.
        switch ( requestCode )
        {
            case 0:
                if ( data != null )
                {
                    Bundle bundle = data.getExtras();
                    if ( bundle != null )
                    {
                        // A result without extras keeps the old threshold; a bundle without the
                        // key gives 0, which is shown as "0MB" and stored.
                        flowLimit = bundle.getInt( "flow_value" );
                        // Shown text and stored value update together; e.g. a returned 30 displays
                        // "30MB".
                        flowText.setText( flowLimit + "MB" );
                        userSettings.setFlowLimit( flowLimit );
                    }
                }
                break;
            default:
                break;
        }
    }
}
