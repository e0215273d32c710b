/*
 * Reads the alarm from the intent, looks up its device, wires the views to listener classes and
 * loads the picture through ImageLoader. ImageListener reports the load back: it drives the
 * progress bar, shows the encrypted-picture panel or the password dialog on failure, and keeps the
 * bitmap in loadedImage. Saving and sharing work only from that kept bitmap. Any path that gets a
 * new password or verify code calls loadAlarmImage again, and DeleteAlarmTask deletes on a
 * background thread, then finishes with RESULT_OK.
 */
package com.welrivik.xdenvision.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.videogo.alarm.AlarmLogInfo;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.download.DecryptFileInfo;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;
import com.videogo.util.ConnectionDetector;
import com.videogo.widget.MatrixImageView;
import com.videogo.widget.TitleBar;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.realplay.MultiRealPlayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One alarm's picture, full screen: zoom, ask for the device password of an encrypted picture,
 * delete the alarm, save or share the picture, and jump to the live view or to the recording of
 * the alarm time.
 */
public class MessageImageActivity extends RootActivity {

    AlarmLogInfoEx alarmInfo;
    com.videogo.util.LocalInfo localInfo;
    View menuLayout;
    EditText passwordEdit;

    private TitleBar titleBar;
    private View bottomBar;
    private MatrixImageView imageView;
    private ProgressBar progressBar;
    private View encryptLayout;
    private DeviceInfoEx device;
    /**
     * Bitmap of the last completed load, the only source for saving and sharing; it stays null
     * while nothing has loaded.
     */
    private Bitmap loadedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_image_page);

        alarmInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_ALARM_INFO");
        localInfo = com.videogo.util.LocalInfo.getInstance();
        // Null when the account no longer holds this device, so every later use of device checks
        // for null first.
        device = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(alarmInfo.getDeviceSerial());

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        imageView = (MatrixImageView) findViewById(R.id.image);
        progressBar = (ProgressBar) findViewById(R.id.message_image_progress);
        menuLayout = findViewById(R.id.menu_layout);
        encryptLayout = findViewById(R.id.encrypt_layout);

        titleBar.setTitle(alarmInfo.getObjectName());
        titleBar.addBackButton(new MessageImageBackListener(this));
        // This title button only asks for confirmation; the deletion itself runs through
        // DeleteAlarmTask.
        titleBar.addRightButton(getText(R.string.delete), new ImageDeleteTitleListener());

        ((TextView) findViewById(R.id.message_time)).setText(alarmInfo.getAlarmOccurTime());
        ((CheckBox) findViewById(R.id.menu_more)).setOnCheckedChangeListener(new MessageImageCheckListener(this));
        // The menu starts hidden; the menu_more check box shows and hides it through its listener.
        menuLayout.setVisibility(View.GONE);
        menuLayout.setOnTouchListener(new MessageImageTouchBlocker(this));
        bottomBar.setOnTouchListener(new MessageImageTouchInterceptor(this));

        // A single listener instance serves the picture and all four menu buttons.
        MessageImageMenuClickListener menuListener = new MessageImageMenuClickListener(this);
        imageView.setOnClickListener(menuListener);
        findViewById(R.id.video_button).setOnClickListener(menuListener);
        findViewById(R.id.menu_play).setOnClickListener(menuListener);
        findViewById(R.id.menu_download).setOnClickListener(menuListener);
        findViewById(R.id.menu_share).setOnClickListener(menuListener);
        imageView.setOnZoomListener(new MessageImageMatrixListener(this));
        encryptLayout.setOnClickListener(new AlarmVerifyClickListener(this, alarmInfo));

        // the picture of a linked camera stands for a detector's alarm
        AlarmLogInfo picInfo = alarmInfo.getRelationAlarm();
        if (picInfo == null || picInfo.getAlarmTypeEnum() != com.videogo.alarm.AlarmType.DETECTOR_IPC_LINK) {
            picInfo = alarmInfo;
        }
        if (device == null && com.videogo.camera.CameraInfoManager.getInstance().getCameraInfoEx(alarmInfo.getDeviceSerial(), alarmInfo.getChannelNo()) == null) {
            // the device has left the account: the alarm can only be deleted
            new MessageImageDialogOwner(this, alarmInfo).show();
        }
        // The picture is still loaded after the device-left dialog is shown, so it stays visible
        // behind that dialog.
        loadAlarmImage(picInfo);
    }

    /** Loads (again) the picture, decrypting it with the device password when it is encrypted. */
    final void loadAlarmImage(AlarmLogInfo info) {
        // Hidden on every load, so a retry after a new password or code starts without the panel;
        // onLoadingFailed shows it again if decryption still fails.
        encryptLayout.setVisibility(View.GONE);
        // With no URL nothing is downloaded and loadedImage stays null, so a later save reports
        // failure.
        if (TextUtils.isEmpty(info.getAlarmPicUrl())) {
            imageView.setImageResource(R.drawable.event_list_fail_pic);
            progressBar.setVisibility(View.GONE);
            return;
        }
        // Decryption is requested only for encrypted alarms, with the serial and checksum passed
        // on to the downloader. A decryption failure shows the encrypted-picture image, while any
        // other failure shows the fail picture.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .needDecrypt(info.isEncrypted())
                .showImageForEmptyUri(R.drawable.event_list_fail_pic)
                .showImageOnFail(R.drawable.event_list_fail_pic)
                .showImageOnDecryptFail(R.drawable.alarm_encrypt_image_mid)
                .extraForDownloader(new DecryptFileInfo(info.getDeviceSerial(), info.getCheckSum())).build();
        ImageLoader.getInstance().displayImage(info.getAlarmPicUrl(), imageView, options, new ImageListener(info),
                new MessageImageProgressListener(this));
    }

    /** Asks for the device password of an encrypted picture; cancelling closes the screen. */
    final void showPasswordDialog() {
        passwordEdit = new EditText(this);
        passwordEdit.setHint(R.string.message_encrypt_inputpsw_tip_title);
        new AlertDialog.Builder(this)
                .setTitle(R.string.message_encrypt_inputpsw_tip_title)
                .setView(passwordEdit)
                .setPositiveButton(R.string.confirm, new DevicePasswordConfirmListener(this, device))
                .setNegativeButton(R.string.cancel, new MessageImageCloseListener(this))
                .setOnCancelListener(new MessageImageCancelListener(this))
                .show();
    }

    /** A tap on the picture shows or hides the bars around it. */
    final void toggleBars() {
        // Both bars follow the title bar's state, so they always show or hide together.
        int visibility = titleBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        titleBar.setVisibility(visibility);
        bottomBar.setVisibility(visibility);
    }

    /** Opens the live view of the alarm's camera. */
    final void playLive(AlarmLogInfo info) {
        Intent intent = new Intent(this, MultiRealPlayActivity.class);
        intent.putExtra("deviceSerial", info.getDeviceSerial());
        intent.putExtra("channelNo", info.getChannelNo());
        startActivity(intent);
    }

    /** Saves the shown picture into the pictures folder; returns the file or null. */
    final File saveImage() {
        // Null when the load failed, is still running or had no URL.
        if (loadedImage == null) {
            showToastText(getText(R.string.save_picture_fail));
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "alarm");
        // Every character that is not a letter or digit is stripped from the start time, so serial
        // "ABC" with start time "a-b:c" gives "ABC_abc.jpg". Saving the same alarm twice writes
        // over the same file.
        File file = new File(dir, alarmInfo.getDeviceSerial() + "_" + alarmInfo.getAlarmStartTime().replaceAll("[^0-9A-Za-z]", "") + ".jpg");
        FileOutputStream out = null;
        try {
            // If the folder cannot be made, the FileOutputStream constructor throws
            // FileNotFoundException, an IOException, and the catch below shows the failure toast.
            dir.mkdirs();
            out = new FileOutputStream(file);
            // JPEG at quality 90 out of 100.
            loadedImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            showToastText(getText(R.string.save_picture_fail));
            return null;
        } finally {
            // The stream is closed on both the success and the failure path; a failed close is
            // ignored and the success toast still follows.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
        showToastText(getText(R.string.alarm_message_save_success));
        return file;
    }

    /** Hands the saved picture to another app. */
    final void shareImage() {
        // Sharing saves first, so a shared picture also stays in the pictures folder and the save
        // toast shows; nothing is sent when saving fails.
        File file = saveImage();
        if (file != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            startActivity(Intent.createChooser(intent, getText(R.string.share)));
        }
    }

    /** Deletes the alarm on the server and closes the screen. */
    final void deleteAlarm(AlarmLogInfoEx alarm) {
        // doInBackground reads only the first element of this one-element array.
        new DeleteAlarmTask().execute2(new AlarmLogInfoEx[] {alarm});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the verify-code screen: try the picture again with the new code
        if (requestCode == 35 && resultCode == RESULT_OK) {
            // Picks the same picture source as onCreate: the related alarm only when it is a
            // detector-linked camera alarm.
            AlarmLogInfo picInfo = alarmInfo.getRelationAlarm();
            if (picInfo == null || picInfo.getAlarmTypeEnum() != com.videogo.alarm.AlarmType.DETECTOR_IPC_LINK) {
                picInfo = alarmInfo;
            }
            loadAlarmImage(picInfo);
        }
    }

    private final class ImageDeleteTitleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Delete sits on the negative button and Cancel on the positive one. Cancel has no
            // listener, so it only dismisses the dialog. Delete goes through the same click
            // listener as the device-left dialog, wrapped in a new MessageImageDialogOwner for
            // this alarm.
            new AlertDialog.Builder(MessageImageActivity.this)
                    .setMessage(R.string.delete_confirm)
                    .setPositiveButton(R.string.cancel, null)
                    .setNegativeButton(R.string.delete, new ImageDeleteClickListener(new MessageImageDialogOwner(MessageImageActivity.this, alarmInfo)))
                    .show();
        }
    }

    private final class ImageListener implements ImageLoadingListener {
        /**
         * The info actually loaded, which may be the related alarm rather than alarmInfo, so the
         * encryption check below matches the picture shown.
         */
        private final AlarmLogInfo info;

        ImageListener(AlarmLogInfo info) {
            this.info = info;
        }

        @Override
        public void onLoadingStarted(String s, View view) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            progressBar.setVisibility(View.GONE);
            // A failed picture that is not encrypted only hides the progress bar and shows the
            // fail drawable set in the options.
            if (info.isEncrypted()) {
                // an encrypted picture that did not open: a device with a known password asks
                // for it, any other offers its verify code
                encryptLayout.setVisibility(View.VISIBLE);
                if (device != null && device.getEncryptPwd() != null) {
                    showPasswordDialog();
                }
            }
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            progressBar.setVisibility(View.GONE);
            // When the loader hands back no bitmap, the drawable already in the view is used if it
            // is a BitmapDrawable; otherwise loadedImage stays null and saving reports failure.
            loadedImage = bitmap;
            if (bitmap == null) {
                Drawable drawable = imageView.getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    loadedImage = ((BitmapDrawable) drawable).getBitmap();
                }
            }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private final class DeleteAlarmTask extends HikAsyncTask<AlarmLogInfoEx, Void, Boolean> {
        private Dialog progressDialog;
        private int errorCode = 100000;
        private AlarmLogInfoEx alarm;

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            progressDialog = new WaitDialog(MessageImageActivity.this);
            // Cannot be cancelled, so the screen stays blocked until onPostExecute dismisses the
            // dialog.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected final Boolean doInBackground(AlarmLogInfoEx... params) {
            alarm = params[0];
            // 99991 marks a missing network detected before any server call, and onPostExecute
            // shows it as its own message.
            if (!ConnectionDetector.isNetworkAvailable(MessageImageActivity.this)) {
                errorCode = 99991;
                return false;
            }
            try {
                com.videogo.message.MessageManager messageManager = com.videogo.message.MessageManager.getInstance();
                // Without a log id the alarm is named by serial, channel, type and start time
                // instead.
                if (TextUtils.isEmpty(alarm.getAlarmLogId())) {
                    messageManager.deleteAlarmLog(alarm.getDeviceSerial(), alarm.getChannelNo(), alarm.getAlarmType(), alarm.getAlarmStartTime());
                } else {
                    messageManager.deleteAlarmLog(alarm.getAlarmLogId());
                }
            } catch (VideoGoNetSDKException e) {
                // The SDK's error code is kept for the failure toast, for example "(12345)" after
                // the fail text.
                errorCode = e.getErrorCode();
                return false;
            }
            return true;
        }

        @Override
        protected final void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            progressDialog.dismiss();
            if (success) {
                // The server delete succeeded, so the local copy is dropped too.
                // removeAlarmMessage is called only when the alarm was still unread, that is, read
                // status 0.
                com.videogo.alarm.AlarmLogInfoManager.getInstance().deleteAlarm(alarm);
                if (alarm.getReadStatus() == 0) {
                    com.videogo.message.MessageManager.getInstance().removeAlarmMessage();
                }
                showToastText(getText(R.string.alarm_message_del_success_txt));
                // RESULT_OK tells the opening screen that this alarm is gone before the screen
                // closes.
                setResult(RESULT_OK);
                finish();
            } else if (errorCode == 99991) {
                showToastText(getText(R.string.alarm_message_del_fail_network_exception));
            } else {
                showToastText(getText(R.string.alarm_message_del_fail_txt) + " (" + errorCode + ")");
            }
        }
    }
}
