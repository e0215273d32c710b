/*
 * Lets the user choose between the soft and loud push notification sound. onCreate reads the loud
 * flag from AppConfig and shows the check mark on the matching option. onClick switches the flag,
 * moves the check and plays the chosen sound as a preview. The flag is written into AppConfig on
 * each tap, saveSettings is called in finish, and the preview is stopped in onDestroy.
 */
package com.welrivik.xdenvision.localmgt.set;

import android.os.Bundle;
import android.view.View;

import com.videogo.main.RootActivity;
import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.androidpn.NoticeVoiceUtil;

/**
 * 声音提醒设置activity
 */
public class SetNoticeVoiceActivity extends RootActivity implements View.OnClickListener
{

    private View noticeSlightCheck, noticeStrongCheck;
    /**
     * Marker on the loud option, shown when the storage notice flag is set and hidden once loud is
     * chosen.
     */
    private View noticeStrongNew;
    private AppConfig userSettings;
    // 消息推动响铃提醒，默认是“轻声”
    private boolean loudEnabled = false;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.set_notice_voice_page );
        userSettings = AppConfig.getInstance();
        loudEnabled = userSettings.isLoudEnabled();
        noticeStrongNew = findViewById( R.id.notice_strong_new );
        noticeSlightCheck = findViewById( R.id.notice_check_slight );
        noticeStrongCheck = findViewById( R.id.notice_check_strong );

        // INVISIBLE rather than GONE keeps each option row's layout the same when its check is
        // hidden.
        if ( userSettings.isLoudEnabled() )
        {
            noticeSlightCheck.setVisibility( View.INVISIBLE );
            noticeStrongCheck.setVisibility( View.VISIBLE );
        }
        else
        {
            noticeSlightCheck.setVisibility( View.VISIBLE );
            noticeStrongCheck.setVisibility( View.INVISIBLE );
        }


        if ( userSettings.isStorageNoticeEnabled() )
        {
            noticeStrongNew.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public void onClick( View v )
    {

        switch ( v.getId() )
        {
            // Closing goes through finish, which saves the settings.
            case R.id.back_btn:
                SetNoticeVoiceActivity.this.finish();
                break;

            case R.id.lly_notice_slight:
                // Soft choice: stores false and moves the check before the preview plays.
                HikStat.onEvent( this, HikAction.ACTION_FUNCTION_SET_NOTIFY_SOFT );
                loudEnabled = false;
                userSettings.setLoudEnabled( loudEnabled );
                noticeSlightCheck.setVisibility( View.VISIBLE );
                noticeStrongCheck.setVisibility( View.INVISIBLE );
                // 设置完毕并选定新的轻声音
                NoticeVoiceUtil.playNotice( this, false );
                break;

            case R.id.lly_notice_strong:
                HikStat.onEvent( this, HikAction.ACTION_FUNCTION_SET_NOTIFY_LOUD );
                loudEnabled = true;
                userSettings.setLoudEnabled( loudEnabled );
                noticeSlightCheck.setVisibility( View.INVISIBLE );
                noticeStrongCheck.setVisibility( View.VISIBLE );
                NoticeVoiceUtil.playNotice( this, true );
                // Choosing loud hides the new marker for this visit only; onCreate shows it again
                // while the storage notice flag stays set.
                noticeStrongNew.setVisibility( View.GONE );
                break;

            default:
                break;
        }
    }

    @Override
    public void finish()
    {

        // Saving before super.finish makes every exit through finish persist the choice, including
        // back navigation, which calls finish.
        userSettings.saveSettings();
        super.finish();
    }

    @Override
    protected void onDestroy()
    {

        // 取消试听铃声
        NoticeVoiceUtil.stopNotice();
        super.onDestroy();
    }
}
