/*
 * Result holder for a total count and a list of SquareVideoInfo; both are set through the setters
 * and not read within this class.
 */
package com.videogo.restful.bean.resp.square;

import java.util.List;

public class SearchResultInfo {
    private long total;
    private List<SquareVideoInfo> videos;

    public final void setTotal(long total) {
        this.total = total;
    }

    public final void setVideos(List<SquareVideoInfo> videos) {
        this.videos = videos;
    }
}
