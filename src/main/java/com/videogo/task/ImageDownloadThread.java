package com.videogo.task;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.videogo.util.AppConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageDownloadThread extends Thread
{

    private String imageUrl;

    private String fileName;

    private Handler handler;

    private String saveDirectory;

    private String broadcastAction;

    public ImageDownloadThread(String url, String fileName, String saveDir)
    {
        this(url, fileName, saveDir, (byte) 0);
    }

    private ImageDownloadThread(String url, String fileName, String saveDir, byte marker)
    {
        imageUrl = url;
        this.fileName = fileName;
        handler = null;
        saveDirectory = AppConfig.getInstance().getCachePath() + saveDir;
        broadcastAction = null;
    }

    @Override
    public final void run()
    {
        super.run();
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection httpUrl = (HttpURLConnection) url.openConnection();
            httpUrl.setConnectTimeout(5 * 1000);
            httpUrl.setRequestMethod("GET");

            Bitmap bitmap = null;
            if (httpUrl.getResponseCode() == 200) {
                InputStream is = httpUrl.getInputStream();
                try {
                    bitmap = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                    httpUrl.disconnect();
                }
            }
            if (bitmap == null) {
                notifyFailure();
            } else {
                String filename = fileName;
                File file = new File(saveDirectory);
                if (!file.exists()) {
                    file.mkdir();
                }

                file = new File(saveDirectory + filename);

                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
                bos.close();

                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = 52;
                    handler.sendMessage(message);
                }
                if (!TextUtils.isEmpty(broadcastAction)) {
                    Intent addMsgIntent = new Intent();
                    addMsgIntent.setAction(broadcastAction);
                    addMsgIntent.putExtra(broadcastAction, 52);
                    AppConfig.getInstance().getContext().sendBroadcast(addMsgIntent);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure();
        }
    }

    private void notifyFailure()
    {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 53;
            handler.sendMessage(message);
        }
        if (!TextUtils.isEmpty(broadcastAction)) {
            Intent addMsgIntent = new Intent();
            addMsgIntent.setAction(broadcastAction);
            addMsgIntent.putExtra(broadcastAction, 53);
            AppConfig.getInstance().getContext().sendBroadcast(addMsgIntent);
        }
    }

    public static boolean fileExists(String fileName, String saveDir)
    {
        boolean isExist = false;
        if(fileName == null || fileName.equals("")) {
            return false;
        }
        String path = AppConfig.getInstance().getCachePath() + saveDir;
        File file = new File(path + fileName);
        if (file.exists()) {
            isExist = true;
        }
        return isExist;
    }
    
    public static void deleteFile(String fileName, String saveDir){
        if(fileName == null || fileName.equals("")) {
            return;
        }
        String path = AppConfig.getInstance().getCachePath() + saveDir;
        File file = new File(path + fileName);
        if (file.exists()) {
            file.delete();
        }
    }
}
