/*
 * Mutable form with two strings, cameraName and cameraNote, each with a getter and a setter that
 * stores the value unchecked, so null or empty is kept as given.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of one request form.
 */
public class UpdateCameraName extends BaseInfo {

    private String cameraName;
    private String cameraNote;

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getCameraNote() {
        return cameraNote;
    }

    public void setCameraNote(String cameraNote) {
        this.cameraNote = cameraNote;
    }
}
