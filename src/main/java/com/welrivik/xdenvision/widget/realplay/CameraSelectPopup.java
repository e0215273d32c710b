/*
 * Builds and shows a side popup that lists the cameras from CameraInfoManager that are not already
 * in a given list, and reports a tapped camera to a registered listener. The constructor loads the
 * camera list, filters it against the caller's list, then either fills a ListView through
 * SelectFullDeviceAdapter or shows the empty text, and shows the window at once. The filtered list
 * in cameras is shared by the adapter and onItemClick, so adapter positions index straight into
 * it. Closing runs through CameraSelectDismissListener, which calls dismiss and then nulls popup.
 */
package com.welrivik.xdenvision.widget.realplay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.realplay.SelectFullDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选取摄像机的弹出窗口，只列出未在给定列表中的摄像机
 **/
public final class CameraSelectPopup implements AdapterView.OnItemClickListener
{

    /**
     *
     *在窗口中点击某个摄像机时响应的回调接口
     *
     */
    public interface CameraSelectListener
    {

        /**
         * Called with the tapped camera after the popup has already been asked to close.
         */
        public abstract void onCameraSelected(CameraInfoEx camerainfoex);
    }


    @SuppressLint({"InflateParams", "RtlHardcoded"})
    public CameraSelectPopup(Context context1, LinearLayout linearlayout, ArrayList<CameraInfoEx> arraylist)
    {
        cameras = null;
        context = context1;
        ViewGroup viewgroup = (ViewGroup)((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.select_camera_popup, null, true);
        ListView listview = (ListView)viewgroup.findViewById(R.id.camera_list);//摄像机的列表
        TextView textview = (TextView)viewgroup.findViewById(R.id.no_camera_tv);//显示没有摄像机
        // When getCameraList() returns no cameras, the empty text is shown, filtering is skipped and no item
        // listener is set.
        cameras = com.videogo.camera.CameraInfoManager.getInstance().getCameraList();
        if(cameras == null || cameras.size() == 0)
        {
            listview.setVisibility(View.GONE);
            textview.setVisibility(View.VISIBLE);
        } else {
            //最近列表过滤结果（复制一份，过滤结果可能就是 cameras 本身）
            List<CameraInfoEx> list1 = new ArrayList<CameraInfoEx>(filterNewCameras(arraylist));
            //从最近列表中过滤出新的camera列表
            cameras.clear();
            // The clear and addAll change the list object returned by getCameraList in place, and
            // the adapter below is given that same object. Example: the manager gives [A, B, C]
            // and the caller's list holds B, so cameras becomes [A, C].
            cameras.addAll(list1);
            // The filtered list can be empty even though cameras existed, for example when every
            // camera is already in the caller's list; the empty text is then shown the same way.
            if(cameras.size() == 0)
            {
                listview.setVisibility(View.GONE);
                textview.setVisibility(View.VISIBLE);
            } else {
                listview.setVisibility(View.VISIBLE);
                textview.setVisibility(View.GONE);
                listview.setAdapter(new SelectFullDeviceAdapter(context, cameras));
                // The item listener is set only when there are rows, so onItemClick never runs
                // against an empty list.
                listview.setOnItemClickListener(this);
            }
        }
        // The width is 258 dp converted to pixels. The height of -1 is
        // ViewGroup.LayoutParams.MATCH_PARENT, and true makes the window focusable.
        popup = new PopupWindow(viewgroup, Utils.dip2px(context, 258F), -1, true);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // window on older platform versions.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setAnimationStyle(R.style.cameraPopwindowUpAnim);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // Below Android N the window is placed at the right edge of the anchor's window. From N on
        // it drops down under linearlayout, aligned to its right.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popup.showAtLocation(linearlayout, Gravity.RIGHT, 0, 0);
        }
        else
        {
            popup.showAsDropDown(linearlayout,0,0,Gravity.RIGHT);
        }
        popup.setOnDismissListener(new CameraSelectDismissListener(this));
        popup.update();
    }

    /**
     * context must be an Activity because it is cast here. Nothing happens while the Activity is
     * finishing, and any exception from closing is printed and swallowed. popup stays set here;
     * only the dismiss listener clears it.
     */
    public final void dismiss()
    {
        if(popup != null) {
            if(!((Activity)context).isFinishing())
                try
                {
                    popup.dismiss();
                }
                catch(Exception exception) {
                    exception.printStackTrace();
                }
        }
    }

    /**
     * Returns null only when cameras is null, and returns cameras itself when the given list is
     * null. Otherwise it returns a new list of the cameras whose getCameraId() matches none in the given
     * list, in their original order. Example: [X, Y, Z] minus [Y] gives [X, Z].
     */
    private List<CameraInfoEx> filterNewCameras(List<CameraInfoEx> cameraInfoExes) {
        if(cameras == null)
            return null;
        if(cameraInfoExes == null)
            return cameras;
        ArrayList<CameraInfoEx> cameraInfoExes1 = new ArrayList();
        int camInfoExesCount = cameras.size();
        int cameraCount = cameraInfoExes.size();
        int i = 0;
        while(i < camInfoExesCount) {
            CameraInfoEx camerainfoex = cameras.get(i);
            boolean flag = false;
            // The ids are compared with equals, so getCameraId() on each entry of cameras must not
            // return null.
            for(int j = 0; j < cameraCount; j++)
            {
                //如果相等，则
                if(!camerainfoex.getCameraId().equals(cameraInfoExes.get(j).getCameraId()))
                    continue;
                flag = true;
                break;
            }
            if(!flag) {
                cameraInfoExes1.add(camerainfoex);
            }
            i++;
        }
        return cameraInfoExes1;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The popup is closed first, then cameras.get(i) is passed on. i is the adapter position,
        // and it lines up with cameras because the adapter was built from that list.
        dismiss();
        if(listener != null)
            listener.onCameraSelected(cameras.get(i));
    }

    public final void setListener(CameraSelectListener camera_selectlistener)
    {
        listener = camera_selectlistener;
    }

    private CameraSelectListener listener;   //在弹出框所有摄像机列表中点击其中一个摄像机时，响应的接口

    private Context context;    //传递的上下文(context)

    /**
     * Package-visible so CameraSelectDismissListener can null it. It is null once the window has
     * closed.
     */
    PopupWindow popup;    //弹出的所有摄像机列表

    private List<CameraInfoEx> cameras;   //所有的摄像机列表
}
