package com.welrivik.xdenvision.androidpn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.videogo.alarm.AlarmLogInfoEx;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.message.MessageActivity;

/**
 * The in-app alarm pop-up: lists the alarms pushed since they were last looked at and sounds the
 * notice. A row opens that camera's alarms; close dismisses the pop-up.
 */
public class NotifierActivity extends Activity implements OnAlarmItemClickListener, View.OnClickListener {

    private NotifierAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifier_page);

        ListView alarmList = (ListView) findViewById(R.id.alarmlist_lv);
        adapter = new NotifierAdapter(this, com.videogo.alarm.AlarmLogInfoManager.getInstance().getPushAlarmList());
        adapter.setOnAlarmItemClickListener(this);
        alarmList.setAdapter(adapter);
        findViewById(R.id.alarm_close_btn).setOnClickListener(this);

        playNotice(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        adapter.setAlarmLogList(com.videogo.alarm.AlarmLogInfoManager.getInstance().getPushAlarmList());
        adapter.notifyDataSetChanged();
        playNotice(intent);
    }

    // Only a push that came in while the app was in front sounds; alarms sound stronger than
    // other messages.
    private void playNotice(Intent intent) {
        if (intent.getBooleanExtra("isFromInside", false)) {
            NoticeVoiceUtil.playNotice(this, intent.getIntExtra("NOTIFICATION_TYPE", 0) == 1);
        }
    }

    @Override
    public void onItemClick(AlarmLogInfoEx alarmLogInfoEx) {
        NoticeVoiceUtil.stopNotice();
        Intent intent = new Intent(this, MessageActivity.class);
        intent.putExtra("deviceSerial", alarmLogInfoEx.getDeviceSerial());
        intent.putExtra("channelno", alarmLogInfoEx.getChannelNo());
        intent.putExtra("NOTIFICATION_ID", getIntent().getStringExtra("NOTIFICATION_ID"));
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alarm_close_btn) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NoticeVoiceUtil.stopNotice();
    }
}
