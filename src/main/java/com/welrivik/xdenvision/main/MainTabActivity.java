package com.welrivik.xdenvision.main;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.hik.stunclient.StunClient;
import com.videogo.accountmgt.UserInfo;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.eventbus.UnreadMessageEvent;
import com.videogo.restful.bean.resp.RemoteVersion;
import com.videogo.stat.HikStat;
import com.videogo.util.AnimationUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.accountmgt.AreaSelectActivity;
import com.welrivik.xdenvision.androidpn.NotifierActivity;
import com.welrivik.xdenvision.cameralist.CameraListActivity;
import com.welrivik.xdenvision.localmgt.LocalMgtActivity;
import com.welrivik.xdenvision.message.MessageTabActivity;
import com.welrivik.xdenvision.password.ResetPassWordActivity;
import com.welrivik.xdenvision.update.UpdateActivity;

import de.greenrobot.event.EventBus;

/**
 *@desc 主Activity类.
 */
public class MainTabActivity extends TabActivity implements
		View.OnClickListener, com.videogo.update.UpdateCallback {

	WaitDialog loadingDialog = null;
	
	private TabHost tabHost = null;
	Handler handler = null;
	private Animation tabFadeOut = null;
	private Animation tabFadeIn = null;
	
	private TextView messageNoText = null;
	private View naviBarDivider;
	private ViewGroup naviBar;
	private ViewGroup myVstoneLayout,messageLayout,discoveryLayout,moreLayout;
	private View discoveryNewView;
	
	private com.videogo.util.LocalInfo settings = null;
	private UserInfo userInfo = null;

	private StunClient stunClient = null;

	private com.videogo.a.LoginFacade stateManager = null;
    
    private com.videogo.main.DiscoveryDotHelperEx mainController;
    
	com.videogo.main.VideoGoAppEx mainManager = null;
	
	private BroadcastReceiver receiver = null;

    // 向handler发送消息(what为1005)
    static void sendHandlerMessage(MainTabActivity activity, int arg1) {
        // Does nothing until onCreate has created the handler. Messages carry what 1005, the
        // caller's arg1, and arg2 always 0.
        if (activity.handler != null) {
            Message message = activity.handler.obtainMessage();
            message.what = 1005;
            message.arg1 = arg1;
            message.arg2 = 0;
            activity.handler.sendMessage(message);
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((CustomApplication)getApplication()).setMainTabActivity(this);
        setContentView(R.layout.maintab_page);
        String areacode = com.videogo.util.LocalInfo.getInstance().getAreaCode();
        UserInfo userInfo = com.videogo.accountmgt.AccountFacade.getInstance().getUserInfo();
        // The area prompt is skipped for account type 2, the same value that picks
        // SubAccountMessageActivity below. The literal text "null" also counts as a missing area
        // code.
        if((TextUtils.isEmpty(areacode) || areacode.equals("null"))
        		&& userInfo.getUserType() != 2) { 
        	//如果没有区域代码，就提醒选择区域代码
        	AreaSelectActivity.launchForResult(MainTabActivity.this, AreaSelectActivity.MODE_VIEW);        	
        }
        getApplication();
      
        settings = com.videogo.util.LocalInfo.getInstance();
        stateManager = com.videogo.a.LoginFacade.getInstance();
        mainController = com.videogo.main.DiscoveryDotHelperEx.getInstance(this);
        //获取并保存全局常量
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        settings.setScreenSize(metrics.widthPixels,
					metrics.heightPixels);
        // Stores 25 dp converted to pixels and rounded up; for example, density 1.5 gives
        // ceil(37.5) = 38.
        settings.setStatusBarHeight((int)Math.ceil(metrics.density * 25));
        
        //初始化基本的应用程序。
        mainManager = com.videogo.main.VideoGoAppEx.getInstance();

        //初始化
        stunClient = mainManager.getStunClient();
        
        //初始化和操作句柄
        handler = new MainTabHandler(this);

        /** 动画 **/
        tabFadeOut = AnimationUtils.loadAnimation(this, R.anim.tab_fade_out);
        tabFadeIn = AnimationUtils.loadAnimation(this, R.anim.tab_fade_in);

        tabHost = getTabHost();

        /** 添加标签*/
        tabHost.addTab(tabHost.newTabSpec("myvstone")
        		.setIndicator("myvstone")
        		.setContent(new Intent(this, CameraListActivity.class)));
        
        // Both branches below add the message tab under the same "message" tag, so onClick works
        // for either account type. Only the content activity differs.
        this.userInfo = com.videogo.accountmgt.AccountFacade.getInstance().getUserInfo();
		
		// Account type 2 gets SubAccountMessageActivity as the message tab. Every other type, and
		// a null user, gets MessageTabActivity.
		if (this.userInfo != null && this.userInfo.getUserType() == 2) {
			findViewById(R.id.tab_message_layout).setVisibility(View.VISIBLE);
			tabHost.addTab(tabHost.newTabSpec("message").setIndicator("message").setContent(new Intent(this, SubAccountMessageActivity.class)));
		} else {
			findViewById(R.id.tab_message_layout).setVisibility(View.VISIBLE);
	        /** 添加标签*/
			tabHost.addTab(tabHost.newTabSpec("message").setIndicator("message").setContent(new Intent(this, MessageTabActivity.class)));
		}

        /** 添加标签*/
        tabHost.addTab(tabHost.newTabSpec("more")
        		.setIndicator("more")
        		.setContent(new Intent(this, LocalMgtActivity.class)));
        
        new InitThread(this).start();

        if(settings.isUpgradeAutoDownloadEnabled()){
    		//启动下载设备更新服务
    		Intent intent = new Intent();
    		intent.setAction("com.vedeogo.action.DEVICE_UPGRADE_AUTO_DOWNLOAD_START");
    		this.sendBroadcast(intent);
        }
        
        // onCreate runs on the UI thread, so runOnUiThread runs this at once, before the
        // navigation views below are looked up.
        refreshTabs();
        
        naviBarDivider = findViewById(R.id.navi_bar_divider);
        naviBar = (ViewGroup)findViewById(R.id.navi_bar);
        myVstoneLayout = (ViewGroup)findViewById(R.id.tab_myvstone_layout);
        messageLayout = (ViewGroup)findViewById(R.id.tab_message_layout);
        discoveryLayout = (ViewGroup)findViewById(R.id.tab_discovery_layout);
        moreLayout = (ViewGroup)findViewById(R.id.tab_more_layout);
        discoveryNewView = (ImageView)findViewById(R.id.discovery_new_iv);
        messageNoText = (TextView) findViewById(R.id.message_no_tv);
        
        /** 默认状态 **/
        tabHost.setCurrentTabByTag("myvstone");

        loadingDialog = new WaitDialog(this);
        loadingDialog.setCancelable(false);
        // This must come after the tab layouts are found above, because it calls setEnabled on
        // them.
        setTabEnabled(0);

        //预先加载
        final Thread preloadThread = new Thread(new PreloadRunnable(this));
        preloadThread.start();
        final Thread mainTabLoadThread = new Thread(new MainTabLoadRunnable(this));
        mainTabLoadThread.start();
        final Thread sendThread = new Thread(new StatReportRunnable(this));
        sendThread.start();
        
        // Sticky registration also delivers the latest UnreadMessageEvent posted before this
        // point. It is paired with unregister in onDestroy.
        EventBus.getDefault().registerSticky(this);
        
        // getInviteState() is checked for null before the comparison. ResetPassWordActivity opens on top of the
        // tabs.
        if (com.videogo.restful.AbstractApiClient.getInstance().getInviteState()!=null && com.videogo.restful.AbstractApiClient.getInstance().getInviteState().equals("InviteLogin")) {
        	Intent intent = new Intent(this, ResetPassWordActivity.class);
        	startActivity(intent);
        }
        
        // The receiver is only created here. It is registered in onResume and unregistered in
        // onPause, so it hears broadcasts only while this screen is resumed.
        receiver = new MainTabReceiver(this);
        stateManager.startLoginTasks();
        new com.videogo.update.CheckUpdateTask(this).execute2();
        
        mainController.setOnDotChangedListener("ezviz", new MainTabListener(this));
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		// Paired with HikStat.onPause(30002) in onPause.
		HikStat.onResume(30002);
		//获取未读消息
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.vedeogo.action.MESSAGE_UNREAD_COUNT_CHANGE_ACTION");
		filter.addAction("com.vedeogo.action.UPDATE_DOT_BROADCAST_ACTION");
		filter.addAction("com.vedeogo.action.VERSION_UPDATE_BROADCAST_ACTION");
        registerReceiver(receiver, filter);
		updateMessageCount();
		refreshTabs();
		updateDiscoveryDot();
        // The flag is cleared only when the notifier actually opens. With a null or empty list it
        // stays set and is checked again on the next resume.
        if(AndroidpnUtils.backgroundPushPending) {
        	if(com.videogo.alarm.AlarmLogInfoManager.getInstance().getPushAlarmList() != null && com.videogo.alarm.AlarmLogInfoManager.getInstance().getPushAlarmList().size() > 0) {
            Intent intent = new Intent(this, NotifierActivity.class);
            startActivity(intent);
            AndroidpnUtils.backgroundPushPending = false;
        	}
        }
	}
    @Override
    protected void onPause(){
        //解决解绑的广播
    	if(receiver != null){
    		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
    		// registered. Catching it lets onPause always reach super.onPause().
    		try{
    			unregisterReceiver(receiver);
    		}catch(IllegalArgumentException exp){
    			exp.printStackTrace();
    		}
    	}
        // A pending transition is applied only when at least one of the two animation ids is
        // non-zero. AnimationUtil.disableAnimations() is called only after they are used.
        if(0 == AnimationUtil.enterAnimation && 0 == AnimationUtil.exitAnimation){
        	
        }else{
        	MainTabActivity.super.overridePendingTransition(AnimationUtil.enterAnimation,
        			AnimationUtil.exitAnimation);
        	AnimationUtil.disableAnimations();
        }
        super.onPause();
        HikStat.onPause(30002);
        LogUtil.debugLog("MyTabHostActivity","MainTabActivity onPause..");
        
    }
    /**
     * Counts above 99 show as "99+". Zero or a negative count hides the badge but keeps its layout
     * space. Unlike onEventMainThread, visibility here does not depend on LocalInfo.isLogin().
     */
    final void updateMessageCount() {
        int unreadCount = com.videogo.message.MessageManager.getInstance().getUnreadCount();
        if(unreadCount > 0){
        	messageNoText.setVisibility(View.VISIBLE);
        	if(unreadCount>99){
        		messageNoText.setText("99+");
        	}else{
				messageNoText.setText(String.valueOf(unreadCount));
        	}
        }else{
        	messageNoText.setVisibility(View.INVISIBLE);
        }
    }
    public final void refreshTabs() {
    	 // Posting through runOnUiThread lets refreshTabs be called from any thread.
    	 runOnUiThread(new VersionDotRunnable(this));
    }
    public final void updateDiscoveryDot(){
        discoveryNewView.setVisibility(mainController.hasDot("ezviz") ? View.VISIBLE:View.GONE);
    }
    /**
     *<p/>
     *<br>o> tab监听</br>
     */
    public void onClick(View v) {
        // Each branch switches only if the tapped tab is not already current. It fades out the old
        // view, switches, then fades in, because getCurrentView() changes with setCurrentTabByTag.
        switch (v.getId()) {
            case R.id.tab_message_layout:
                HikStat.onEvent(this, com.videogo.stat.HikAction.MT_message);
                if (!"message".equals(tabHost.getCurrentTabTag())) {
                	if(settings != null){
                		// Set only when actually switching to the message tab, and only if
                		// settings is non-null.
                		settings.setMessageTabVisited(true);
                	}
                    tabHost.getCurrentView().startAnimation(tabFadeOut);
                    tabHost.setCurrentTabByTag("message");
                    tabHost.getCurrentView().startAnimation(tabFadeIn);
                    //设置标签页无效
                    setTabEnabled(1);
                }
                break;
                
            case R.id.tab_myvstone_layout:
                HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_MYCAMERALLIST_click);
                if (!"myvstone".equals(tabHost.getCurrentTabTag())) {
                	
                    tabHost.getCurrentView().startAnimation(tabFadeOut);
                    tabHost.setCurrentTabByTag("myvstone");
                    tabHost.getCurrentView().startAnimation(tabFadeIn);
                    setTabEnabled(0);
                }
                break;
                
            case R.id.tab_discovery_layout:
                if (!"discovery".equals(tabHost.getCurrentTabTag())) {
                    tabHost.getCurrentView().startAnimation(tabFadeOut);
                    tabHost.setCurrentTabByTag("discovery");
                    tabHost.getCurrentView().startAnimation(tabFadeIn);
                    setTabEnabled(5);
                }
                break;
                
            case R.id.tab_more_layout:
                HikStat.onEvent(this, com.videogo.stat.HikAction.MT_more);
                if (!"more".equals(tabHost.getCurrentTabTag())) {
                	
                    tabHost.getCurrentView().startAnimation(tabFadeOut);
                    tabHost.setCurrentTabByTag("more");
                    tabHost.getCurrentView().startAnimation(tabFadeIn);
                    setTabEnabled(4);
                }
                break;
        }
    }

    /**
     * 标签是有效的
     * @param index
     */
	public final void setTabEnabled(int index) {
		// The selected tab's button is disabled so a repeated tap has no effect. Indexes 0, 1, 5
		// and 4 match the calls in onClick, and any other value changes nothing. Only case 4 skips
		// refreshTabs.
		switch (index) {
		case 0:
			myVstoneLayout.setEnabled(false);
			messageLayout.setEnabled(true);
			discoveryLayout.setEnabled(true);
			moreLayout.setEnabled(true);
            refreshTabs();
			break;
			
		case 1:
			myVstoneLayout.setEnabled(true);
            messageLayout.setEnabled(false);
            discoveryLayout.setEnabled(true);
            moreLayout.setEnabled(true);
            refreshTabs();
			break;
			
		case 5:
			myVstoneLayout.setEnabled(true);
			messageLayout.setEnabled(true);
            discoveryLayout.setEnabled(false);
            moreLayout.setEnabled(true);
            refreshTabs();
			break;
			
		case 4:
			myVstoneLayout.setEnabled(true);
			messageLayout.setEnabled(true);
            discoveryLayout.setEnabled(true);
            moreLayout.setEnabled(false);
			break;
        }
    }
    public final void setNaviBarVisible(boolean isVisible){
    	// The bar and its divider are hidden together with GONE, so the layout reclaims their
    	// space.
    	naviBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    	naviBarDivider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

		//停止下载设备更新服务
		Intent intent = new Intent();
		// The stop broadcast is always sent, while the start in onCreate is sent only when
		// settings.isUpgradeAutoDownloadEnabled() is true.
		intent.setAction("com.vedeogo.action.DEVICE_UPGRADE_AUTO_DOWNLOAD_STOP");
		this.sendBroadcast(intent);
		// Pairs with registerSticky in onCreate.
		EventBus.getDefault().unregister(this);
		Utils.clearNotifications(this);
        ((CustomApplication)getApplication()).setMainTabActivity(null);
    };
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	// Back is consumed on key down and sends the task to the background instead of finishing
    	// this activity. The matching key up still goes to super.
    	if (event.getAction() == KeyEvent.ACTION_DOWN) {
    	    switch (event.getKeyCode()) {   
    	        case KeyEvent.KEYCODE_BACK:
    	            moveTaskToBack(true);
    	            return true;   
    	    }
    	}
    	return super.dispatchKeyEvent(event);
    }
    @Override
    public final void onUpdateResult(int arg0, RemoteVersion arg1, boolean arg2) {
         // The remote version is handed over for every result type, before the switch. Types 1 and
         // 2 open UpdateActivity and differ only in update_force. Types -1, 0, 100 and 1000 are
         // only logged, and other values are ignored.
         com.videogo.update.UpdateManager.getInstance().setRemoteVersion(arg1);
         switch (arg0) {
         case -1:
         	LogUtil.debugLog("MyTabHostActivity","CheckVersion resultType:"+arg0);
         	break;
         case 1:
         	//自动更新
         	 Intent intent = new Intent(MainTabActivity.this,UpdateActivity.class);
         	 intent.putExtra("client_version_info", arg1);
         	 intent.putExtra("update_force", false);
         	 intent.putExtra("update_is_exist", arg2);
      	     startActivity(intent);
             break;
         case 2:
         	//强制更新
         	intent = new Intent(MainTabActivity.this,UpdateActivity.class);
         	intent.putExtra("client_version_info", arg1);
         	intent.putExtra("update_force", true);
         	intent.putExtra("update_is_exist", arg2);
      	    startActivity(intent);
             break;
         case 100:
         	LogUtil.debugLog("MyTabHostActivity","CheckVersion resultType:"+arg0);
         	 break;
         case 0:
         case 1000:
         	LogUtil.debugLog("MyTabHostActivity","CheckVersion resultType:"+arg0);
         	break;
         }
     }
    
    public void onEventMainThread(UnreadMessageEvent event){
    	LogUtil.debugLog("MyTabHostActivity","EventBus UnreadMessageEvent");
    	// Unlike updateMessageCount, a positive count is shown only when LocalInfo.isLogin() is true.
    	if(event.alarmCount > 0){
        	messageNoText.setVisibility(com.videogo.util.LocalInfo.isLogin() ? View.VISIBLE : View.INVISIBLE);
        	if(event.alarmCount>99){
        		messageNoText.setText("99+");
        	}else{
        		messageNoText.setText(String.valueOf(event.alarmCount));
        	}
        }else{
        	messageNoText.setVisibility(View.INVISIBLE);
        }
    }
    
    public static void startMainTab(Context context) {
    	Intent intent = new Intent(context, MainTabActivity.class);   
		// CLEAR_TOP finishes any activities stacked above an existing MainTabActivity in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
		context.startActivity(intent);
    }
    
    
}
