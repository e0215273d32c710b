/*
 * Runs the upload work as a started and bound service in front of UploadManagerHub, keyed by a
 * target name such as ftpServerInfo.name. The service is itself the hub's task listener.
 * registerUploadListener stores a per-name listener and wires the hub to this service, so hub
 * events pass through the forwarding methods to the listener mapped to the task's device id. The
 * service stops itself on unbind when the current task is finished, or when a task for
 * currentSerial finishes while nothing is bound. A connectivity receiver is active from onCreate
 * until onDestroy.
 */
package com.welrivik.xdenvision.fileupdate;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.videogo.util.LogUtil;
import com.welrivik.xdenvision.fileupdate.util.CompletionCallback;
import com.welrivik.xdenvision.fileupdate.util.FtpServerInfo;
import com.welrivik.xdenvision.fileupdate.util.UploadFile;
import com.welrivik.xdenvision.fileupdate.util.UploadManagerHub;
import com.welrivik.xdenvision.fileupdate.util.UploadTaskManager;
import com.welrivik.xdenvision.fileupdate.util.UploadTaskManager.UploadTaskListener;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

public class UploadService extends Service implements UploadTaskListener {
    /**
     * Returned from every onStartCommand, so the system does not recreate the service after
     * killing it.
     */
    private int startMode = START_NOT_STICKY;
    private String TAG = "UploadService";
    private IBinder binder = null;
    private UploadManagerHub uploadManager = null;
    /**
     * Incremented on each bind and rebind, but reset to zero on unbind. A zero value means no
     * client is attached.
     */
    private int bindCount = 0;
    private NotificationManager notificationManager = null;
    private BroadcastReceiver connectivityReceiver;
    CompletionCallback transferListener;
    /**
     * One listener per target name. A later registration under the same name replaces the earlier
     * one.
     */
    private HashMap<String, UploadTaskListener> listenerMap = new HashMap<String, UploadTaskListener>();
    /**
     * The name from the latest startUpload call. The stop checks in onUnbind and onTaskFinish
     * compare against it.
     */
    private String currentSerial = "";
    boolean active = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.errorLog(TAG, "uploadservice onStartCommand");
        return startMode;
    }

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) this
                .getSystemService(NOTIFICATION_SERVICE);
        binder = new LocalBinder();
        uploadManager = UploadManagerHub.getInstance(this);
        this.connectivityReceiver = new ConnectivityReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.setPriority(1000);
        registerReceiver(connectivityReceiver, filter);
        LogUtil.debugLog(TAG, "UploadService onCreate ... ");
    }

    /**
     * Starts the service before binding it, so it keeps running after clients unbind until it
     * calls stopSelf. Returns false, doing nothing, if either argument is null.
     */
    public static boolean bindUploadService(Activity activity, ServiceConnection connection) {
        if (activity != null && connection != null) {
            activity.startService(new Intent(activity, UploadService.class));
            return activity.bindService(new Intent().setClass(activity, UploadService.class),
                    connection, Context.BIND_AUTO_CREATE);
        }
        return false;
    }

    @Override
    public final void onTaskProgress(UploadTaskManager manager) {
        // Each callback is forwarded to the listener registered for the manager's device id and
        // dropped when none is registered.
        if (getListener(manager.getDeviceId()) != null) {
            getListener(manager.getDeviceId()).onTaskProgress(manager);
        }
    }

    @Override
    public final void onFileStart(UploadTaskManager manager, UploadFile file) {
        if (getListener(manager.getDeviceId()) != null) {
            getListener(manager.getDeviceId()).onFileStart(manager, file);
        }
    }

    @Override
    public final void onFileStop(UploadTaskManager manager, UploadFile file) {
        if (getListener(manager.getDeviceId()) != null) {
            getListener(manager.getDeviceId()).onFileStop(manager, file);
        }
    }

    @Override
    public final void onFileEnd(UploadTaskManager manager, UploadFile file) {
        if (getListener(manager.getDeviceId()) != null) {
            getListener(manager.getDeviceId()).onFileEnd(manager, file);
        }
    }

    @Override
    public final void onTaskStart(UploadTaskManager manager) {
        if (getListener(manager.getDeviceId()) != null) {
            getListener(manager.getDeviceId()).onTaskStart(manager);
        }
    }

    @Override
    public final void onTaskFinish(UploadTaskManager manager) {
        if (getListener(manager.getDeviceId()) != null) {
            getListener(manager.getDeviceId()).onTaskFinish(manager);
        }
        String id = manager.getDeviceId();
        // Stops only when no client is bound and the finished task belongs to the most recently
        // started target.
        if (bindCount == 0 && id.equals(currentSerial)) {
            stopSelf();
        }
    }

    /**
     * Only records the listener. Unlike registerUploadListener, it does not make this service the
     * hub's listener for that name.
     */
    public final void registerListener(String name, UploadTaskListener l) {
        listenerMap.put(name, l);
    }

    public final class LocalBinder extends Binder {

        public UploadService getService() {
            return UploadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        bindCount++;
        LogUtil.debugLog(TAG, "UploadService onBind + bindedCount = " + bindCount);
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        bindCount++;
        LogUtil.debugLog(TAG, "UploadService onRebind + bindedCount = " + bindCount);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Resets the count instead of decrementing it. Returning true asks Android to call
        // onRebind for later binds instead of onBind.
        bindCount = 0;
        if (uploadManager.isFinished(currentSerial)) {
            this.stopSelf();
        }
        LogUtil.debugLog(TAG, "UploadService onUnbind + bindedCount = " + bindCount);
        return true;
    }

    public final boolean isUploading(String name) {
        return uploadManager.isFinished(name);
    }

    public final UploadFile addUploadFile(String name, String path,
            FtpServerInfo ftpServerInfo, Object f) throws FileNotFoundException {
        return uploadManager.createUpload(name, path, ftpServerInfo, f);
    }

    public final boolean deleteUploadFile(String name, UploadFile file) {
        return uploadManager.enqueue(name, file);
    }

    public final List<UploadFile> getUploadedFiles(String name) {
        return uploadManager.getFinishedFiles(name);
    }

    public final List<UploadFile> getPendingFiles(String name) {
        return uploadManager.getPendingFiles(name);
    }

    /**
     * Records the target before starting it, so the finish and unbind checks refer to this name.
     */
    public final void startUpload(String name) {
        currentSerial = name;
        if (uploadManager != null) {
            uploadManager.startUpload(name);
        }
    }

    public final void stopUpload(String name) {
        if (uploadManager != null) {
            uploadManager.cancelUpload(name);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        if (notificationManager != null) {
            notificationManager.cancel(3);
        }
        binder = null;
        notificationManager = null;
        LogUtil.debugLog(TAG, "UploadService onDestroy()");
    }

    private UploadTaskListener getListener(String name) {
        if (listenerMap.containsKey(name)) {
            return listenerMap.get(name);
        }
        return null;
    }

    public final void unregisterListener(String name) {
        listenerMap.remove(name);
    }

    /**
     * Both steps are needed: the hub reports to this service, which then forwards to the listener
     * stored here.
     */
    public final void registerUploadListener(String name, UploadTaskListener l) {
        this.listenerMap.put(name, l);
        this.uploadManager.setListener(name, this);
    }

    public final int getUploadCount(String name) {
        return uploadManager.getProgress(name);
    }

    public final void clearListeners() {
        this.listenerMap.clear();
    }

    /**
     * The listener is only stored here; the activity clears it with null before unbinding.
     */
    public final void setTransferListener(CompletionCallback l) {
        transferListener = l;
    }

}
