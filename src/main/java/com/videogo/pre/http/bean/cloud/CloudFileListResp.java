package com.videogo.pre.http.bean.cloud;

import java.util.List;

/**
 * Cloud recordings.
 */
public class CloudFileListResp extends com.videogo.pre.http.bean.BaseResp {

    public List<com.videogo.restful.bean.resp.CloudFile> hikCloudFiles;
}
