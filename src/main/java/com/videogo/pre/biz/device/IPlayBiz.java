package com.videogo.pre.biz.device;

import android.view.SurfaceHolder;

import com.ezviz.player.EZMediaPlayer;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;

import rx.Observable;

/**
 * Playback for one camera. setTokens and create return g results, while the other calls return
 * nothing, so the info, error and completion listeners set here are the only callbacks this
 * interface provides.
 */
public interface IPlayBiz {
	/**
	 * 模块化sdk获取播放token
	 * @param clear
	 * @return
	 */
	Observable<Void> setTokens(boolean clear);

	/**
	 * 创建播放实例
	 * @param deviceInfoEx
	 * @param cameraInfoEx
	 */
	Observable<Void> create(DeviceInfoEx deviceInfoEx,CameraInfoEx cameraInfoEx);

	/**
	 * 模块化sdk开始播放
	 * @param verifyCode
	 */
	void realplay(String verifyCode);

	/**
	 * 停止播放
	 * @return void
	 */
	void stop();

	/**
	 * 开始语音对讲
	 * @return void
	 */
	void startVoiceTalk();

	/**
	 * 停止语音对讲
	 * @return void
	 */
	void stopVoiceTalk();

	/**
	 * 开启声音
	 * @param bOpen boolean
	 * @return void
	 */
	void openSound(boolean bOpen);

	/**
	 * 播放实例是否创建成功
	 * @return true 创建成功 false 创建失败
	 */
	boolean isInited();

	/**
	 * surfaceView display
	 * @param holder
	 */
	void setDisplay(SurfaceHolder holder);

	/**
	 * 设置回调函数
	 * @param listener OnInfoListener
	 */
	void setOnInfoListener(EZMediaPlayer.OnInfoListener listener);

	/**
	 * 设置播放错误时回调函数
	 * @param listener OnErrorListener
	 */
	void setOnErrorListener(EZMediaPlayer.OnErrorListener listener);

	/**
	 * 设置播放完成回调监听接口
	 * @param listener OnCompletionListener
	 */
	void setOnCompletionListener(EZMediaPlayer.OnCompletionListener listener);
}
