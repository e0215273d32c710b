/*
 * Shows the app-update dialog for the RemoteVersion passed in the intent, and drives downloading,
 * verifying and installing the new package. onCreate picks the dialog's two buttons from the
 * update_is_exist and update_force extras, and their listener classes call back into
 * startDownload, installApk, cancelDownload and finish. DownloadTask streams the package to
 * ClientApp.apk in Downloads and publishes throttled progress to the dialog. It hands the file to
 * installApk only when status ends at DownloadSuccess.
 */
package com.welrivik.xdenvision.update;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.videogo.common.HikAsyncTask;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.resp.RemoteVersion;
import com.videogo.update.CheckUpdateTask;
import com.videogo.util.LogUtil;
import com.videogo.util.MemoryUtil;
import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateActivity extends RootActivity {
    // 下载状态
    static final int DefaultStatus = 3;
    /**
     * Values of status: DefaultStatus before a download or after a cancel, Downloading while the
     * task runs, then DownloadSuccess or DownloadFailed.
     */
    static final int Downloading = 4;
    static final int DownloadSuccess = 5;
    static final int DownloadFailed = 6;

    RemoteVersion remoteVersion = null;
    CustomApplication app;
    AlertDialog dialog;
    private View dialogView;
    private TextView contentView;
    private ProgressBar progressBar;
    private TextView ratioView;
    private boolean isExist = false;
    private boolean isForce = false;
    /**
     * Volatile because downloadApk and doInBackground write it on the download thread while the
     * button listeners read it.
     */
    volatile int status = DefaultStatus;
    private long packageSize;
    DownloadTask downloadTask;

    /**
     * 执行动作：取消下载
     */
    public final void cancelDownload() {
        // Precondition: downloadTask is set. The listeners call this only while status is
        // Downloading, which startDownload sets just before creating the task.
        Utils.showToast(this, R.string.download_canceled);
        // Sets the task's cancelled3 flag; downloadApk checks it after writing each chunk and then
        // stops reading.
        downloadTask.getHandler();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.app = (CustomApplication) getApplication();
        // Registered under its local class name so the application's finishAllSingleActivitys,
        // called by ExitTask, also closes this activity.
        this.app.addSingleActivity(getLocalClassName(), this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.remoteVersion = ((RemoteVersion) extras.getParcelable("client_version_info"));
            this.isExist = extras.getBoolean("update_is_exist");
            this.isForce = extras.getBoolean("update_force");
        }
        this.dialog = new AlertDialog.Builder(this).create();
        this.dialogView = LayoutInflater.from(this).inflate(R.layout.update_notify, null);
        this.dialog.setTitle(getString(R.string.update_dialog_title));
        this.dialog.setView(this.dialogView);
        // With outside touches ignored and KeyBlocker consuming keys, the two buttons are the only
        // way to leave the dialog.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setOnKeyListener(new KeyBlocker(this));
        this.dialog.setOnDismissListener(new DismissListener(this));
        this.contentView = ((TextView) this.dialogView.findViewById(R.id.content));
        this.progressBar = ((ProgressBar) this.dialogView.findViewById(R.id.progress));
        this.ratioView = ((TextView) this.dialogView.findViewById(R.id.ratio));
        this.ratioView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);

        // Needs the client_version_info extra, because remoteVersion is dereferenced here.
        this.packageSize = this.remoteVersion.getFileSize();
        // Turns each literal backslash followed by n in the release note into a real line break,
        // so one stored line can display as several.
        String str = this.remoteVersion.getReleaseNote().replace("\\n", "\n");

        this.contentView.setText(
                getString(R.string.update_content_version) + "\n" +
                        getString(R.string.update_packagesize) + Utils.formatSize(this.packageSize) +
                        "\n" + getString(R.string.update_changelog) + "\n" + str);

        // Both choices sit on the negative button: install when the package is already downloaded,
        // otherwise download it first.
        if (!this.isExist) {
            this.dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getText(R.string.update_download_now), new DownloadClickListener(this));
        } else {
            this.dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getText(R.string.update_intstall_now), new InstallClickListener(this));
        }
        // A forced update offers exit in place of postponing; exit logs out and kills the process.
        if (this.isForce)
            this.dialog.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.update_exit), new ExitClickListener(this));
        else
            this.dialog.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.update_next_time), new LaterClickListener(this));

        this.dialog.show();
    }

    public void finish() {
        // Every close path ends here, so the caller always receives RESULT_OK, whether or not the
        // update was installed.
        setResult(RESULT_OK);
        super.finish();
    }

    protected final void installApk(String apkUri) {
        // The package installer, an ACTION_VIEW with the APK MIME type, is launched only when
        // storage is mounted. The dialog is closed and the activity finished in either case.
        if (Environment.getExternalStorageState().equals("mounted") == false) {
            Utils.showToast(this, R.string.images_manager_no_SDCard);
        } else {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(apkUri), "application/vnd.android.package-archive");
            this.startActivity(intent);
        }
        if ((isFinishing() == false) && (this.dialog != null))
            this.dialog.dismiss();
        finish();
    }

    protected final void installApk(File apkFile) {
        if (Environment.getExternalStorageState().equals("mounted") == false) {
            Utils.showToast(this, R.string.images_manager_no_SDCard);
        } else {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            this.startActivity(intent);
        }
        if ((isFinishing() == false) && (this.dialog != null))
            this.dialog.dismiss();
        finish();
    }

    static void deleteDownloadedApk() {
        File apkFile = new File(Environment.getExternalStorageDirectory() +
                "/" + Environment.DIRECTORY_DOWNLOADS + "/ClientApp.apk");
        if (apkFile.exists())
            if (!apkFile.delete()) {
                LogUtil.errorLog("UpdateActivity", "delete failed");
            }
    }

    // 检查存储状态和剩余空间后开始下载
    static void startDownload(UpdateActivity updateActivity) throws IllegalArgumentException {
        // Clears any earlier package first so a stale or partial file is not left at the fixed
        // path.
        deleteDownloadedApk();
        // mkdirs also returns false when the directory already exists, so this log does not by
        // itself mean failure.
        if (Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).mkdirs() == false) {
            LogUtil.errorLog("UpdateActivity", "DIRECTORY_DOWNLOADS not created");
        }
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Utils.showToast(updateActivity, R.string.images_manager_no_SDCard);
            if ((updateActivity.isFinishing() == false)
                    && (updateActivity.dialog != null))
                updateActivity.dialog.dismiss();
            updateActivity.finish();
        } else if (MemoryUtil.getAvailableExternalSize() < 104857600L) {
            Utils.showToast(updateActivity, R.string.download_failed_space);
            if ((updateActivity.isFinishing() == false)
                    && (updateActivity.dialog != null))
                updateActivity.dialog.dismiss();
            updateActivity.finish();
        } else {
            // Set before the task starts, so a cancel tapped right away sees Downloading and calls
            // cancelDownload.
            updateActivity.status = Downloading;
            updateActivity.downloadTask = updateActivity.new DownloadTask();
            updateActivity.downloadTask.execute2(new String[0]);
        }
    }

    private final class DownloadTask extends HikAsyncTask {
        private volatile boolean cancelled3 = false;

        public DownloadTask() {
        }

        public final void getHandler() {
            this.cancelled3 = true;
        }

        @Override
        protected final void onPostExecute(Object result) {
            File apkFile = (File) result;
            // Installs only a file that exists and whose status is DownloadSuccess, meaning it was
            // read to the end and its checksum matched.
            if ((apkFile != null) && (apkFile.exists()) && (UpdateActivity.this.status == DownloadSuccess)) {
                UpdateActivity.this.installApk(apkFile);
            } else {
            	// Any other outcome removes the partial file. The toast and finish happen only for
            	// DownloadFailed, so a cancelled download ends silently here.
            	UpdateActivity.deleteDownloadedApk();
                if (status == DownloadFailed)
                {
                    Utils.showToast(UpdateActivity.this, R.string.download_error);
                    if ((UpdateActivity.this.isFinishing() == false) && (UpdateActivity.this.dialog != null))
                        UpdateActivity.this.dialog.dismiss();
                    UpdateActivity.this.finish();
                }
            }
        }

        @Override
        protected final void onProgressUpdate(Object[] values) {
            Long[] longs = (Long[]) values;
            long l = longs[0];
            if (UpdateActivity.this.dialog != null) {
                ratioView.setVisibility(View.VISIBLE);
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                String str = Utils.formatDownloadProgress(l, packageSize);
                // With packageSize 0 the bar is shown but never set, which avoids dividing by
                // zero.
                if (packageSize != 0) {
                    // Example: 5,242,880 of 10,485,760 bytes gives 100 * l / packageSize = 50.
                    int i = (int) (100 * l / packageSize);
                    // A count past packageSize, such as 120, is capped at 100 and shown as 100%.
                    if (i > 100) {
                        progressBar.setProgress(100);
                        ratioView.setText("100%");
                    } else {
                        progressBar.setProgress(i);
                        ratioView.setText(str);
                    }
                }
            }
        }

        private File downloadApk() {
            File file = null;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            HttpURLConnection httpURLConnection = null;
            try {
                status = Downloading;
                URL url = new URL(remoteVersion.getDownloadUrl());
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.connect();
                inputStream = httpURLConnection.getInputStream();
                String str = Environment.getExternalStorageDirectory() +
                        "/" + Environment.DIRECTORY_DOWNLOADS + "/ClientApp.apk";
                file = new File(str);
                fileOutputStream = new FileOutputStream(file);

                byte[] arrayOfByte = new byte[1024];
                long l1 = 0L;
                long l2 = System.currentTimeMillis();
                while (true) {
                    int k = inputStream.read(arrayOfByte);
                    l1 += k;
                    // l2 holds the time of the last publish. A read 150 ms after it sets l3 back
                    // to l2 so nothing moves, while one at 250 ms publishes and becomes the new l2
                    // below.
                    long l3 = System.currentTimeMillis();
                    // 每隔200毫秒更新一次进度
                    if (l3 - l2 > 200L)
                        publishProgress(new Long[]{l1});
                    else
                        l3 = l2;
                    // A read of zero or fewer bytes ends the stream; the final total is published
                    // even inside the 200 ms window.
                    if (k <= 0) {
                        status = DownloadSuccess;
                        publishProgress(new Long[]{l1});
                        break;
                    }
                    fileOutputStream.write(arrayOfByte, 0, k);
                    // The flag is checked only after a chunk is written. Breaking here leaves
                    // status short of DownloadSuccess, so onPostExecute deletes the file.
                    if (cancelled3) {
                        break;
                    }
                    l2 = l3;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A bad URL or any I/O error marks the download failed; a partly written file is
                // still returned.
                status = DownloadFailed;
            } catch (IOException e) {
                e.printStackTrace();
                status = DownloadFailed;
            } finally {
                // Closes whatever was opened, whichever way the loop ended; close errors are only
                // printed.
                if (inputStream != null)
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                if (fileOutputStream != null)
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                if (httpURLConnection != null)
                    httpURLConnection.disconnect();
            }
            return file;
        }

        @Override
        protected final Object doInBackground(Object[] p) {
            File file = downloadApk();
            // Only a package whose MD5 is the checksum the server gave for it goes on to be installed;
            // any other counts as a failed download.
            if ((status == DownloadSuccess) && !CheckUpdateTask.isApkDownloaded(remoteVersion.getChecksum()))
                status = DownloadFailed;
            return file;
        }
    }
}
