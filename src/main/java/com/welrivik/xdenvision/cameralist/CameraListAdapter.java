/*
 * Grid adapter that shows the cameras of one device, each cell with the camera name, a cover image
 * and an offline overlay. getView recycles cells through ViewHolder and picks each cover from
 * capture bitmaps held by the CaptureManager singleton, asking it for a new capture when none is
 * fresh. The single device given at construction decides online state and capture support for
 * every cell.
 */
package com.welrivik.xdenvision.cameralist;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.cameralist.CaptureManager;
import com.videogo.device.DeviceInfoEx;
import com.welrivik.xdenvision.R;

import java.util.ArrayList;
import java.util.List;

public final class CameraListAdapter extends BaseAdapter
{
    private List<CameraInfoEx> cameras;
    private Context context;
    private CaptureManager manager;
    private DeviceInfoEx device;

    /**
     * The caller's list is stored as is, not copied; device must be non-null because getView calls
     * isOnline on it for every cell.
     */
    public CameraListAdapter(Context context2, List<CameraInfoEx> list, DeviceInfoEx deviceinfoex)
    {
        cameras = new ArrayList<>();
        context = context2;
        device = deviceinfoex;
        cameras = list;
        manager = CaptureManager.getInstance();
    }

    @Override
    public final int getCount()
    {
        return cameras.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return cameras.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        CameraInfoEx camerainfoex = cameras.get(i);
        ViewHolder viewholder;
        // A null view means there is no cell to recycle, so one is inflated and its child views
        // are cached in the tag.
        if(view == null)
        {
            viewholder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.new_my_adapter_grid_item, null, false);
            viewholder.cover = (ImageView)view.findViewById(R.id.myContentD1);
            viewholder.offlineBg = view.findViewById(R.id.offLineBg1);
            viewholder.nameText = (TextView)view.findViewById(R.id.cameraName1);
            view.setTag(viewholder);
        } else
        {
            viewholder = (ViewHolder)view.getTag();
        }
        TextView textview = viewholder.nameText;
        String s;
        if(camerainfoex != null)
            s = camerainfoex.getCameraName();
        else
            s = "";
        textview.setText(s);
        // The camera becomes the image view's tag, and the plain cover is set first so a recycled
        // cell never keeps the previous camera's image.
        viewholder.cover.setTag(camerainfoex);
        viewholder.cover.setImageResource(R.drawable.my_cover);
        if(camerainfoex != null && device.isOnline())
        {
            ImageView imageview = viewholder.cover;
            DeviceInfoEx deviceinfoex = device;
            // Any display task the image loader still holds for this recycled view is cancelled
            // before new content is set.
            if(CaptureManager.getInstance().getImageLoader() != null)
                CaptureManager.getInstance().getImageLoader().cancelDisplayTask(imageview);
            if(camerainfoex != null && deviceinfoex != null)
            {
                imageview.setTag(camerainfoex);
                if(deviceinfoex.getSupportCapture() == 1)
                {
                    // Loads the two capture bitmaps kept for this camera, chosen by the boolean
                    // flag; either may be null.
                    Bitmap bitmap = CaptureManager.loadCaptureBitmap(camerainfoex, false);
                    Bitmap bitmap1 = CaptureManager.loadCaptureBitmap(camerainfoex, true);
                    if(camerainfoex.isOnline() && camerainfoex.hasNewCapture())
                    {
                        // With both bitmaps the manager refreshes between them; with only the
                        // true-flag bitmap, that bitmap is shown and replaceOldImage is called;
                        // with only the false-flag one, that one is shown.
                        if(bitmap1 != null && bitmap != null)
                            manager.refreshImage(camerainfoex, imageview, bitmap, bitmap1);
                        else
                        if(bitmap1 != null)
                        {
                            imageview.setImageBitmap(bitmap1);
                            CaptureManager.replaceOldImage(camerainfoex);
                        } else
                        if(bitmap != null)
                            imageview.setImageBitmap(bitmap);
                    } else
                    if(camerainfoex.isOnline())
                    {
                        if(bitmap != null)
                            imageview.setImageBitmap(bitmap);
                        manager.submitCapture(camerainfoex, deviceinfoex, imageview);
                    }
                } else
                {
                    imageview.setImageResource(R.drawable.my_cover620);
                }
            }
        } else
        {
            viewholder.cover.setImageResource(R.drawable.my_cover);
        }
        // The overlay hides only when the device is online and the camera is online or absent, so
        // an online device with an offline camera shows it.
        if((camerainfoex == null || camerainfoex.isOnline()) && device.isOnline())
            viewholder.offlineBg.setVisibility(View.GONE);
        else
            viewholder.offlineBg.setVisibility(View.VISIBLE);
        return view;
    }

    final class ViewHolder
    {

        public ImageView cover;
        public View offlineBg;
        public TextView nameText;
    }
}
