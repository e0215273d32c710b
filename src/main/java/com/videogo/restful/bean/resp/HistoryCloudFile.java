/*
 * Pairs a list of CloudFile entries with a cursor string, both set through setters.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

public class HistoryCloudFile {
    private List<CloudFile> files;
    private String cursor;
    public final void setFiles(List<CloudFile> files) {
        this.files = files;
    }
    public final void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
