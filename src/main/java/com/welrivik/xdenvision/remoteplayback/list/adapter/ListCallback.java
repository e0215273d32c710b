/*
 * Receiver for the results of the cloud and local playback list queries. CloudQueryTask and
 * LocalQueryTask call updateProgress and then at most one outcome method, and both require the
 * implementation to be an Activity.
 */
package com.welrivik.xdenvision.remoteplayback.list.adapter;

import java.util.List;

public interface ListCallback
{

    public abstract void onQueryNoData();

    /**
     * Arguments are 0 and 25 from the cloud task, or 1 and the hour count from the local task,
     * followed by an error code and a label.
     */
    public abstract void updateProgress(int i, int j, int k, String s);

    public abstract void onLocalFilesLoaded(List list);

    public abstract void onCloudFilesLoaded(List list, int i, List list1);

    public abstract void onQueryFailed();

    public abstract void onCloudNoData();

    public abstract void onLocalQueryError();

    public abstract void onLocalNoData();

    public abstract void onCloudQueryError();
}
