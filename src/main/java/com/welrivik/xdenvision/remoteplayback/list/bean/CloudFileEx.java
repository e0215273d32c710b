/*
 * Holds a mutable record of three CloudFile references (start, end and selected), an optional text
 * label that starts null, and a loaded flag. Plain getters and setters read and write each field.
 * The loaded flag starts false, and only markLoaded() changes it, setting it to true with no way
 * to clear it.
 */
package com.welrivik.xdenvision.remoteplayback.list.bean;

import com.videogo.restful.bean.resp.CloudFile;

public class CloudFileEx {

    private CloudFile startFile;

    private CloudFile endFile;

    private CloudFile selectedFile;

    private String label = null;

    private boolean loaded = false;

    public final CloudFile getStartFile() {
        return startFile;
    }

    public final void setStartFile(CloudFile startFile) {
        this.startFile = startFile;
    }

    public final CloudFile getEndFile() {
        return endFile;
    }

    public final void setEndFile(CloudFile endFile) {
        this.endFile = endFile;
    }

    public final CloudFile getSelectedFile() {
        return selectedFile;
    }

    public final void setSelectedFile(CloudFile selectedFile) {
        this.selectedFile = selectedFile;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final boolean getLoaded() {
        return loaded;
    }

    public final void markLoaded() {
        loaded = true;
    }
}
