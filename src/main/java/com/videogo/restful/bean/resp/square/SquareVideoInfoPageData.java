/*
 * Plain page of square videos that exposes the page number, total count and video list as public
 * fields.
 */
package com.videogo.restful.bean.resp.square;

import java.util.List;

public class SquareVideoInfoPageData {

    public int pageNo;

    public long totalCount;

    public List<SquareVideoInfo> videos;

}
