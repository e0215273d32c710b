/*
 * Runnable that captures one still picture from a camera, saves it to disk and shows it. It picks
 * a capture type from the device's LAN and direct-connect status, then calls
 * captureManager.capturePicture to fill a byte buffer. For type 0 the buffer carries an image
 * path, which is fetched through the manager's image loader. For the other types it carries image
 * bytes, which are decoded directly. A produced bitmap is saved to CaptureManager.getNewImagePath
 * and shown by a task posted to the manager's handler, and the result goes to the callback. On SDK
 * errors the callback gets false and the manager sends the error code.
 */
package com.videogo.cameralist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.hik.CASClient.ST_CAPTURE_PIC_INFO;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.CASClientSDKException;
import com.videogo.main.VideoGoApp;
import com.videogo.restful.bean.resp.ServerInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.BitmapUtils;
import com.videogo.util.LogUtil;

final class CaptureTask
implements Runnable
{
    final DeviceInfoEx deviceInfo;
    final CameraInfoEx cameraInfo;
    /**
     * Read by CasBitmapDisplayTask and LocalBitmapDisplayTask after they are posted to the
     * handler.
     */
    final ImageView imageView;
    /**
     * May be null; every report is guarded, so a task without a callback still captures and saves.
     */
    final CaptureResultCallback callback;
    final CaptureManager captureManager;
    
    CaptureTask(CaptureManager captureManager1, CameraInfoEx cameraInfo1, DeviceInfoEx deviceInfo1, ImageView imageView1, CaptureResultCallback callback1)
    {
    	captureManager = captureManager1;
    	cameraInfo = cameraInfo1;
    	deviceInfo = deviceInfo1;
    	imageView = imageView1;
    	callback = callback1;
    }

    public final void run()
    {
    	// A canceled config ends the task before any capture, with no callback and no change to
    	// captureTasks.
    	if (captureManager.config.isCanceled())
    	{
    		LogUtil.infoLog("CaptureManager", "抓图任务已取消:" + cameraInfo.getCameraName());
    		return;
    	}
    	
        ST_CAPTURE_PIC_INFO picInfo = new ST_CAPTURE_PIC_INFO();
        // Filled by capturePicture; for type 0 it holds path text, otherwise encoded image bytes.
        byte captureBuffer[] = new byte[819200];
        
        try
        {
            // 0: CAS 抓图返回图片地址, 1/2: 直接返回图片数据
            int type = 0;
            // LAN status wins over direct connect: a device with both statuses at 1 gets type 1,
            // and one with neither gets 0.
            if(deviceInfo.getInLanStatus() == 1)
                type = 1;
            else
            if(deviceInfo.getDirectConnectStatus() == 1)
                type = 2;
            
            if(captureManager.capturePicture(deviceInfo, cameraInfo, picInfo, captureBuffer, type))
            {
                boolean captured = false;
                if(type == 0)
                {
                    // String.trim removes characters up to U+0020, including U+0000, so the unused
                    // zero-filled tail of the buffer is dropped; "/a.jpg" followed by zeros
                    // becomes "/a.jpg".
                    String imgUrl = (new String(captureBuffer)).trim();
                    ServerInfo serverInfo = VideoGoApp.getInstance().getServerInfo();
                    if(serverInfo != null)
                    {
                    	// Prefixes the relative path with a host from getCdn and a port from
                    	// getHttpPort; without server info the buffer text is used unchanged.
                    	imgUrl = "http://" + serverInfo.getCdn() + ":" + serverInfo.getHttpPort() + imgUrl;
                    }
                    
                    LogUtil.debugLog("CaptureManager", "CAS抓图" + imgUrl);
                    // loadImageSync blocks until the image is fetched or fails; null means no
                    // bitmap.
                    Bitmap casBitmap = captureManager.getImageLoader().loadImageSync(imgUrl);
                    if(casBitmap != null)
                    	LogUtil.debugLog("CaptureManager", "cameraid:" + cameraInfo.getCameraId() + ",CAS非局域网取图   with = " + casBitmap.getWidth() + ",height = " + casBitmap.getHeight());
                    
                    if(casBitmap != null)
                    {
                        cameraInfo.markCaptured();
                        BitmapUtils.saveBitmap(casBitmap, CaptureManager.getNewImagePath(cameraInfo));
                        captured = true;
                    }
                    
                    // The display task is posted even when the bitmap is null, so showCaptureImage
                    // also receives the null case.
                    if(captureManager.handler != null)
                    {
                        captureManager.handler.post(new CasBitmapDisplayTask(this, casBitmap));
                    }
                } else
                {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    // Decodes over the whole buffer length; inSampleSize 1 keeps full resolution.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(captureBuffer, 0, captureBuffer.length, options);
                    if(bitmap != null)
                    	LogUtil.debugLog("CaptureManager", "cameraid:" + cameraInfo.getCameraId() + ",直连局域网取图   with = " + bitmap.getWidth() + ",height = " + bitmap.getHeight());
                    
                    if(bitmap != null)
                    {
                        cameraInfo.markCaptured();
                        BitmapUtils.saveBitmap(bitmap, CaptureManager.getNewImagePath(cameraInfo));
                        captured = true;
                    }
                    
                    if(captureManager.handler != null)
                    {
                        captureManager.handler.post(new LocalBitmapDisplayTask(this, bitmap));
                    }
                }
                
                // Reports success only when a bitmap was produced and saved.
                if(callback != null)
                {
                    CaptureResultCallback resultCallback = callback;
                    cameraInfo.getCameraKey();
                    resultCallback.onResult(captured);
                }
            } else
            {
                LogUtil.infoLog("CaptureManager", "抓图任务已取消:" + cameraInfo.getCameraName());
                return;
            }
        } catch(CASClientSDKException e)
        {
        	e.printStackTrace();
        	LogUtil.errorLog("test_capture", e.toString() + "," + e.getErrorCode());
            if(callback != null)
            {
                CaptureResultCallback resultCallback = callback;
                cameraInfo.getCameraKey();
                resultCallback.onResult(false);
            }
            // The error code is sent after the callback here; the net-SDK branch below sends it
            // first.
            captureManager.sendCaptureMessage(e.getErrorCode());
        } catch (VideoGoNetSDKException re) {
            re.printStackTrace();
            captureManager.sendCaptureMessage(re.getErrorCode());
            if(callback != null)
            {
                CaptureResultCallback resultCallback = callback;
                cameraInfo.getCameraKey();
                resultCallback.onResult(false);
            }
        }
        
        // Runs after a true capture result or either caught exception and removes this camera's
        // entry from captureTasks; the cancel and false-result returns skip it.
        captureManager.captureTasks.remove(cameraInfo.getCameraKey());
        LogUtil.infoLog("CaptureManager", "完成抓图任务:" + cameraInfo.getCameraName());
    }
}
