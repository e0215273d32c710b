/*
 * Shows a swipeable, full-screen gallery of locally stored items and plays items whose getType()
 * is 1 on a SurfaceView through PlaybackControl. The item list and starting index come from a
 * Parcel saved in the app's files directory, and an intent extra can replace that index.
 * PlaybackControl reports events through onPlaybackEvent, which turns them into mHandler messages.
 * handleMessage then does all the UI work on the thread that built the handler, together with a
 * Timer that posts progress. The fields selectIndex, isImageShown and isPausedByUser are shared by
 * the click, gesture, selection and message paths, and decide what each tap or event does. Deleted
 * items are removed from the list, the content provider and disk, and their paths are returned as
 * the activity result.
 */
package com.welrivik.xdenvision.filesmgt.preview;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.videogo.exception.AnalyzeDataException;
import com.videogo.exception.PlaySDKException;
import com.videogo.filesmgt.Image;
import com.videogo.filesmgt.PlaybackControl;
import com.videogo.main.RootActivity;
import com.videogo.stat.HikStat;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.PreviewGallery;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.open.OpenLoginDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ImageDetailActivity extends RootActivity implements Handler.Callback, SurfaceHolder.Callback, View.OnClickListener, AdapterView.OnItemSelectedListener, PlaybackControl.PlaybackListener {
	
	static final String TAG = "ImageDetailActivity";

	/**
	 * Message codes for mHandler. onPlaybackEvent maps PlaybackControl event numbers onto codes 1
	 * to 12, but not one to one: event 5 becomes 7, event 6 becomes 8 and event 8 becomes 6. Codes
	 * 100 and 101 are posted from inside this class. handleMessage also handles what 0, which
	 * starts the progress timer and has no constant.
	 */
	static final int MSG_SET_PLAYBACK_POS = 100; 
	static final int MSG_UPDATE_PLAYBACK_POS = 101; 
	static final int MSG_PLAYBACK_ERROR = 1; 
	static final int MSG_PLAYBACK_PAUSE_FAIL = 2; 
	static final int MSG_PLAYBACK_HIDE_IMAGE = 11; 
	static final int MSG_PLAYBACK_SHOW_IMAGE = 3; 
	static final int MSG_PLAYBACK_NO_ON_PLAY = 4; 
	static final int MSG_PLAYBACK_CAPTURE_FAIL = 6;
	static final int MSG_PLAYBACK_AUDIO_FAIL = 7;
	static final int MSG_PLAYBACK_AUDIO_STOP_FAIL = 8;
	static final int MSG_PLAYBACK_SDCARD_FULL = 9;
	static final int MSG_PLAYBACK_POS_CHANGE = 10;
	static final int MSG_PLAYBACK_INPUT_WRONG_PWD = 102;
	static final int MSG_PLAYBACK_HIKPLAY_SUCCESS = 103;
	static final int MSG_PLAYBACK_HIKPLAY_TO_NEW_PLAYER = 12;
	
	/**
	 * Intent extra key for the starting index. initMemberParam reads it after the bundle file and
	 * passes the file's value as the default, so the file's index stays in place only when the
	 * extra is absent.
	 */
	private static final String EXTRA_SELECT_INDEX = "mSelectIndex";
	
	/**
	 * Total length of the current item, read from getFileTime after a successful start. It stays
	 * -1 until then, and MSG_SET_PLAYBACK_POS formats it as hours, minutes and seconds.
	 */
	protected long       fileTime  = -1;

	/**
	 * Width and height are refreshed in onConfigurationChanged and handed to the gallery adapter
	 * with setGallerySize.
	 */
	int mScreenHeight = 0;
	int mScreenWidth = 0;
	/**
	 * An estimated status bar height of 25 dp in pixels, rounded up. For example, density 1.5
	 * gives ceil(37.5) = 38. It is used as the gallery's top offset.
	 */
	int mStatusBarHeight = 0;

	/**
	 * Aspect ratio passed to Utils.getPlayViewLayoutParams when sizing the playback surface.
	 */
	private float mAspectRatio = 9.0f / 16.0f;
	
	/**
	 * Set to 1 when an item of type 1 is started; onBackPressed stops playback only in that mode.
	 */
	int playMode = 0; // 0 localplay 1 backplay
	/**
	 * Toggled by taps on the playback surface. True means the last tap hid the control bars; it
	 * does not reflect whether playback is paused.
	 */
	boolean isPaused = false;
	
	
	/**
	 * Registered in initMemberParam and unregistered in onDestroy when non-null.
	 */
	private ScreenOffReceiver screenOffReceiver;
	private final class ScreenOffReceiver extends BroadcastReceiver {
		private String strAction = null; 
		@Override
        public final void onReceive(Context context, Intent intent) {  
            strAction = intent.getAction();  
            // Only a playing item whose getType() is 1 and that the user has not already paused is
            // paused; onStop applies the same rule.
            if (Intent.ACTION_SCREEN_OFF.equals(strAction))
            {
            	Image image = galleryAdapter.getImage(selectIndex);
				final int nType = (image != null) ? image.getType() : 0;
            	if (nType == 1 && !isPausedByUser)
            	{
            		pausePlayback();
            	}
            }   
        }  
	};	
	
	/**
	 * Resized to the screen width in onConfigurationChanged when non-null.
	 */
	private OpenLoginDialog openLoginDialog;
	
	//title
	private RelativeLayout playbackTitleBar = null;
	
	private ImageButton backBtn = null;
	
	//play
	private SurfaceView playbackSurfaceView = null;
	/**
	 * True between surfaceCreated and surfaceDestroyed. onConfigurationChanged reattaches the
	 * holder to the player only while it is true.
	 */
	boolean surfaceCreated = false;
	
	//playtime
	private RelativeLayout playControlLayout = null;
	
	private TextView beginTimeTextViw = null;
	private TextView endTimeTextView = null;
	private SeekBar  playProgressSeekBar  = null;
	/**
	 * playPosTimer runs playPosTimerTask every 500 ms. cancelTimers stops and nulls both.
	 */
	private Timer    playPosTimer   = null;
	private TimerTask playPosTimerTask = null;

	//history pictures
	private FrameLayout historyPicturesFrameLayout = null;
	/**
	 * Its selected position is used as the index into images in startPlayback,
	 * showPasswordErrorDialog and deleteSelectedImage, while other code uses selectIndex.
	 */
	PreviewGallery historyPicsGallery=null;
	
	//public
	private LinearLayout bottomLayout = null;
	
	private ImageButton playBtn = null;
	private ImageButton pauseBtn = null;
	private ImageButton deletePicBtn = null;
	
	//business handler
	private Handler mHandler = null;
	
	ImageGalleryAdapter galleryAdapter = null;
	
	/**
	 * Created with this activity as both context and playback listener, so its events arrive in
	 * onPlaybackEvent.
	 */
	PlaybackControl playbackControl = null;
	
    /**
     * Filled by loadImagesFromBundle before the views are built, and cleared and set to null in
     * onDestroy.
     */
    ArrayList<Image> images = null;
	
    /**
     * Set by every successful pausePlayback, including the automatic pauses from screen-off and
     * onStop, and cleared on resume or reset. startPlayback uses it to choose between resuming and
     * starting fresh, and refreshGalleryState uses it to pick which position to hide.
     */
    boolean isPausedByUser = false;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Parameters are initialised before views because initMemberView needs images, selectIndex
        // and the screen size.
        super.onCreate(savedInstanceState);

        ((CustomApplication) getApplication()).addSingleActivity(getLocalClassName(), this);
        setContentView(R.layout.image_detail_page);
        initMemberParam();
        
        initMemberView();
        
    }
	
	/**
	 * Leaving the foreground pauses a playing item of type 1 unless the user already paused it;
	 * pausePlayback itself does nothing when nothing is on play.
	 */
	@Override
    protected void onStop() {
        super.onStop();
        LogUtil.infoLog(TAG, "onStop");
        Image image = galleryAdapter.getImage(selectIndex);
        final int nType = (image != null) ? image.getType() : 0;
        if (nType == 1 && !isPausedByUser) {
        	pausePlayback();
        }

        
    }
	
	/**
	 * Playback is not resumed here. After an automatic pause isPausedByUser is true, so the play
	 * button resumes rather than restarts.
	 */
	@Override
    protected void onResume() {
        super.onResume();
          
    }
	
	@Override
    protected void onDestroy() {
    	
    	// Teardown order: the progress timer, the screen-off receiver, the player, whose release
    	// errors are swallowed, then the adapter contents and the item list.
    	super.onDestroy();
    	
        if (playPosTimer != null) {
        	playPosTimer.cancel();
        }
	        
        if (screenOffReceiver != null)
        {
	        unregisterReceiver(screenOffReceiver);
        }
        
        if (playbackControl != null) {
			try {
				playbackControl.release();
			} catch (Exception e) {
			}
        	
        }
        if(galleryAdapter!=null){

    		galleryAdapter.clear();
    		galleryAdapter.notifyDataSetChanged();
    	
        }
        if(images != null){
			images.clear();
			images = null;
		}


    }
        
	/**
	 * new Handler(this) binds to the current thread's looper, the main thread in onCreate, so
	 * handleMessage can touch views.
	 */
	private void initMemberParam() {

		mHandler = new Handler(this);
		
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        LogUtil.debugLog(TAG, "initMemberParam mScreenWidth:" + mScreenWidth + ", mScreenHeight:" + mScreenHeight);
        
        float scale = getResources().getDisplayMetrics().density;
        mStatusBarHeight = (int)Math.ceil(25 * scale);
        LogUtil.debugLog(TAG, "initMemberParam mStatusBarHeight:" + mStatusBarHeight);
        
        images = loadImagesFromBundle();
        
        gestureDetector = new GestureDetector(this, new GestureTouchHandler());
        
        screenOffReceiver = new ScreenOffReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, filter);

		// Read after loadImagesFromBundle so the extra, when present, replaces the index stored in
		// the file.
		selectIndex = getIntent().getIntExtra(EXTRA_SELECT_INDEX, selectIndex);
		
		playbackControl = new PlaybackControl(this,this);
    }
	/**
	 * Reads the whole "bundle" file into memory in 4096-byte chunks, then unmarshals a Parcel
	 * holding an int index followed by an ArrayList of Image. If the file is missing or empty, or
	 * reading fails, an empty list is returned and selectIndex keeps its previous value.
	 */
	@SuppressWarnings("resource")
	private ArrayList<Image> loadImagesFromBundle() {
		File file = null;
		FileInputStream input = null;
		ArrayList<Image> List = new ArrayList<Image>();
		ByteArrayOutputStream output = null ; 
		try {
			file = new File(getFilesDir()+"/"+"bundle");
			output = new ByteArrayOutputStream() ; 
			if(file.exists()){
				input = new FileInputStream(file);

				byte[] buffer = new byte[4096]; 
				int len = 0 ; 
				while((len = input.read(buffer,0,4096)) != -1){ 
					output.write(buffer,0,len); 
				} 
				byte[] data = output.toByteArray();
				if (data != null)
				{
					if (data.length > 0)
					{
						LogUtil.debugLog(TAG, "getImagesPath bundle data.length:" + data.length);
						
						// the bundle file holds the selected index followed by the image list
						Parcel parcel = Parcel.obtain();
						parcel.unmarshall(data, 0, data.length);
						// unmarshall only loads the bytes; the position must be rewound to the
						// start before readInt or the reads would begin at the wrong offset.
						parcel.setDataPosition(0);
						
						selectIndex = parcel.readInt();
						LogUtil.debugLog(TAG, "getImagesPath mSelectIndex:" + selectIndex);
						
						// The class loader of Image is needed so the parcel can rebuild Image
						// objects.
						List = parcel.readArrayList(Image.class.getClassLoader());
						parcel.recycle();
						
						LogUtil.debugLog(TAG, "getImagesPathArrayList imagesList.size:" + List.size());
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(output != null){
				try {
					output.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(input != null){
				try {
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return List;
	}
	@Override
	public void onClick(View v) {
		// Dispatches taps from the back, play, pause and delete buttons and from the surface. The
		// title bar and bottom bar also use this listener, and their ids fall through to the
		// default case.
		switch (v.getId()) 
		{
		case R.id.imagedetail_back_btn:
			
			onBackPressed();
			break;
			
		// A surface tap alternates between hiding and showing the bars, using isPaused to remember
		// which happened last.
		case R.id.imagedetail_playback_wnd_sv:
			
			if (null != playbackControl)
			{
				if (isPaused)
				{
					showControls(1);
					isPaused = false;
				} 
				else
				{
					hideControls(1);
					isPaused = true;
				}
			}
			
			break;
			
		case R.id.imagedetail_play_btn:
			HikStat.onEvent(this, com.videogo.stat.HikAction.IMG_video_play1);
			startPlayback();
			break;
			
		case R.id.imagedetail_pause_btn:
			HikStat.onEvent(this, com.videogo.stat.HikAction.IMG_video_pause);
			pausePlayback();
			break;
			
		// Deletion waits for the confirm dialog, whose message depends on whether the item is of
		// type 1. The confirm listener receives that type.
		case R.id.imagedetail_delete_btn:
			HikStat.onEvent(this, com.videogo.stat.HikAction.IMG_video_del);
			if (galleryAdapter != null)
			{
				Image imageDelete = galleryAdapter.getImage(selectIndex);
				if (imageDelete != null)
				{
					final int nType = imageDelete.getType();
					
					final AlertDialog.Builder realDeleteDialog =  new AlertDialog.Builder(this);
					realDeleteDialog.setTitle(R.string.images_view_delete_dialog_title);
					if (nType == 1) {
						realDeleteDialog.setMessage(R.string.iamges_detail_delete_video_file);
					}
					else
					{
						realDeleteDialog.setMessage(R.string.iamges_detail_delete_pic_file);
					}
					
					realDeleteDialog.setNegativeButton(R.string.cancel, new NoOpDialogClickListener(this));
					realDeleteDialog.setPositiveButton(R.string.confirm, new DialogConfirmListener(this, nType));
					
					realDeleteDialog.show();
				}
			}
			
			break;

		default:
			
			break;
		}
	}
	
	/**
	 * Runs only while the player is on play. The audio stop and pause are each attempted, and
	 * their failures are ignored. The state still flips to paused, the buttons swap, and the
	 * gallery is refreshed so the item's hidden state follows isPausedByUser.
	 */
	private void pausePlayback()
	{
		if (playbackControl != null)
		{
			if (playbackControl.isOnPlay())
			{
				try
				{
					playbackControl.stopAudio();
				} catch (final Exception e)
				{
				}
				try {
					playbackControl.pause();
				} catch (Exception e) {
				}
				isPausedByUser = true;
				pauseBtn.setVisibility(View.GONE);
				playBtn.setVisibility(View.VISIBLE);
				refreshGalleryState();
			}
		}
	}
	
	final void startPlayback()
	{
		if (playbackControl != null) 
		{
			if (!playbackControl.isOnPlay())
			{
				// With no user pause a fresh start happens, but only for items whose getType() is 1;
				// otherwise the paused file is resumed.
				if (!isPausedByUser) 
				{
					// Uses the gallery's selected position, not selectIndex, to find the item to
					// play.
					int index = historyPicsGallery.getSelectedItemPosition();
					final int nType = images.get(index).getType();
					final String strPath = images.get(index).getFilePath();

					if (nType == 1) {
						// Clearing isImageShown makes refreshGalleryState hide the selected
						// gallery item so the surface shows instead.
						isImageShown = false;
						playMode = 1;
						
						// The play control bar follows the title bar's visibility, so a start
						// while the bars are hidden keeps it hidden.
						if (playbackTitleBar.getVisibility() == View.VISIBLE)
						{
							playControlLayout.setVisibility(View.VISIBLE);
						}
						else
						{
							playControlLayout.setVisibility(View.GONE);
						}
						
						playbackSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
						playbackSurfaceView.setVisibility(View.VISIBLE);
						
						refreshGalleryState();
						
						beginTimeTextViw.setText("00:00:00");
						endTimeTextView.setText("00:00:00");
						playProgressSeekBar.setProgress(0);
						
						// Opening the file runs on PlaybackStartThread, off the UI thread; this
						// method returns before playback starts.
						PlaybackStartThread thread=new PlaybackStartThread(this,strPath);
						thread.start();
						
					} 
				} 
				else
				{
					try {
						// Buttons and state change only when resume does not throw; on failure the
						// trace is printed and the paused state stays.
						playbackControl.resume();
						isPausedByUser = false;
						playBtn.setVisibility(View.GONE);
						pauseBtn.setVisibility(View.VISIBLE);
						refreshGalleryState();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} 
		
		
	}
	
	
	
	
	/**
	 * In play mode the player is stopped first, with errors ignored. Every path then finishes with
	 * the deleted-path list as the result.
	 */
	@Override
	public void onBackPressed() {
		if (playMode == 1)
		{
			if (playbackControl != null) {
				try {
					playbackControl.stopPlay();
				} catch (Exception e) {
				}
				
			}
		} 
		finishWithDeletedList();
	}

	private void initMemberView()
	{
		
		//titlebar
		playbackTitleBar = (RelativeLayout)findViewById(R.id.imagedetail_title_bar);
		playbackTitleBar.setOnClickListener(this);
		
		backBtn = (ImageButton)findViewById(R.id.imagedetail_back_btn);
		backBtn.setOnClickListener(this);
		
		//playsurface
		playbackSurfaceView = (SurfaceView)findViewById(R.id.imagedetail_playback_wnd_sv);
		playbackSurfaceView.getHolder().addCallback(this);
		playbackSurfaceView.setOnTouchListener(new GestureTouchHandler());
		playbackSurfaceView.setOnClickListener(this);
		
		// Fullscreen flags follow the orientation at creation: landscape is fullscreen, portrait
		// keeps the status bar. onConfigurationChanged applies the same rule later.
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		adjustSurfaceLayout(orientation);
		
		//play control bar
		playControlLayout = (RelativeLayout)findViewById(R.id.imagedetail_playtime_control_bar);

		beginTimeTextViw = (TextView)findViewById(R.id.imagedetail_start_time_tv);
		endTimeTextView = (TextView)findViewById(R.id.imagedetail_end_time_tv);
		playProgressSeekBar  = (SeekBar)findViewById(R.id.imagedetail_play_time_sb);
		playProgressSeekBar.setOnSeekBarChangeListener(new PlaybackSeekBarListener(this));
		
		//public control bar
		bottomLayout = (LinearLayout) findViewById(R.id.imagedetail_public_control_bar);
		bottomLayout.setOnClickListener(this);
		
		playBtn = (ImageButton)findViewById(R.id.imagedetail_play_btn);
		pauseBtn = (ImageButton)findViewById(R.id.imagedetail_pause_btn);
		deletePicBtn = (ImageButton)findViewById(R.id.imagedetail_delete_btn);
		
		playBtn.setOnClickListener(this);
		pauseBtn.setOnClickListener(this);
		deletePicBtn.setOnClickListener(this);
		
		//history picture window
		historyPicturesFrameLayout = (FrameLayout)findViewById(R.id.imagedetail_picture_layout);
		// The layout listener is attached before the gallery is configured; its work lives in
		// WindowLayoutListener.
		historyPicturesFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new WindowLayoutListener(this));
		
		//image
		
		historyPicsGallery = (PreviewGallery)findViewById(R.id.imagedetail_picture_gallery);
		
		galleryAdapter = new ImageGalleryAdapter(this, images);
		// The adapter is sized to the full screen and offset by the estimated status bar height.
		galleryAdapter.setGallerySize(mScreenWidth, mScreenHeight);
		int galleryOffset = mStatusBarHeight;
		galleryAdapter.setTopOffset(galleryOffset);
		galleryAdapter.setPlayClickListener(new ActionClickListener(this));
		
		historyPicsGallery.setVerticalFadingEdgeEnabled(false);
		historyPicsGallery.setHorizontalFadingEdgeEnabled(false);
		historyPicsGallery.setAdapter(galleryAdapter);
		historyPicsGallery.setOnItemSelectedListener(this);
		// Selecting the starting index before the two update calls makes the play button and time
		// labels match that item at once.
		historyPicsGallery.setSelection(selectIndex);
		
		updatePlayButtonEnabled(selectIndex);
		updateViewsForImage(selectIndex);
		

		historyPicsGallery.setOnPictureClickListener(new GalleryItemClickListener(this));		
		historyPicturesFrameLayout.setOnClickListener(new PlayToggleClickListener(this));
		playControlLayout.setOnTouchListener(new TouchConsumeListener(this));
		
	}

	/**
	 * Both references are nulled because a cancelled java.util.Timer cannot schedule new tasks, so
	 * startProgressTimer must always create a fresh one.
	 */
	void cancelTimers()
	{
		if (playPosTimer != null)
		{
			playPosTimer.cancel();
			playPosTimer = null;
		}
		if (playPosTimerTask != null)
		{
			playPosTimerTask.cancel();
			playPosTimerTask = null;
		}
	}
	
	/**
	 * Shows the pause button, resets the elapsed label and seek bar, and schedules
	 * PlayTimeUpdateTask to run immediately and then every 500 ms. Any earlier timer is cancelled
	 * first so two never run at once.
	 */
	private void startProgressTimer() {
		playBtn.setVisibility(View.GONE);
		pauseBtn.setVisibility(View.VISIBLE);
		beginTimeTextViw.setText("00:00:00");
		playProgressSeekBar.setProgress(0);
		cancelTimers();
		playPosTimer = new Timer();
		playPosTimerTask = new PlayTimeUpdateTask(this);
		playPosTimer.schedule(playPosTimerTask, 0, 500);
	}

	/**
	 * Builds the dialog shown when the player reports code 400011. The title and message name the
	 * serial taken from the selected item's file name through PlaybackControl.getImagesName and
	 * getSerialNo. The input is capped at 16 characters.
	 */
	void showPasswordErrorDialog() {
		AlertDialog.Builder inputPwdDialog = null;
		EditText settingOldPwd = null;
		TextView password_error_message = null;
		TextView password_error_message2 = null;

		inputPwdDialog = new AlertDialog.Builder(this);

		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.password_error_layout,null);
		settingOldPwd = (EditText) textEntryView.findViewById(R.id.new_password);

		settingOldPwd.setFilters(new InputFilter[] {new InputFilter.LengthFilter(16)});
		password_error_message = (TextView) textEntryView.findViewById(R.id.message1);
		password_error_message2 = (TextView) textEntryView.findViewById(R.id.message2);
		password_error_message2.setVisibility(View.GONE);

		inputPwdDialog.setTitle(R.string.realplay_encrypt_password_error_title);

		inputPwdDialog.setView(textEntryView);

		final int index = historyPicsGallery.getSelectedItemPosition();
		String fileNameWithoutJpg =  PlaybackControl.getImagesName(images.get(index).getFilePath());
		String strSerial = PlaybackControl.getSerialNo(fileNameWithoutJpg);
		final String inputStr = getString(R.string.realplay_encrypt_password_error_message,strSerial);
		password_error_message.setText(inputStr);

		// The positive slot carries the cancel label, and the negative slot carries confirm, which
		// gets the typed field and the serial.
		inputPwdDialog.setPositiveButton(R.string.cancel,new IgnoreDialogClickListener(this));
		inputPwdDialog.setNegativeButton(R.string.confirm,new PasswordConfirmListener(this, settingOldPwd, strSerial));
		inputPwdDialog.show();
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Handles rotation without recreating the activity: refresh the screen size, reset the
		// fullscreen flags, resize the surface, reload the gallery, then restore the hidden state
		// of the playing item.
		int orientation = getResources().getConfiguration().orientation;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;

		boolean isPictureStopped = false;
		View currentView = historyPicsGallery.getSelectedView();
		if (currentView != null)
		{
			// The selected item's holder is read before the adapter reloads; a play button in
			// state GONE is taken to mean that item's playback view was active.
			final ImageGalleryAdapter.GalleryItemViewHolder viewHolder = (ImageGalleryAdapter.GalleryItemViewHolder) currentView.getTag();
			if (viewHolder != null)
			{
				if (viewHolder.playButton.getVisibility() == View.GONE)
				{
					isPictureStopped = true;
				}
			}
		}
		
		
		if(orientation == Configuration.ORIENTATION_LANDSCAPE){
			//竖屏变横屏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			// The player is detached before the surface is resized and reattached only if the
			// surface still exists, so it never draws to a destroyed holder.
			playbackControl.setPlayerView(null);
			adjustSurfaceLayout(orientation);
			
			if (surfaceCreated)
			{
				playbackControl.setPlayerView(playbackSurfaceView.getHolder());
			}
		}else{
			//横屏变竖屏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			playbackControl.setPlayerView(null);
			adjustSurfaceLayout(orientation);
			
			if (surfaceCreated)
			{
				playbackControl.setPlayerView(playbackSurfaceView.getHolder());
			}
		}
		
		galleryAdapter.reload();
		galleryAdapter.setGallerySize(mScreenWidth, mScreenHeight);
		galleryAdapter.notifyDataSetChanged();
		
		super.onConfigurationChanged(newConfig);
		
		// reload and notifyDataSetChanged rebuild the item views. The hide message is posted, not
		// called, so refreshGalleryState runs after this pass and hides the item again.
		if (isPictureStopped)
		{
			LogUtil.infoLog(TAG, "sendMessage PLAYBACK_HIDE_IMAGE");
			sendMessageWhat(MSG_PLAYBACK_HIDE_IMAGE);
		}
		if (openLoginDialog != null) {
			openLoginDialog.fitWidthToScreen();
		}
	}
	
	/**
	 * Sizes the surface from LocalInfo's screen values, not mScreenWidth. The base height is width
	 * × 9/16, so a width of 1080 gives 607 after the float result 607.5 is truncated. In portrait
	 * the height limit excludes the status bar. The result is copied into new params with only
	 * width and height and centred in the parent.
	 */
	private void adjustSurfaceLayout(int orientation) {
		final com.videogo.util.LocalInfo config = com.videogo.util.LocalInfo.getInstance();
        int maxWidth = config.getScreenWidth();
        // In portrait the height limit is reduced by getStatusBarHeight(); in landscape the full getScreenHeight() is used.
        int maxHeight = (orientation == Configuration.ORIENTATION_PORTRAIT) ? (config
                .getScreenHeight() - config.getStatusBarHeight()) : config
                .getScreenHeight();

        int screenWidth = config.getScreenWidth();
        int screenHeight = (int)(config.getScreenWidth() * 9.0f /16.0f);

        RelativeLayout.LayoutParams layoutParams = Utils.getPlayViewLayoutParams(mAspectRatio, orientation, screenWidth,
                screenHeight, maxWidth,
                maxHeight);
        layoutParams = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playbackSurfaceView.setLayoutParams(layoutParams);

	}


	@Override
	public final void onPlaybackEvent(final int event, final Bundle data) {
		switch (event) {
		case 1:
			sendMessageWhat(MSG_PLAYBACK_ERROR);
			break;
		case 2:
			sendMessageWhat(MSG_PLAYBACK_PAUSE_FAIL);
			break;
		case 3:
			sendMessageWhat(MSG_PLAYBACK_SHOW_IMAGE);
			break;
		case 4:
			sendMessageWhat(MSG_PLAYBACK_NO_ON_PLAY);
			break;
		case 5:
			sendMessageWhat(MSG_PLAYBACK_AUDIO_FAIL);
			break;
		case 6:
			sendMessageWhat(MSG_PLAYBACK_AUDIO_STOP_FAIL);
			break;
		case 7:
			if (data != null) {
				sendMessageWithBundle(MSG_PLAYBACK_POS_CHANGE, data);
			}
			break;
		case 8:
			sendMessageWhat(MSG_PLAYBACK_CAPTURE_FAIL);
			break;
		case 9:
			sendMessageWhat(MSG_PLAYBACK_SDCARD_FULL);
			break;
		case 11:
			sendMessageWithBundle(MSG_PLAYBACK_HIKPLAY_TO_NEW_PLAYER, data);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			startProgressTimer();
			break;
		// The bundle carries "path" and "isHikVideo". The surface is attached before startPlay,
		// and any of the three exceptions leaves its error code in nErrCode. Audio is tried, when
		// sound is enabled, before the error code is checked.
		case MSG_PLAYBACK_HIKPLAY_SUCCESS:
			final Bundle data = msg.getData();
			String path = null;
			boolean isHikVideo = false;
			int nErrCode = 0;
			if (data != null)
			{
				path = data.getString("path");
				isHikVideo = data.getBoolean("isHikVideo");
				try {
					playbackControl.setPlayerView(playbackSurfaceView.getHolder());
					playbackControl.startPlay(path, isHikVideo);
				} catch (com.videogo.exception.ErrorCodeException e) {
					e.printStackTrace();
					nErrCode = e.getErrorCode();
				} catch (PlaySDKException e) {
					e.printStackTrace();
					nErrCode = e.getErrorCode();
				} catch (AnalyzeDataException e) {
					e.printStackTrace();
					nErrCode = e.getErrorCode();
				}
				
				if (com.videogo.util.LocalInfo.getInstance().isSoundOn())
				{
					try {
						playbackControl.startAudio();
					} catch (Exception e) {
					}

				}
				
				if (0 == nErrCode)
				{
					// On success the total length is posted as MSG_SET_PLAYBACK_POS and the
					// progress timer starts; on failure handlePlaybackError chooses a dialog or a
					// toast.
					fileTime = playbackControl.getFileTime();
					Long setpos = fileTime;
					if (mHandler != null) 
					{
						 Message msgto = mHandler.obtainMessage();  
			             msgto.what = MSG_SET_PLAYBACK_POS; 
			        	 msgto.obj = setpos;
			        	 mHandler.sendMessage(msgto);
					}
					startProgressTimer();
				}
				else
				{
					handlePlaybackError(nErrCode);
				}
			}
			break;
		case MSG_SET_PLAYBACK_POS:
			// Splits seconds into hh:mm:ss: 3725 gives 1 hour, 2 minutes and 5 seconds, shown as
			// "01:02:05". The same value becomes the seek bar maximum.
			final long setpos=(Long) msg.obj;
			final long hour = setpos / 3600;
	        final long minute = setpos % 3600 / 60;
	        final long second = setpos % 3600 % 60;
	        final String time = String.format("%02d:%02d:%02d", hour, minute, second);
	        endTimeTextView.setText(time);
	        playProgressSeekBar.setMax((int)setpos);
			break;
		case MSG_UPDATE_PLAYBACK_POS:
			// Same formatting for the elapsed position; a value of 0, as sent from
			// surfaceDestroyed, shows "00:00:00".
			final int setplaypos = msg.arg1;
			final int hourRe = setplaypos / 3600;
			final int minuteRe = setplaypos % 3600 / 60;
			final int secondRe = setplaypos % 3600 % 60;
			final String timeRe = String.format("%02d:%02d:%02d", hourRe, minuteRe, secondRe);
			beginTimeTextViw.setText(timeRe);
			playProgressSeekBar.setProgress(setplaypos);
			break;
		case MSG_PLAYBACK_POS_CHANGE:
			// The player supplies the elapsed text in "playedTime" and the seek bar value in
			// "processValue".
			final Bundle dataPosChange = msg.getData();
			if (dataPosChange != null) {
				final String strPlayPos = dataPosChange.getString("playedTime");
				beginTimeTextViw.setText(strPlayPos);
				final int processVal = dataPosChange.getInt("processValue");
				playProgressSeekBar.setProgress(processVal);
			}
			break;
		case MSG_PLAYBACK_HIKPLAY_TO_NEW_PLAYER:
			final Bundle dataSize = msg.getData();
			if (dataSize != null) {
				dataSize.getInt("width", 0);
				dataSize.getInt("height", 0);
			}
			break;
		case MSG_PLAYBACK_PAUSE_FAIL:
			showToast(R.string.images_playback_pause_failed);
			break;
		case MSG_PLAYBACK_HIDE_IMAGE:
			refreshGalleryState();
			break;
		case MSG_PLAYBACK_SHOW_IMAGE:
			// The isImageShown guard means only the first of repeated show-image events resets
			// playback.
			if (!isImageShown)
			{
				isImageShown = true;
				isPausedByUser = false;
				resetPlaybackState();
			}
			break;
		case MSG_PLAYBACK_NO_ON_PLAY:
			showToast(R.string.images_playback_not_on_play);
			break;

		case MSG_PLAYBACK_CAPTURE_FAIL:
			showToast(R.string.images_playback_capture_failed);
			break;
		case MSG_PLAYBACK_AUDIO_FAIL:
			showToast(R.string.images_playback_audio_start_failed);
			break;
		case MSG_PLAYBACK_AUDIO_STOP_FAIL:
			showToast(R.string.images_playback_audio_stop_failed);
			break;
		case MSG_PLAYBACK_SDCARD_FULL:
			showToast(R.string.images_playback_sdcard_unusable);
			break;
		case MSG_PLAYBACK_ERROR:
			handlePlaybackError(msg.arg1);
			break;
		case MSG_PLAYBACK_INPUT_WRONG_PWD:
			// Acts only when arg1 matches playbackControl.getPlayTime(); otherwise the message is
			// ignored.
			if (playbackControl.getPlayTime() == msg.arg1) 
			{
				showToast(R.string.realplay_input_password_error);
				showPasswordErrorDialog();
			}
			break;
		default:
			break;
		}
		return false;
	}
	
	/**
	 * Returns to the picture view. It cancels timers, detaches and stops the player, with only
	 * PlaySDKException caught, shows the gallery and bars, hides the surface and play bar, and
	 * shows the play button.
	 */
	final void resetPlaybackState() {
		cancelTimers();
		if (playbackControl != null) {
			try {
				playbackControl.setPlayerView(null);
				playbackControl.stopPlay();
			} catch (final PlaySDKException e) {
				e.printStackTrace();
			}
		}
		playbackTitleBar.setVisibility(View.VISIBLE);
		historyPicturesFrameLayout.setVisibility(View.VISIBLE);
		historyPicsGallery.setVisibility(View.VISIBLE);
		playbackSurfaceView.setVisibility(View.GONE);
		refreshGalleryState();
		playControlLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.VISIBLE);
		playBtn.setVisibility(View.VISIBLE);
		pauseBtn.setVisibility(View.GONE);
	}
	
	/**
	 * Code 400011 opens the password dialog; every other code gets the generic file-failure toast.
	 */
	final void handlePlaybackError(final int errorCode) {
		if (errorCode == 400011)
		{
			showPasswordErrorDialog();
		}
		else
		{
			showToast(R.string.images_playback_file_failed);
		}
	}
	
	/**
	 * This and the two helpers below do nothing when mHandler is null.
	 */
	final void sendMessageWhat(final int what) {
		if (mHandler != null) {
			final Message msg = mHandler.obtainMessage();
			msg.what = what;
			mHandler.sendMessage(msg);
		}
	}
	
	final void sendMessageWithBundle(final int what, final Bundle data) {
		if (mHandler != null) {
			final Message msg = mHandler.obtainMessage();
			msg.what = what;
			msg.setData(data);
			mHandler.sendMessage(msg);
		}
	}
	
	final void sendProgressMessage(final int progress) {
		if (mHandler != null) {
			final Message msg = mHandler.obtainMessage();
			msg.what = MSG_UPDATE_PLAYBACK_POS;
			msg.arg1 = progress;
			mHandler.sendMessage(msg);
		}
	}
	
	//surface
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (holder != null && playbackControl != null) {
			surfaceCreated = true;
			playbackControl.setPlayerView(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		LogUtil.errorLog(TAG, "surfaceDestroyed");
		
		surfaceCreated = false;

		// Resets the elapsed label and seek bar through the handler, then detaches the player so
		// it stops rendering to the gone surface.
		sendProgressMessage(0);

		playbackControl.setPlayerView(null);
	}

	//gallery
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * The current selection, updated in onItemSelected and after a deletion. It is also read by
	 * the screen-off receiver, onStop, onFling and the delete click.
	 */
	int selectIndex = 0;
	/**
	 * False while a type-1 item is using the playback surface; startPlayback clears it, and the
	 * show-image message and item changes set it again.
	 */
	boolean isImageShown = true;
	
	/**
	 * selectIndex still holds the previous selection here. If that item is of type 1, a null item
	 * counting as type 1, and its playback view is active, playback is reset before switching. A
	 * new position outside 0 to count−1 leaves the buttons and labels unchanged.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (galleryAdapter == null || historyPicsGallery == null)
			return;
		
		final Image select = galleryAdapter.getImage(selectIndex);
		final int nType = (select != null) ? select.getType() : 1;
		if (nType == 1)
		{
			if (!isImageShown)
			{
				isImageShown = true;
				isPausedByUser = false;
				resetPlaybackState();
			}
		}
		
		selectIndex  = position;
		
		if (selectIndex < 0)
			return;
		
		if (galleryAdapter != null)
		{
			if (selectIndex > (galleryAdapter.getCount() - 1))
				return;
		}
		else
		{
			return;
		}

		updatePlayButtonEnabled(position);

		updateViewsForImage(position);
	}

	/**
	 * The play button is enabled for any non-zero type, or disabled when the position has no item.
	 */
	final void updatePlayButtonEnabled(int position) {
		final Image image = galleryAdapter.getImage(position);
		final int nType = (image != null) ? image.getType() : 0;
		playBtn.setEnabled((nType != 0) ? true : false);
	}

	/**
	 * Items of a non-zero type get zeroed time labels; type 0 hides the surface and play control
	 * bar.
	 */
	final void updateViewsForImage(int position) {
		final Image image = galleryAdapter.getImage(position);
		final int nType = (image != null) ? image.getType() : 0;
		if (nType != 0)
		{
			if (beginTimeTextViw != null) {
				beginTimeTextViw.setText("00:00:00");
			}
			if (endTimeTextView != null) {
				endTimeTextView.setText("00:00:00");
			}
		} 
		else
		{
			playbackSurfaceView.setVisibility(View.GONE);
			playControlLayout.setVisibility(View.GONE);
		}
	}		

  	/**
  	 * Created in initMemberParam with its own GestureTouchHandler. The surface's separate
  	 * GestureTouchHandler feeds touches into this shared detector.
  	 */
  	private GestureDetector gestureDetector = null;
  	
  	private final class GestureTouchHandler extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			// Returning false leaves the touch unconsumed, so the surface's click listener still
			// receives taps.
			gestureDetector.onTouchEvent(arg1);
			return false;
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A leftward drag of more than 100 px at more than 50 px/s moves to the next item. For
			// example, going from x=400 to x=250 is 150 px. A rightward drag of the same kind
			// moves to the previous item, and moves past either end are ignored.
			if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 50) 
			{
				if (galleryAdapter != null)
				{
					if (selectIndex+1 < 0)
						return false;
					
					if ((selectIndex+1) > (galleryAdapter.getCount() - 1))
						return false;
				}
				else
				{
					return false;
				}
				historyPicsGallery.setSelection(selectIndex+1);
			}
			else if(e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 50)
			{
				if (galleryAdapter != null)
				{
					if (selectIndex-1 < 0)
						return false;
					
					if ((selectIndex-1) > (galleryAdapter.getCount() - 1))
						return false;
				}
				else
				{
					return false;
				}
				
				historyPicsGallery.setSelection(selectIndex-1);
			}
			return false;
		}

	}

	/**
	 * Hides the title and bottom bars; modeFlag 1 also hides the play control bar.
	 */
	final void hideControls(int modeFlag) {
		playbackTitleBar.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		if (modeFlag==1)
		{
			playControlLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the title and bottom bars. With modeFlag 1 the play control bar appears only for play
	 * status 3 or 4; any other flag shows the picture frame instead.
	 */
	final void showControls(int modeFlag) {
		playbackTitleBar.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		if (modeFlag==1)
		{

			// play status 3 and 4: playing or paused
			if (playbackControl.getPlayStatus()==3
					|| playbackControl.getPlayStatus()==4)
			{
				playControlLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				playControlLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			historyPicturesFrameLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * The first argument is the selected position while the playback view is active, and the
	 * second is that position only when it is also not paused by the user; otherwise each is -1.
	 * For example, position 2 while paused gives (2, -1).
	 */
	void refreshGalleryState() {
		int index = historyPicsGallery.getSelectedItemPosition();
		galleryAdapter.setHiddenPositions(isImageShown ? -1 : index, (isImageShown || isPausedByUser) ? -1 : index);
		galleryAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 1001 reloads the gallery and resets the time labels for the current item.
		if (requestCode == 1001)
		{
			galleryAdapter.reload();
			galleryAdapter.notifyDataSetChanged();
			updateViewsForImage(selectIndex);
		}
	}
	
	/**
	 * The result code is RESULT_CANCELED even after deletions; callers get the deleted paths under
	 * "deletData".
	 */
	final void finishWithDeletedList() 
	{
		Intent data=new Intent();
		data.putExtra("deletData", (Serializable)deletedPaths);
		setResult(RESULT_CANCELED, data );
		finish();
	}
	/**
	 * File paths removed in this session, returned by finishWithDeletedList.
	 */
	List<String> deletedPaths=new ArrayList<String>();

	/**
	 * Removes the selected item from the list and adapter, deletes its provider row by filePath,
	 * then deletes the thumbnail and original file, logging each outcome. The success toast and
	 * the path record happen whatever the file deletions returned.
	 */
	final void deleteSelectedImage()
	{
		if (historyPicsGallery != null && images != null)
		{
			int index = historyPicsGallery.getSelectedItemPosition();
			if (index >= 0 && index < images.size())
			{
				Image image = images.remove(index);
				galleryAdapter.notifyDataSetChanged();
				selectIndex = historyPicsGallery.getSelectedItemPosition();
				LogUtil.infoLog(TAG, "delete image:"
						+ getContentResolver().delete(Image.ImageUriHolder.uri, "filePath=?", new String[] { image.getFilePath() }));
				
				File thumbnailFile = new File(image.getThumbPath());
				if (!thumbnailFile.exists())
				{
					LogUtil.errorLog(TAG, "thumbnail file is not exists");
				}
				else if (!thumbnailFile.delete())
				{
					LogUtil.errorLog(TAG, "delete thumbnail file fail");
				}
				
				File originalFile = new File(image.getFilePath());
				if (!originalFile.exists())
				{
					LogUtil.errorLog(TAG, "original file is not exists");
				}
				else if (!originalFile.delete())
				{
					LogUtil.errorLog(TAG, "original file delete fail");
				}
				else
				{
					LogUtil.errorLog(TAG, "original file delete success");
				}
				
				showToast(R.string.iamges_detail_delete_file_seccess);
				deletedPaths.add(image.getFilePath());
				// An empty list closes the activity. If the last item was removed, the index steps
				// back: with 3 items, deleting index 2 leaves size 2, so index 1 is refreshed.
				if (images.size() == 0)
				{
					finishWithDeletedList();
				}
				else
				{
					if (index == images.size())
					{
						index--;
					}
					updatePlayButtonEnabled(index);
					updateViewsForImage(index);
				}
			}
		}
	}
	
}
