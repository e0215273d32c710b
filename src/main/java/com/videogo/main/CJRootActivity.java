/*
 * Base activity lifecycle. onCreate registers the activity with ActivityStack and fetches the
 * shared AppConfig; onDestroy removes it again. Pause and resume flip AppConfig.foreground and
 * report statId to the two statistics agents. Stop and start use AppConfig's in-background flag to
 * detect the whole app leaving or returning, then call RootActivity's preconnect or foreground
 * task.
 */
package com.videogo.main;

import android.os.Bundle;
import android.widget.Toast;

import com.dianping.app.MyApplication;
import com.umeng.analytics.MobclickAgent;
import com.videogo.common.ActivityStack;
import com.videogo.stat.HikStat;
import com.videogo.util.AppConfig;
import com.videogo.util.Utils;

import org.kymjs.kjframe.plugin.CJActivity;

/**
 * activity基类
 */
public class CJRootActivity extends CJActivity {

    /**
     * Toast
     */
    private Toast toast = null;

    /**
     * 是否处于活动状态
     */
    private boolean started = false;
    
    /**
     * Sentinel -1 until a subclass sets its own id; passed to HikStat on every pause and resume.
     */
    protected int statId=-1;

    private AppConfig appState = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ActivityStack.getInstance().addActivity(b);
        // Later callbacks dereference appState, so they rely on this running first.
        appState = AppConfig.getInstance();
        
        
    }

    @Override
    public void onPause() {
        super.onPause();
        appState.foreground = false;
        MobclickAgent.onPause(b);
        HikStat.onPause(statId);
    }

    @Override
    public void onResume() {
        super.onResume();
        appState.foreground = true;
        MobclickAgent.onResume(b);
        HikStat.onResume(statId);
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
        Utils.onActivityStop(b);

        // 应用转入后台时，标记状态并安排后台处理
        if(!appState.isInBackground() && !Utils.isAppOnForeground(this)) {
            // Once set, the flag stops further stops from rescheduling until onStart clears it.
            appState.setInBackground(true);
            RootActivity.schedulePreconnect(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        Utils.onActivityStart(b);

        // 应用从后台回到前台时，清除标记并执行前台任务
        if (appState.isInBackground()) {
            appState.setInBackground(false);
            RootActivity.doForegroundTask();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        ActivityStack.getInstance().removeActivity(b);
        
        ((MyApplication) b.getApplication()).removeSingleActivity(b);
    }

}
