/*
 * Declares the contract for a remote playback controller: it takes device, camera and file
 * details, starts, pauses, resumes and stops playback, and exposes playback time, traffic
 * counters, report data, sound, capture and recording. StartPlayBackTask reaches one through the
 * manager's getPlayController when a cloud file still lacks a download path.
 */
package com.videogo.remoteplayback;

import android.content.res.Resources;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.VideoGoException;
import com.videogo.report.playback.PlayBackInfo;
import com.videogo.report.playback.PlayBackReportInfo;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.widget.CustomRect;

import java.util.Calendar;
import java.util.List;

public interface RemotePlayBackControl {
    
    void setFileInfo(RemotePlayBackFile playBackFile, List<RemoteFileInfo> listLocal,
            List<CloudFile> listCloud);
    
    void setStartTime();
    
    void startPlay(String checkSum) throws VideoGoException;
    
    void setCameraInfo(DeviceInfoEx deviceInfoEx, CameraInfoEx cameraIno, int channelNum, DeviceInfoEx albumDeviceInfo);
    
    void startPlay() throws VideoGoException;
    
    int getTimeOffset();
    
    int getPlayBackType();
    
    void pausePlay() throws VideoGoException;
    
    void resumePlay() throws VideoGoException;
    
    void stopPlay();
    
    void setHandler(Handler handler);
    
    void setPlaySurface(SurfaceHolder surface);
    
    SurfaceHolder getPlaySurface();
    
    void setDisplayRegion(boolean enable, CustomRect oRect, CustomRect realRect) throws VideoGoException;
    
    Calendar getOSDTime();
    
    PlayBackReportInfo getPlayBackReportInfo();
    
    long getStreamFlow();
    
    void resetStreamFlow();
    
    void setAbort();
    
    /**
     * The start task treats 0 as success, -1 as no record to play, and any other value as an error
     * code passed on to the handler.
     */
    int searchCloudFileInfo(CloudFile cloudFile, String deviceSerial);
    
    boolean openSound();
    
    boolean closeSound();
    
    boolean capturePictrue(String localPath, String devPath, Resources res, int flag) throws VideoGoException;
    
    void startRecord(String recordRootPath, String devPath, Resources res, int show_waterprint) throws VideoGoException;
    
    void stopRecord();
    
    PlayBackInfo getPlayBackInfo();

}
