package com.videogo.localmgt.download;

import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.bean.resp.CloudFile;

public final class DownloadTask {
    private DeviceInfoEx device; // 设备对象信息
    private int channelNo; // 通道号
    private CloudFile cloudFile; // 文件信息
    private String filePath; // 文件保存路径
    private String tempPath; // 临时文件保存路径
    private long position; //当前文件的下载位置
    private int retryCount = 5; // 任务剩余重试次数，初始为5

    public final long getPosition() {
        return position;
    }

    public final void setPosition(long position) {
        this.position = position;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * The paths stay null and the position stays 0 until they are set.
     */
    public DownloadTask(DeviceInfoEx device, int channelNo, CloudFile cloudFile) {
        this.device = device;
        this.channelNo = channelNo;
        this.cloudFile = cloudFile;
    }

    /**
     * Must use the same starting values as the field initializers. The file and temp paths are
     * kept, so a restarted task writes to the same places.
     */
    public final void reset() {
        retryCount = 5;
        position = 0;
    }

    /**
     * @return the device
     */
    public final DeviceInfoEx getDevice() {
        return device;
    }

    /**
     * @return the channelNo
     */
    public final int getChannelNo() {
        return channelNo;
    }

    /**
     * @return the cloudFile
     */
    public final CloudFile getCloudFile() {
        return cloudFile;
    }

    /**
     * @param cloudFile the cloudFile to set
     */
    public final void setCloudFile(CloudFile cloudFile) {
        // When both the old and new files are non-null, the new values are also copied into the
        // old object, so other holders of that object see them. The field is then replaced in
        // every case, including by null.
        if (this.cloudFile != null && cloudFile != null)
            this.cloudFile.copyFrom(cloudFile);
        this.cloudFile = cloudFile;

    }

    /**
     * @return the filePath
     */
    public final String getFilePath() {
        return filePath;
    }

    /**
     * @param filePath the filePath to set
     */
    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** Where the file's cover picture is saved (next to the file): the tempPath, which the images provider keeps as thumbPath. */
    public final String getCoverPath() {
        return tempPath;
    }

    public final void setCoverPath(String coverPath) {
        this.tempPath = coverPath;
    }

    /**
     * @return the tempPath
     */
    public final String getTempPath() {
        return tempPath;
    }

    /**
     * @param tempPath the tempPath to set
     */
    public final void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

}
