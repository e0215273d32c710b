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
            if(l >= m)
                break;
            CloudFileEx cloudfileex = (CloudFileEx)files.get(l);
            StringBuffer stringbuffer = new StringBuffer();
            CloudFile cloudfile = cloudfileex.a();
            CloudFile cloudfile1 = cloudfileex.b();
            CloudFile cloudfile2 = cloudfileex.c();
            if(needsDetail(cloudfile))
                stringbuffer.append(cloudfile.b()).append(",");
            if(needsDetail(cloudfile1))
                stringbuffer.append(cloudfile1.b()).append(",");
            if(needsDetail(cloudfile2))
                stringbuffer.append(cloudfile2.b());
            String s = stringbuffer.toString();
            if(!s.equals(""))
            {
                CloudDetailInfo clouddetailinfo = new CloudDetailInfo();
                clouddetailinfo.c(s);
                try
                {
                    List list = com.videogo.restful.e.a().a(clouddetailinfo);
                    if(list != null && list.size() > 0)
                    {
                        CloudFile cloudfile3;
                        switch(list.size())
                        {
                        case 1:
                            cloudfile3 = (CloudFile)list.get(0);
                            if(cloudfileex.c() != null)
                            {
                                cloudfile3.d(cloudfileex.c().o());
                                cloudfileex.c(cloudfile3);
                            } else
                            if(cloudfileex.b() != null)
                            {
                                cloudfile3.d(cloudfileex.b().o());
                                cloudfileex.b(cloudfile3);
                            } else
                            {
                                cloudfile3.d(cloudfileex.a().o());
                                cloudfileex.a(cloudfile3);
                            }
                            break;

                        case 2:
                            CloudFile cloudfile4 = (CloudFile)list.get(1);
                            CloudFile cloudfile6 = (CloudFile)list.get(0);
                            if(cloudfileex.c() != null)
                            {
                                cloudfile4.d(cloudfileex.c().o());
                                cloudfile6.d(cloudfileex.b().o());
                                cloudfileex.c(cloudfile4);
                                cloudfileex.b(cloudfile6);
                            } else
                            {
                                cloudfile4.d(cloudfileex.b().o());
                                cloudfile6.d(cloudfileex.a().o());
                                cloudfileex.b(cloudfile4);
                                cloudfileex.a(cloudfile6);
                            }
                            break;

                        case 3:
                            CloudFile cloudfile5 = (CloudFile)list.get(2);
                            cloudfile5.d(cloudfileex.c().o());
                            cloudfileex.c(cloudfile5);
                            CloudFile cloudfile7 = (CloudFile)list.get(1);
                            cloudfile7.d(cloudfileex.b().o());
                            cloudfileex.b(cloudfile7);
                            CloudFile cloudfile8 = (CloudFile)list.get(0);
                            cloudfile8.d(cloudfileex.a().o());
                            cloudfileex.a(cloudfile8);
                            break;
                        }
                    }
                }
                catch(VideoGoNetSDKException videogonetsdkexception)
                {
                    videogonetsdkexception.printStackTrace();
                }
            }
            l++;
        } while(true);
        return null;
    }

    private static boolean needsDetail(CloudFile cloudfile)
    {
        return cloudfile != null && cloudfile.b() != null && cloudfile.a() == null;
    }

    private List files;
    private volatile boolean cancelRequested;
}
