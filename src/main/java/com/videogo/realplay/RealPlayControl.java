/*
 * Declares the operations a live-view screen calls on its player. They fall into play control
 * (camera info, surface, start, stop, abort), sound, capture and recording, hardware decoding, the
 * display region, and state and reporting (stream flow, OSD time, report info and error code).
 * Starting, capturing, taking a picture, recording and setting the display region can throw
 * VideoGoException.
 */
package com.videogo.realplay;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.VideoGoException;
import com.videogo.report.realplay.RealPlayInfo;
import com.videogo.report.realplay.RealPlayReportInfo;
import com.videogo.widget.CustomRect;

import java.util.Calendar;

/**
 * What a live-view player offers its screen: start and stop, sound, capture and recording, the
 * surface and display region, and the play state and report.
 */
public interface RealPlayControl {
    RealPlayReportInfo getRealPlayReportInfo();

    RealPlayInfo getRealPlayInfo();

    int getRealPlayType();

    void setAbort();

    boolean isPreRealPlay();

    void setIsPreRealPlay(boolean isPreRealPlay);

    void setCameraInfo(DeviceInfoEx deviceInfoEx, CameraInfoEx cameraInfoEx);

    void startPlay() throws VideoGoException;

    void setStartTime();

    void stopPlay();

    void setSoundOpen(boolean isSoundOpen);

    boolean openSound();

    boolean closeSound();

    boolean isHard();

    boolean switchToHard(boolean bToHard);

    boolean capturePictrue(String dir, String name, Resources res, int fileType) throws VideoGoException;

    Bitmap getPictrue() throws VideoGoException;

    void startRecord(String recFileName, String capDir, Resources res, int capTotal) throws VideoGoException;

    void stopRecord();

    Calendar getOSDTime();

    void setPlaySurface(SurfaceHolder surface);

    SurfaceHolder getPlaySurface();

    long getStreamFlow();

    void resetStreamFlow();

    void setDisplayRegion(boolean isFullScreen, CustomRect originalRect, CustomRect currentRect) throws VideoGoException;

    void setHandler(Handler handler);

    void setReportErrorCode(int errorCode);
}
