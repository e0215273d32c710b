/*
 * Keeps a delayed task on the main looper that finishes the activity, and onActivity removes and
 * reposts that task so each call restarts the full delay. onResume registers for battery
 * broadcasts and restarts the timer. onPause cancels the timer and unregisters the receiver, and
 * shutdown only cancels. While the device is plugged in, the receiver cancels the task.
 */
package com.videogo.scan.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the scan page after five minutes without a scan, to save the battery; not while the
 * device is on power.
 */
public final class InactivityTimer {

  /**
   * 5 * 60 * 1000 = 300000 ms; the L suffix makes the product a long.
   */
  private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

  private final Activity activity;
  private final BroadcastReceiver powerStatusReceiver;
  private final Handler handler;
  private final Runnable finishTask;
  private boolean registered;

  public InactivityTimer(Activity activity) {
    this.activity = activity;
    this.powerStatusReceiver = new PowerStatusReceiver();
    this.handler = new Handler(Looper.getMainLooper());
    this.finishTask = new FinishTask();
    registered = false;
    onActivity();
  }

  /**
   * Starts the five minutes again (a scan happened).
   */
  public synchronized void onActivity() {
    cancel();
    handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
  }

  public synchronized void onPause() {
    cancel();
    // The flag keeps the receiver from being registered twice and from being unregistered while
    // not registered; unregisterReceiver throws IllegalArgumentException in that case.
    if (registered) {
      activity.unregisterReceiver(powerStatusReceiver);
      registered = false;
    }
  }

  public synchronized void onResume() {
    if (!registered) {
      activity.registerReceiver(powerStatusReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
      registered = true;
    }
    onActivity();
  }

  public void shutdown() {
    cancel();
  }

  private synchronized void cancel() {
    handler.removeCallbacks(finishTask);
  }

  private final class FinishTask implements Runnable {
    @Override
    public void run() {
      activity.finish();
    }
  }

  private final class PowerStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
        // 0 indicates that we're on battery
        boolean onBatteryNow = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
        if (onBatteryNow) {
          onActivity();
        } else {
          cancel();
        }
      }
    }
  }
}
