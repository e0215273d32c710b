/*
 * Keeps enter and exit animation resource ids in static fields that callers read; enableAnimations
 * sets them to two anim resources and disableAnimations resets both to 0.
 */
package com.videogo.util;

import android.annotation.SuppressLint;

import com.renririx.R;

/**
 * @ClassName: AnimationUtil
 * @Description: 动画效果的开启与关闭
 */
@SuppressLint("NewApi")
public class AnimationUtil {
	public static int enterAnimation = 0;
	public static int exitAnimation = 0;

	/**
	 * 开启动画效果
	 */
	public static void enableAnimations() {
		enterAnimation = R.anim.fade_up;// 进入动画
		exitAnimation = com.welrivik.xdenvision.R.anim.alpha_fake_fade;// 退出动画
	}

	/**
	 * 关闭动画效果
	 */
	public static void disableAnimations() {
		enterAnimation = 0;
		exitAnimation = 0;
	}
}
