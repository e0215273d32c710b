/*
 * Plays one notice cue at a time, chosen by the ringer mode. The MediaPlayer and Vibrator are kept
 * in static fields so that stopNotice can end whatever playNotice started. In silent mode nothing
 * happens, in vibrate mode the device vibrates, and in other modes it plays either the strong raw
 * sound or the default notification sound.
 */
package com.welrivik.xdenvision.androidpn;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.welrivik.xdenvision.R;

import java.io.IOException;

/**
 * 提示音播放工具类
 */
public class NoticeVoiceUtil {
    /**
     * Shared by every call and replaced each time a sound plays; stopNotice stops, releases and
     * clears it.
     */
    private static MediaPlayer player;
    private static Vibrator vibrator;
    
    /**
     * 停止播放
     */
    public static void stopNotice() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        if ( player != null ) {
            player.stop();
            player.release();
        }
        player = null;
    }
    
    /**
     * 播放提示音或震动
     * @param context 上下文
     * @param isStrong 是否强缀报警提示
     */
    public static void playNotice(Context context, boolean isStrong) {
        AudioManager audioService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mode = audioService.getRingerMode();
        
       
        if ( mode == AudioManager.RINGER_MODE_SILENT) {
            //静音模式 不播放声音，不震动
            
        } else if (mode == AudioManager.RINGER_MODE_VIBRATE ) {
            //震动模式 只震动
            if ( vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            } else {
                // Any running vibration is cancelled before the new pattern starts.
                vibrator.cancel();
            }
            if ( isStrong) {
                // The pattern waits 200 ms, then vibrates for 1000 ms, three times; a repeat index
                // of -1 plays it once.
                long[] pattern = {200, 1000, 200, 1000, 200, 1000};
                vibrator.vibrate(pattern, -1);
            } else {
                long[] pattern = {200, 1000 };
                vibrator.vibrate(pattern, -1);
            }
        } else {
            //普通模式 播放音乐
            if ( player != null) {
                // The previous player is released before the new one replaces it.
                player.release();
            }
            try {
                player = new MediaPlayer();
                
                player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                
                if ( isStrong ) {
                    AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.notice_strong);
                    player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                   file.close();
                } else {
                    player.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                }
                // prepare runs synchronously. If any step throws one of the caught exceptions, the
                // error is printed and the new player stays in the field unstarted.
                player.prepare();
                player.start();
                
            }catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            
        }
        
    }

}
