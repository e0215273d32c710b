/*
 * Describes a remote version file (name, version code, download URL, size, checksum, release note)
 * and carries it between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must keep the same field order, because a Parcel holds no field names, and a
 * mismatched order fills fields with the wrong values. updateFlag is not written to the Parcel, so
 * a copy rebuilt from one holds 0.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteVersion implements Parcelable {

    public RemoteVersion() {
    }

    protected RemoteVersion(Parcel parcel) {
        fileName = parcel.readString();
        versionCode = parcel.readInt();
        downloadUrl = parcel.readString();
        fileSize = parcel.readLong();
        checksum = parcel.readString();
        releaseNote = parcel.readString();
    }

    /**
     * Android rebuilds Parcelable objects through this public static CREATOR field, which here is
     * a RemoteVersionCreator.
     */
    public static final Parcelable.Creator<RemoteVersion> CREATOR = new RemoteVersionCreator();

    private String fileName;

    /**
     * Starts at -1, so an object that was never given a version code reports -1 from
     * getVersionCode.
     */
    private int versionCode = -1;

    private String releaseNote;

    private String downloadUrl;

    private long fileSize;

    private String checksum;

    private int updateFlag = 0;

    public final void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public final int getUpdateFlag() {
        return updateFlag;
    }

    public final String getReleaseNote() {
        return releaseNote;
    }

    public final void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final long getFileSize() {
        return fileSize;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final String getChecksum() {
        return checksum;
    }

    public final void setChecksum(String checksum) {
        this.checksum = checksum;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field is marshalled as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(fileName);
        out.writeInt(versionCode);
        out.writeString(downloadUrl);
        out.writeLong(fileSize);
        out.writeString(checksum);
        out.writeString(releaseNote);
    }

}
