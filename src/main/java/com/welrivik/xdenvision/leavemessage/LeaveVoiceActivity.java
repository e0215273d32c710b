/*
 * Screen for recording, sending, playing and deleting voice messages for one device. onCreate
 * resolves the device from the deviceSerial extra and wires the views, one shared handler
 * (VoiceMessageHandler) and the list adapter. The helper calls are given that handler and report
 * back through it, and the handler then updates items and the list. The context-menu listener
 * writes selectedItem, which onContextItemSelected and onStop then use. onStart and onStop pair
 * the registration of a receiver for storage mount changes.
 */
package com.welrivik.xdenvision.leavemessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.videogo.device.DeviceInfoEx;
import com.videogo.leavemessage.LeaveMessageHelper;
import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.main.RootActivity;
import com.videogo.util.LogUtil;
import com.videogo.widget.VolumePanel;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;

public class LeaveVoiceActivity extends RootActivity implements View.OnClickListener
{	
	ListView voiceList = null;
	WaitDialog waitDialog = null;
	LeaveMessageListAdapter adapter = null;
	private int screenWidth = 0;
	private ImageButton backButton = null;
	private Button controlButton = null;
	VolumePanel volumePanel = null;
	ImageView volumeIcon = null;
	ProgressBar recordProgress = null;
	/**
	 * Base path whose LeaveVoice subfolder is cleared in onDestroy; it stays empty if the device
	 * lookup fails.
	 */
	private String storageDir = "";
	DeviceInfoEx device = null;
	Handler handler = null;
	LeaveMessageHelper messageHelper = null;
	Context context = null;
	private BroadcastReceiver mediaReceiver;
    /**
     * True when external storage is not mounted; it is refreshed in onStart and by broadcasts
     * through setUnmounted.
     */
    private boolean unmounted;
    /**
     * Set by VoiceContextMenuListener when a row is long-pressed; read by onContextItemSelected
     * and onStop.
     */
    LeaveMessageItem selectedItem = null;

    private View.OnCreateContextMenuListener contextMenuListener = new VoiceContextMenuListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_mail_page);
        
        Intent intent = getIntent();
        // With no intent or an unknown serial, device stays null and the screen closes at once.
        if(intent != null) {
        	String deviceSerial = intent.getStringExtra("deviceSerial");
        	device = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(deviceSerial);
        }
        
        if(device == null) {
        	showToast(R.string.leave_video_device_not_found);
        	// finish() does not end onCreate, so the else branch is what keeps view setup from
        	// running with a null device.
        	finish();
        }
        else {
	        backButton = (ImageButton)findViewById(R.id.voicemail_back_btn);
	        backButton.setOnClickListener(this);  
	        
	        controlButton = (Button)findViewById(R.id.voicemail_control_btn);
	        // A press starts recording and a release stops it; see RecordTouchListener.
	        controlButton.setOnTouchListener(new RecordTouchListener(this));
	        
	        volumePanel = (VolumePanel)findViewById(R.id.voicemail_volume_panel);	        
	        volumeIcon = (ImageView)findViewById(R.id.voicemail_volume_panel_fg);
	        
	        recordProgress = (ProgressBar)findViewById(R.id.voicemail_progressbar);
	        
	        voiceList = (ListView)findViewById(R.id.voicemail_listview);
	        
	        waitDialog = new WaitDialog(LeaveVoiceActivity.this);
	        // Not cancellable, so the user cannot dismiss it while a delete is pending; the
	        // handler closes it when a result arrives.
	        waitDialog.setCancelable(false);        
	        
	        context = LeaveVoiceActivity.this;	 
	        
	        messageHelper = LeaveMessageHelper.getInstance(getApplication());
	        
	        storageDir = com.videogo.util.LocalInfo.getInstance().getStoragePath();
	        
	        mediaReceiver = new MediaMountReceiver(this);
	        
	        // Created on the main thread, so the messages it receives are handled on the UI
	        // thread.
	        handler = new VoiceMessageHandler(this);	 
	        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
	        adapter = new LeaveMessageListAdapter(this, handler, screenWidth);
	        adapter.setContextMenuListener(contextMenuListener);
	        voiceList.setAdapter(adapter);
        }
    }

    
    @Override
    public void onDestroy() {        
        super.onDestroy();
        // messageHelper is set only when a device was found, so a screen that closed early skips
        // the cleanup.
        if(messageHelper != null) {
        	//清除录音缓存
	        String tmpPath = storageDir + "/LeaveVoice";
	        messageHelper.clearFolder(tmpPath);
	        // The app's private files directory has its own LeaveVoice folder, and it is cleared
	        // as well.
	        tmpPath = LeaveVoiceActivity.this.getFilesDir().getAbsolutePath() + "/LeaveVoice";
	        messageHelper.clearFolder(tmpPath);
        }        
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
    	// With no long-pressed item there is nothing to act on.
    	if(selectedItem == null) {
    		return super.onContextItemSelected(item);
    	}
    	
		// The item ids 2, 3 and 4 must match the ids added in VoiceContextMenuListener.
		switch(item.getItemId())
		{
		//长按删除消息
		case 2:
		    // The handler closes the wait dialog when the delete result arrives.
		    waitDialog.show();
			messageHelper.deleteLeaveMessage(selectedItem, handler);
			break;
			
		//播放录音
		case 3:
			messageHelper.startPlayLeaveVoice(selectedItem, handler);
			break;
			
		//停止播放录音
		case 4:
			messageHelper.stopPlayLeave(selectedItem.getMessageId());
			break;
			
	    default:
			break;
		}
		
		return super.onContextItemSelected(item);
    }
    
    @Override
    public void onStart()
    {
    	super.onStart();
    	
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		iFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		iFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		iFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		iFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		// Media broadcasts carry a file: URI, so without this data scheme the filter would match
		// none of them.
		iFilter.addDataScheme("file");
		registerReceiver(mediaReceiver, iFilter);
        String state = Environment.getExternalStorageState();
        // Any state other than MEDIA_MOUNTED, read-only included, counts as unmounted.
        unmounted = !state.equals(Environment.MEDIA_MOUNTED);
        LogUtil.infoLog("LeaveVoiceActivity", "onStart mUnmounted:" + unmounted);
    }
    
    void setUnmounted(boolean flag)
    {
        // Logs only on a real change; repeated broadcasts of the same state change nothing.
        if(flag != unmounted) {
        	unmounted = flag;
            LogUtil.infoLog("LeaveVoiceActivity", "rebake mUnmounted:" + unmounted);
        }
    }
    
    @Override
    public void onStop()
    {
    	super.onStop();
    	
		// Stops playback of the last long-pressed item so audio does not go on after the screen is
		// hidden.
		if(messageHelper != null && selectedItem != null) {
			messageHelper.stopPlayLeave(selectedItem.getMessageId());
		}
    	
    	// Pairs with the registerReceiver call in onStart.
    	unregisterReceiver(mediaReceiver);
    }
	
	public final void stopRecording()
	{
		LogUtil.infoLog("LeaveVoiceActivity", "stopRecordVoiceMail");
		// The button stays disabled while the helper stops recording, then it is enabled again.
		controlButton.setEnabled(false);
		volumePanel.setVisibility(View.INVISIBLE);
		volumeIcon.setVisibility(View.INVISIBLE);
		messageHelper.stopRecordLeaveVoice();
		controlButton.setEnabled(true);
	}
	
	@Override
	public void onClick(View v)
	{
		// Only the back button is handled here; the control button works through a touch listener
		// instead.
		switch(v.getId())
		{
		case R.id.voicemail_back_btn:
			finish();
			break;
					
		default:
			break;
		}
	}
}
