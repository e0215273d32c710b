/*
 * Banner entry: the video string carries an @NameAlias key and is read through getVideo, while
 * videoInfo has no alias and is only assigned through setVideoInfo.
 */
package com.videogo.restful.bean.resp.square;

import com.videogo.restful.annotation.NameAlias;

public class HotBannerItem {

    @NameAlias(value = "video")
    private String video;

    private SquareVideoInfo videoInfo;

    public final void setVideoInfo(SquareVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public final String getVideo() {
        return video;
    }

}
