/*
 * Background task that fills in missing details for grouped cloud recordings. For each CloudFileEx
 * in the given list it joins the ids of its start, end and selected files that lack a download
 * path, fetches their details in one request, and swaps the returned files into the matching
 * slots, keeping each slot's old priority. The list is changed in place and the task returns null,
 * so callers read the results from the list itself. requestCancel may come from another thread;
 * the volatile flag stops work before the next item and before any write-back.
 */
package com.welrivik.xdenvision.remoteplayback.list.adapter;

import com.videogo.common.HikAsyncTask;
import com.videogo.restful.bean.req.CloudDetailInfo;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.welrivik.xdenvision.remoteplayback.list.bean.CloudFileEx;

import java.util.List;

public final class CloudListTask extends HikAsyncTask
{

    @Override
    protected final Object doInBackground(Object... aobj)
    {
        return fetchDetails();
    }

    /**
     * The list is kept by reference, and every element must be a CloudFileEx or the cast in
     * fetchDetails fails.
     */
    public CloudListTask(List list)
    {
        cancelRequested = false;
        files = list;
    }

    public final void requestCancel()
    {
        cancelRequested = true;
    }

    // Loads details for files that lack them and puts the loaded files in their place
    private Integer fetchDetails()
    {
        int m = files.size();
        int l = 0;
        do
        {
            // Checked before each item, so a cancel stops the loop without starting another
            // network request.
            if(l >= m || cancelRequested)
                break;
            CloudFileEx cloudfileex = (CloudFileEx)files.get(l);
            StringBuffer stringbuffer = new StringBuffer();
            CloudFile cloudfile = cloudfileex.getStartFile();
            CloudFile cloudfile1 = cloudfileex.getEndFile();
            CloudFile cloudfile2 = cloudfileex.getSelectedFile();
            // Ids are joined in the fixed order start, end, selected. With ids a and c needing
            // details the string is "a,c"; with only a and b it is "a,b," with a trailing comma.
            if(needsDetail(cloudfile))
                stringbuffer.append(cloudfile.getFileId()).append(",");
            if(needsDetail(cloudfile1))
                stringbuffer.append(cloudfile1.getFileId()).append(",");
            if(needsDetail(cloudfile2))
                stringbuffer.append(cloudfile2.getFileId());
            String s = stringbuffer.toString();
            // An empty string means no file in this item needs details, so no request is made.
            if(!s.equals(""))
            {
                CloudDetailInfo clouddetailinfo = new CloudDetailInfo();
                clouddetailinfo.setSegId(s);
                try
                {
                    List list = com.videogo.restful.AbstractApiClient.getInstance().getCloudFileDetail(clouddetailinfo);
                    // The cancel check here drops a response that arrives after requestCancel, so
                    // no slots are rewritten once cancelled.
                    if(list != null && list.size() > 0 && !cancelRequested)
                    {
                        CloudFile cloudfile3;
                        // The mapping assumes the response keeps the request order, with index 0
                        // the first requested file. A size outside 1 to 3 changes nothing.
                        switch(list.size())
                        {
                        case 1:
                            cloudfile3 = (CloudFile)list.get(0);
                            // A single returned file goes to the latest slot that was requested:
                            // selected first, then end, then start.
                            if(needsDetail(cloudfile2))
                            {
                                cloudfile3.setPriority(cloudfileex.getSelectedFile().getPriority());
                                cloudfileex.setSelectedFile(cloudfile3);
                            } else
                            if(needsDetail(cloudfile1))
                            {
                                cloudfile3.setPriority(cloudfileex.getEndFile().getPriority());
                                cloudfileex.setEndFile(cloudfile3);
                            } else
                            {
                                cloudfile3.setPriority(cloudfileex.getStartFile().getPriority());
                                cloudfileex.setStartFile(cloudfile3);
                            }
                            break;

                        case 2:
                            // Example: ids a (start) and c (selected) are requested. c at index 1
                            // goes to selected, and a at index 0 goes to start because end needs
                            // no details.
                            CloudFile cloudfile4 = (CloudFile)list.get(1);
                            CloudFile cloudfile6 = (CloudFile)list.get(0);
                            if(needsDetail(cloudfile2))
                            {
                                cloudfile4.setPriority(cloudfileex.getSelectedFile().getPriority());
                                cloudfileex.setSelectedFile(cloudfile4);
                                if(needsDetail(cloudfile1))
                                {
                                    cloudfile6.setPriority(cloudfileex.getEndFile().getPriority());
                                    cloudfileex.setEndFile(cloudfile6);
                                } else
                                {
                                    cloudfile6.setPriority(cloudfileex.getStartFile().getPriority());
                                    cloudfileex.setStartFile(cloudfile6);
                                }
                            } else
                            {
                                // Without the selected file, the two requested ids must be start
                                // and then end.
                                cloudfile4.setPriority(cloudfileex.getEndFile().getPriority());
                                cloudfile6.setPriority(cloudfileex.getStartFile().getPriority());
                                cloudfileex.setEndFile(cloudfile4);
                                cloudfileex.setStartFile(cloudfile6);
                            }
                            break;

                        // All three slots were requested, so indexes 0, 1 and 2 map to start, end
                        // and selected.
                        case 3:
                            CloudFile cloudfile5 = (CloudFile)list.get(2);
                            cloudfile5.setPriority(cloudfileex.getSelectedFile().getPriority());
                            cloudfileex.setSelectedFile(cloudfile5);
                            CloudFile cloudfile7 = (CloudFile)list.get(1);
                            cloudfile7.setPriority(cloudfileex.getEndFile().getPriority());
                            cloudfileex.setEndFile(cloudfile7);
                            CloudFile cloudfile8 = (CloudFile)list.get(0);
                            cloudfile8.setPriority(cloudfileex.getStartFile().getPriority());
                            cloudfileex.setStartFile(cloudfile8);
                            break;
                        }
                    }
                }
                catch(VideoGoNetSDKException videogonetsdkexception)
                {
                    // A failed request only skips this item; the loop goes on with the next one.
                    videogonetsdkexception.printStackTrace();
                }
            }
            l++;
        } while(true);
        return null;
    }

    /**
     * A file needs details when it exists and has an id but no download path yet. A null file or
     * one without an id is never requested.
     */
    private static boolean needsDetail(CloudFile cloudfile)
    {
        return cloudfile != null && cloudfile.getFileId() != null && cloudfile.getDownloadPath() == null;
    }

    private List files;
    private volatile boolean cancelRequested;
}
