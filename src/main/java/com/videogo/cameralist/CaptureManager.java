/*
 * Captures cover pictures for cameras and manages the files and image views that show them.
 * submitCapture queues one CaptureTask per camera id on a named thread pool. capturePicture
 * performs a capture: it gets the device's operation code and key through the CAS client, then
 * captures by local, public or CAS address with up to three attempts. Each serial and channel has
 * a new (_2) and an old (_1) file in captureDir, and showCaptureImage promotes the new file to old
 * once it is shown. Image views are tagged with their CameraInfoEx so that isViewStale can drop
 * late results for a reused view.
 */
package com.videogo.cameralist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_CAPTURE_PIC_INFO;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraInfoManager;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.CASClientSDKException;
import com.videogo.main.VideoGoApp;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.resp.ServerInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;
import com.videogo.util.AppConfig;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Implements of Capture Management.
 */
public final class CaptureManager {

   /**
    * The App's unique CaptureManager instance.
    */
   private static CaptureManager instance = null;

   /**
    * Returns App's unique CaptureManager instance.
    *
    * @return an App's unique CaptureManager instance
    */
   public static synchronized CaptureManager getInstance() {
      // Created once under the class lock. The field's own map is replaced by a fresh one right
      // after construction.
      if ( instance == null ) {

         instance = new CaptureManager();

         instance.captureTasks = new HashMap<String, Future<?>>();

      }
      return instance;
   }

   /**
    * submitTask creates this lazily, and cancelCaptures sets it back to null, so the next
    * submission fetches the named pool again.
    */
   private ThreadManager.ManagedThreadPool executorService;

   private ImageLoader             imageLoader          = ImageLoader.getInstance();
   private final ImageLoadingListener imageLoadingListener = new CaptureImageLoadListener( this );

   Handler                         handler              = null;

   AppConfig                       config               = null;

   private CASClient           casClient;

   /**
    * Futures keyed by camera id. submitCapture reuses an existing entry instead of queuing a
    * second task for the same camera, and cancelCaptures empties the map.
    */
   HashMap<String, Future<?>> captureTasks = new HashMap<String, Future<?>>();

   private String sessionId;

   private CaptureManager(){
      config = AppConfig.getInstance();
      // The session id is read once here and then sent with every operation-code request.
      sessionId = config.getSessionId();
      casClient = VideoGoApp.getInstance().getCASClient();
   }

   public void setHandler( Handler handler ) {
      this.handler = handler;
   }

   /**
    * 通过Handler发送抓图消息
    */
   void sendCaptureMessage( int arg1 ) {
      // Without a handler set through setHandler, the message is dropped. Otherwise it carries
      // what 100 and the given arg1.
      if ( handler != null ) {
         Message message = handler.obtainMessage();
         message.what = 100;
         message.arg1 = arg1;
         handler.sendMessage( message );
      }
   }

   public Future<?> submitCapture( CameraInfoEx cameraInfo,
         DeviceInfoEx device, ImageView imageView,CaptureResultCallback callback ) {

      // Null inputs or no network connection return null without tagging the view or queuing
      // anything.
      if ( cameraInfo == null || device == null || ConnectionDetector.isDisconnected( config.getContext() ) ) {
         return null;
      }

      HikStat.logEvent( 6004, 0, System.currentTimeMillis(), 0 );

      Future<?> future = null;

      if ( imageView != null ) {
         // 为了防止过期，需要加入TAG
         imageView.setTag( cameraInfo );
      }

      // The view was tagged with this exact camera object just above, so isViewStale later accepts
      // results only for it. An existing future for the camera id is returned as it is.
      future = captureTasks.get( cameraInfo.getCameraId() );

      if ( future == null ) {
         LogUtil.debugLog( "CaptureManager", "添加抓图任务:" + cameraInfo.getCameraName() );

         future = submitTask( new CaptureTask( this, cameraInfo, device, imageView,callback ),
               cameraInfo.getCameraId() );
      }

      return future;
   }

   public Future<?> submitCapture( CameraInfoEx cameraInfo,
         DeviceInfoEx device, ImageView imageView ) {
      return submitCapture(cameraInfo,device,imageView,null);
   }

   /**
    * 按照流程抓图，如果抓图不成功自动重试：先获取设备操作码，再执行抓图；如果发现操作码过期，则清除后重新获取
    * 
    * @param camera 抓图方式：1、2为设备直连抓图，其他为CAS抓图
    * @return 抓图成功或重试结束返回true，任务被取消返回false
    * @throws CASClientSDKException
    */
   final boolean capturePicture( DeviceInfoEx device, CameraInfoEx cameraInfo,
         ST_CAPTURE_PIC_INFO capturePicInfo, byte[] data, int camera ) throws CASClientSDKException {
      ST_DEV_INFO stDevinfo = new ST_DEV_INFO();
      List<ST_DEV_INFO> stDevinfos = new ArrayList<ST_DEV_INFO>();

      ST_SERVER_INFO stSrvInfo = new ST_SERVER_INFO();
      // 错误码，缺省
      int iErrorCode = 0;

      // 重试次数
      int HTTP_REQUEST_TIMES = 3;

      // Up to three attempts. Each attempt first checks for cancellation, and a cancelled capture
      // returns false at once.
      for ( int i = 0; i < HTTP_REQUEST_TIMES; i++ ) {

         if ( config.isCaptureCancelled() ) {
            LogUtil.infoLog( "CaptureManager", "抓图任务已取消:" + cameraInfo.getCameraName() );
            return false; 
         }

         // 如果设备操作码或密钥为空，则去获取设备操作码
         if ( device.getOperationCode() == null || device.getEncryptKey() == null ) {
            // Runs only when the device lacks an operation code or key. It makes up to three CAS
            // requests to the device's CAS address and stops at the first one that succeeds with
            // at least one entry; that entry's code, key and encrypt type are stored on the
            // device.
            boolean isSuccess = false;
            stSrvInfo.szServerIP = device.getCasIp();
            stSrvInfo.nServerPort = device.getCasPort();


            for ( int j = 0; j < HTTP_REQUEST_TIMES; j++ ) {
               long getDevOperationCodeExStartTime = System.currentTimeMillis();
               // 执行服务器请求
               isSuccess = casClient.getDevOperationCodeEx(  stSrvInfo,
                     ApiClient.getInstance().getAccessToken(), sessionId, new String[]{device.getDeviceSerial()}, 1, stDevinfos);
               long getDevOperationCodeExEndTime = System.currentTimeMillis();

               // 获取错误码
               iErrorCode = 380000 + casClient.getLastError();
               LogUtil.debugLog( "CaptureManager", "getDevOperationCodeEx "
                     + ( getDevOperationCodeExEndTime - getDevOperationCodeExStartTime ) );

               // 如果成功
               if ( isSuccess && stDevinfos.size() > 0 ) {

                  device.setOperationCode( stDevinfos.get( 0 ).szOperationCode );
                  device.setEncryptKey( stDevinfos.get( 0 ).szKey );
                  device.setEncryptType( stDevinfos.get( 0 ).enEncryptType );
                  LogUtil.debugLog( "CaptureManager", "获得设备操作码成功" );

                  break;
               }
            }

            // If all three requests fail, the exception carries the last computed error code and
            // no capture is attempted.
            if ( ( device.getOperationCode() == null || device.getEncryptKey() == null ) ) {
               throw new CASClientSDKException( "设备操作码获取失败..", iErrorCode );
            }
         }

         boolean isCASCapture = false;
         // Case 1 targets the device's local address, case 2 its net address, and any other value
         // the CAS server. Only the CAS case sets the flag passed to the capture call.
         switch ( camera ) {
         // 设备直连抓图
         case 1:
            isCASCapture = false;
            stSrvInfo.szServerIP = device.getLocalIp();
            stSrvInfo.nServerPort = device.getLocalPort();
            break;

         // 设备直连抓图
         case 2:
            isCASCapture = false;
            stSrvInfo.szServerIP = device.getNetIp();
            stSrvInfo.nServerPort = device.getNetPort();
            break;

         // CAS抓图
         default:
            isCASCapture = true;
            stSrvInfo.szServerIP = device.getCasIp();
            stSrvInfo.nServerPort = device.getCasPort();
            break;
         }
         // The device info sent with the capture uses the camera's serial but the device's
         // operation code, key and encrypt type.
         stDevinfo.szDevSerial = cameraInfo.getDeviceSerial();
         stDevinfo.szOperationCode = device.getOperationCode();
         stDevinfo.szKey = device.getEncryptKey();
         stDevinfo.enEncryptType = device.getEncryptType();

         boolean isSuccess = false;
         // 获取到设备操作码后，执行操作
         try {
        	 
            capturePicInfo.bEncrypted = false;
            capturePicInfo.iChannel = cameraInfo.getChannelNo();
            ServerInfo serverInfo = VideoGoApp.getInstance().getServerInfo();
            // When there is no server info, a fixed fallback host and port are used.
            capturePicInfo.szPmsAddr = ( serverInfo != null ? serverInfo
                  .getCdn() : "pms.example" );
            
            capturePicInfo.iPmsPort = ( serverInfo != null ? serverInfo
                    .getHttpPort() : 99 );
            // 显示画面分辨率
            capturePicInfo.iResolution = 1;
            // 图像质量
            capturePicInfo.iQuality = 3;
            // 图像格式
            capturePicInfo.szType = "JPEG";
            LogUtil.debugLog( "CaptureManager", "抓图pms 服务器地址：" + capturePicInfo.szPmsAddr
                  + ",端口：" + capturePicInfo.iPmsPort);
                
            isSuccess = casClient.capturePicture( ApiClient.getInstance().getAccessToken(),
                        stSrvInfo, stDevinfo, capturePicInfo, data, 819200, isCASCapture );
              
            LogUtil
               .debugLog(
                     "CaptureManager",
                     device.getName()
                           + " :"
                           + (isCASCapture ? "CAS抓图,"
                                 : "设备直连抓图,")
                           + ( isSuccess ? "抓封面图片流成功" : "抓封面图片流失败  " ) );

            // A successful capture returns true at once, and the finally block still logs the stat
            // event with code 0.
            if ( isSuccess ) {
               return true;
            }
            // Errors are reported as 380000 plus the CAS client's last error, so a last error of
            // 42 becomes 380042.
            iErrorCode = 380000 + casClient.getLastError();
            LogUtil.debugLog( "CaptureManager", "errorCode = " + iErrorCode );

            // 如果报错，那么重新获取操作码，重试抓图
            if ( iErrorCode == 380042 || iErrorCode == 380003 || iErrorCode==380205) {
               LogUtil.debugLog( "CaptureManager", "设备操作码过期，正在重新获取操作码" );
               // These three codes clear the cached operation code and key, so the next attempt
               // fetches them again before capturing. Other errors retry with the code already
               // held.
               device.setOperationCode( null );
               device.setEncryptKey( null );
            }
            // When a capture fails on the third attempt, the method throws with its error code
            // instead of looping again.
            if ( i >= HTTP_REQUEST_TIMES - 1 ) {
               throw new CASClientSDKException( "capturePicture fail", iErrorCode );
            }
         } catch ( final VideoGoNetSDKException e ) {
            // A caught exception ends the attempt without rethrowing, and the loop goes on. If
            // this happens on the last attempt, the loop ends and the method returns true.
            e.printStackTrace();
            LogUtil.errorLog( "CaptureManager",
                  "抓图失败" + e.toString() + ":" + e.getErrorCode() );
         } catch ( final RuntimeException e ) {
            e.printStackTrace();
         } finally{
           // Runs for every attempt that reaches the capture step. It logs 0 on success and the
           // latest error code otherwise.
           HikStat.logEvent(6004,
                 1,System.currentTimeMillis(),isSuccess?0:iErrorCode);  
         }

      }
      // Reached when the attempts run out without a return or a throw, for example after caught
      // exceptions.
      return true;
   }

   /**
    * 提交抓图任务到线程池
    */
   private Future<?> submitTask( Runnable task, String id ) {
      synchronized ( this ) {
         // While captures are cancelled, new tasks are refused and null is returned, which
         // submitCapture passes back to its caller.
         if ( config.isCaptureCancelled() ) {
            return null;
         }
         if ( executorService == null ) {
            executorService = ThreadManager.getNamedPool( "CaptureManager" );
         }
         Future<?> f = executorService.submit( task );
         LogUtil.infoLog( "CaptureManager", "executorService.submit ret:" + f );
         // Stored under the camera id so that submitCapture can find it.
         captureTasks.put( id, f );
         return f;
      }
   }

   /**
    * 加载抓图图片,支持新旧图的获取
    * 
    * @param isNew
    *           是否为新图，false代表加载旧图
    * @return 如果加载成功，返回bitmap，否则返回null
    */
   public static Bitmap loadCaptureBitmap( CameraInfoEx info, boolean isNew ) {

      // A null camera returns null. Otherwise the _2 (new) or _1 (old) file is decoded, and
      // BitmapFactory returns null when the file is missing or cannot be decoded.
      if ( null == info ) {
         return null;
      }
      // 是要求新图
      if ( isNew ) {
         // 当新图不存在的时候，bitmap为null
         return BitmapFactory.decodeFile( CaptureManager.getNewImagePath( info ) );
      }
      // 要求旧图
      else {
         // 当旧图不存在的时候，bitmap为null
         return BitmapFactory.decodeFile( CaptureManager.getOldImagePath( info ) );
      }
   }

   /**
    * 新图必须存在的时候，才去更换旧图
    * 
    * @return 是否成功更换旧图
    */
   public static boolean replaceOldImage( CameraInfoEx info ) {
      // 代表是否换老图
      boolean isReplaced = false;
      if ( null == info ) {
         return isReplaced;
      }
      // 首先，新图要存在
      File newFile = new File( CaptureManager.getNewImagePath( info ) );
      // Without a new file, nothing changes and false is returned, so the old image is deleted
      // only when a replacement exists.
      if ( !newFile.exists() ) {
         return isReplaced;
      }

      // 只有老图存在，才去删除
      File oldFile = new File( CaptureManager.getOldImagePath( info ) );
      if ( oldFile.exists() ) {
         boolean success = oldFile.delete();
         // A failed delete is only logged, and the rename is still attempted.
         if ( !success ) {
            LogUtil.debugLog( "CaptureManager", "oldFile.delete fail" );
         }
      }

      // 如果新图存在.去换老图
      if ( newFile.exists() ) {
         // 新图是否替换旧图成功
         isReplaced = newFile
               .renameTo( new File( CaptureManager.getOldImagePath( info ) ) );
         // 只有新图替换老图成功，才去删除新图
         if ( isReplaced ) {
            boolean success = newFile.delete();
            if ( !success ) {
               LogUtil.debugLog( "CaptureManager", "newFile.delete fail" );
            }
         }
      }

      if ( isReplaced ) {
         LogUtil.debugLog( "CaptureManager",
               "删除老图，换新图成功.." + CaptureManager.getOldImagePath( info ) );
      } else {
         LogUtil.debugLog( "CaptureManager", "换新图失败.." );
      }
      return isReplaced;
   }

   /**
    * 创建一个从0.5～1.0的渐变动画以实现图片的更换呈现
    * 
    * @return 动画
    */
   public static Animation createFadeInAnimation() {
      AlphaAnimation animation = new AlphaAnimation( 0.5f, 1.0f );
      // The fade from half to full opacity lasts 500 ms, the same length as the fade-out in
      // refreshImage.
      animation.setDuration( 500 );
      return animation;
   }

   /**
    * 取消所有的抓图任务
    */
   public final void cancelCaptures() {
      if ( executorService != null ) {
         // The pool reference is dropped after shutdown, and the task map is cleared, so later
         // submitCapture calls queue fresh tasks.
         executorService.shutdown();
         executorService = null;
      }
      if ( captureTasks != null ) {
         captureTasks.clear();
      }
   }

   /**
    * 清除抓图图片内存缓存
    */
   public final void clearAllCache() {
      // 现取消所有的任务
      cancelCaptures();
      // 然后清除内存缓存
      imageLoader.clearMemoryCache();
   }
   

   /**
    * 刷新抓图图片并显示渐变动画
    * @param info                   摄像机信息
    * @param iv                     显示图片视图
    * @param currentCaptureBitmap   当前显示图
    * @param capturebitmap          需要重新设置的图片
    */
   public final void refreshImage( CameraInfoEx info, ImageView iv,Bitmap currentCaptureBitmap,Bitmap capturebitmap ) {
      if ( iv == null || capturebitmap == null ) {
         return;
      }
      // The current bitmap is shown first and any running animation is reset, so the view is
      // settled even if the new image is then skipped as stale.
      iv.setImageBitmap(currentCaptureBitmap);
      
      if (iv.getAnimation() != null) {
         iv.getAnimation().reset();
          iv.clearAnimation();
      }
      
      // With a null URI, only a tag that is this exact CameraInfoEx object counts as current.
      if ( isViewStale( info, null, iv ) ) {
          LogUtil.debugLog("CaptureManager", "图片已经过期无需再刷");
         return;
      }
      
      ImageFadeListener imageFadeListener = new ImageFadeListener(this,info,iv,capturebitmap);
      // Fades the view from full to half opacity over 500 ms and holds it there. The listener
      // receives the new bitmap for the rest of the swap.
      AlphaAnimation exitAtion = new AlphaAnimation(1f, 0.5f);
      exitAtion.setDuration(500);
      exitAtion.setAnimationListener(imageFadeListener);
      exitAtion.setFillBefore(false);
      exitAtion.setFillAfter(true);
      iv.startAnimation(exitAtion);
      iv.setVisibility(View.VISIBLE);
      LogUtil.debugLog("CaptureManager", "刷新图片成功");
   }

   // 文件夹名
   public final static String captureDir = AppConfig.getInstance().getImageDir()
         + "/CaptureImage";

   /**
    * 新图的路径：每次生成图片文件名时需要根据设备序列号和通道号
    * 
    * @param cameraInfo
    *           摄像机信息
    */
   public static String getNewImagePath( CameraInfoEx cameraInfo ) {
      // Example: serial AB12 and channel 3 give captureDir/AB12_3_2. The old image path differs
      // only in its _1 suffix.
      return new StringBuilder().append( captureDir ).append( "/" )
            .append( cameraInfo.getDeviceSerial() ).append( "_" ).append( cameraInfo.getChannelNo() )
            .append( "_2" ).toString();

   }

   /**
    * 老图的路径：每次生成图片文件名时需要根据设备序列号和通道号
    * @param cameraInfo
    *           摄像机信息
    */
   private static String getOldImagePath( CameraInfoEx cameraInfo ) {
      return new StringBuilder().append( captureDir ).append( "/" )
            .append( cameraInfo.getDeviceSerial() ).append( "_" ).append( cameraInfo.getChannelNo() )
            .append( "_1" ).toString();
   }

   public final ImageLoader getImageLoader() {
      return imageLoader;
   }

   /**
    * 检测抓图不是该ImageView需要的
    * @return true:不需要换,false:需要换
    */
   private static boolean isViewStale( CameraInfoEx cameraInfo, String imageUri,
         ImageView imageView ) {
      // A view counts as current when its tag is the same CameraInfoEx object (compared by
      // reference) or a String equal to imageUri. A view re-tagged with another camera's object
      // makes this return true, and callers leave it untouched.
      Object tag = imageView.getTag();
      final boolean urlMatches = ( cameraInfo != null && tag instanceof CameraInfoEx && cameraInfo == tag )
            || ( tag instanceof String && tag.equals( imageUri ) );
      return !urlMatches;
   }

   static boolean isViewStale( CameraInfoEx cameraInfo, ImageView imageView ) {
      return isViewStale( cameraInfo, null, imageView );
   }

   /**
    * 删除设备关联通道的新旧抓图文件
    */
   public static void deleteCapturedImages( String deviceSerial ) {
      // 设备关联的通道列表
      List<CameraInfoEx> cameras = CameraInfoManager.getInstance().getCameraListBySerial( deviceSerial );
      CameraInfoEx cameraInfoEx;
      File f;
      boolean result;
      // Both files are removed for each channel that CameraInfoManager lists for the serial. A
      // failed delete only skips the log line.
      for ( int i = 0; i < cameras.size(); ++i ) {
         cameraInfoEx = cameras.get( i );
         f = new File( CaptureManager.getOldImagePath( cameraInfoEx ) );
         if ( f.exists() ) {
            result = f.delete();
            if ( result ) {
               LogUtil.debugLog( "CaptureManager", "删除旧图文件成功.path = "
                     + CaptureManager.getOldImagePath( cameraInfoEx ) );
            }

         }
         f = new File( CaptureManager.getNewImagePath( cameraInfoEx ) );
         if ( f.exists() ) {
            result = f.delete();
            if ( result ) {
               LogUtil.debugLog( "CaptureManager", "删除新图文件成功.path = "
                     + CaptureManager.getNewImagePath( cameraInfoEx ) );
            }
         }
      }
   }

   /**
    * 将下载的抓图显示到控件上，并用新图替换旧图
    */
   static void showCaptureImage( CameraInfoEx info, String imageUri, ImageView iv, Bitmap bitmap ) {
      // A missing view or a missing bitmap skips both the display and the file replacement.
      if ( iv == null || bitmap == null ) {
         LogUtil.debugLog( "CaptureManager", "只下载图 不刷新" );
         return;
      }
      if ( isViewStale( info, imageUri, iv ) ) {
         LogUtil.debugLog( "CaptureManager", "图片已经过期无需再刷" );
         return;
      }
      // The new file replaces the old one only after the bitmap is shown, so the displayed image
      // becomes what loadCaptureBitmap(info, false) returns.
      iv.setImageBitmap( bitmap );
      replaceOldImage( info );
      LogUtil.debugLog( "CaptureManager", "刷新图片成功" );
   }

}
