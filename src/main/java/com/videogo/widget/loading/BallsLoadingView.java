/*
 * Draws a loading animation of four ball bitmaps on a SurfaceView, redrawn continuously by a
 * background thread. The constructor decodes the bitmaps and derives the ball half-size and orbit
 * distance. onMeasure sizes the view from these values and stores the centre, and the surface
 * callbacks start and stop the DrawThread. On every frame the thread reads the shared startTime,
 * period, centre and sizes to place the balls.
 */
package com.videogo.widget.loading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.videogo.util.Utils;
import com.renririx.R;

/**
 * 四球旋转加载动画View.
 * 
 */
public class BallsLoadingView extends SurfaceView implements SurfaceHolder.Callback {
	/* 画球画笔 */
    private Paint paint;
    /* 清空画布画笔 */
    private Paint clearPaint;
    /* 动画周期时间 */
    private long period = 2400;
    /* 动画开始时间 */
    private long startTime;
    /* 球体半径 */
    private int halfBallSize;
    /* 球体图片 */
    private Bitmap[] bitmaps = new Bitmap[4];
    /* 绘制线程 */
    private DrawThread drawThread;
    /* 中心点坐标 */
    private int centerX;
    /* 中心点坐标 */
    private int centerY;
    /* 小球旋转半径 */
    private int orbitRadius;

    /**
     * 构造函数
     */
    public BallsLoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BallsLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		//获取球的图片
		bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_loading_1);
        bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_loading_2);
        bitmaps[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_loading_3);
        bitmaps[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_loading_4);
        //球的半径
		halfBallSize = bitmaps[0].getWidth() / 2;
		//画球的画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        //清空画布画笔
        clearPaint = new Paint();
        // CLEAR mode wipes pixels to fully transparent, so each frame starts from an empty
        // surface.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        //计算两球之间的半径
        orbitRadius = Utils.dip2px(context, 15.0F);
        //外切正方形边长
        int minSize = halfBallSize * 2 + orbitRadius;
        //设置SurfaceView的在布局中的大小
        setMinimumHeight(minSize);
        setMinimumWidth(minSize);
        getHolder().addCallback(this);
        // The surface is placed above the window, and the translucent format on the next line lets
        // cleared pixels show the content beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specModeW = MeasureSpec.getMode(widthMeasureSpec);
		int specModeH = MeasureSpec.getMode(heightMeasureSpec);
		int specWidth = MeasureSpec.getSize(widthMeasureSpec);
		int specHeight = MeasureSpec.getSize(heightMeasureSpec);
		int width = specWidth, height = specHeight;
		// 默认尺寸
		int defaultSize = halfBallSize * 2 + orbitRadius;
		// measure Width
		switch (specModeW) {
		// Wrap Content mode uses the default size
		case MeasureSpec.AT_MOST:
		case MeasureSpec.UNSPECIFIED:
			// With wrap content or no constraint the view takes exactly the default size.
			width = defaultSize;
			break;
		case MeasureSpec.EXACTLY: // MATCH PARENT & ABSOLUTE
			// Exact sizes below the default are enlarged, e.g. 20 px with a 40 px default measures
			// 40 px.
			width = Math.max(specWidth, defaultSize);
			break;
		}
		// measure Height
		switch (specModeH) {
		// Wrap Content mode uses the default size
		case MeasureSpec.AT_MOST:
		case MeasureSpec.UNSPECIFIED:
			height = defaultSize;
			break;
		case MeasureSpec.EXACTLY: // MATCH PARENT & ABSOLUTE
			height = Math.max(specHeight, defaultSize);
			break;
		}
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, specModeW),
				MeasureSpec.makeMeasureSpec(height, specModeH));
		// The centre is refreshed on each measure pass and read by the draw thread for every
		// frame.
		centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Copies the parent's visibility onto this view, so hiding the parent also hides it.
		if (changedView == getParent()) {
			setVisibility(visibility);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (drawThread != null) {
			// The previous thread is only told to stop, not joined, before its replacement starts.
			drawThread.stopDrawing();
		}
		// Resetting startTime restarts the animation from its first quarter whenever a surface is
		// created.
		startTime = System.currentTimeMillis();
		drawThread = new DrawThread(holder);
		drawThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// This clears the flag and waits for the thread to finish its current frame.
		if (drawThread != null) {
			drawThread.stopDrawing();
			try {
				drawThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			drawThread = null;
		}
	}

	private final class DrawThread extends Thread {
		private SurfaceHolder holder;
		/**
		 * volatile, so a stopDrawing call from another thread is seen by the loop without locking.
		 */
		private volatile boolean running;

		public DrawThread(SurfaceHolder holder) {
			this.holder = holder;
			running = true;
		}

		@Override
		public final void run() {
			super.run();
			while (running) {
				Canvas cv = null;
				try {
					synchronized (holder) {
						cv = holder.lockCanvas();
						if (cv != null) {
							// 清空画布
							cv.drawPaint(clearPaint);
							// Saves the unrotated state for the restore after the loop. percent
							// runs from 0 to just below 4 per period: 900 ms into 2400 ms gives
							// 900*4/2400 = 1.5, so the rotation is 90 degrees and progressX =
							// centerX + 0.5*orbitRadius - orbitRadius/2.
							cv.save();
							// 小球动画周期的时间百分比
							float percent = ((System.currentTimeMillis() - startTime) % period * 4)
									/ (float) period;
							// 动态旋转角度
							float progressRotate = (int) (percent) * 90;

							// 计算坐标
							float progressX = centerX
									+ ((percent - (int) (percent)) * orbitRadius
									- orbitRadius / 2);
							// Each ball is turned 90 degrees further round the centre, then
							// counter-rotated by its total angle so the bitmap stays upright.
							float progressY = centerY - orbitRadius / 2;

							// 旋转画布
							cv.rotate(progressRotate, centerX, centerY);
							// 画四个球
							for (int i = 0; i < 4; i++) {
								// 存下当前画布坐标系
								cv.save();
								// 旋转小球
								cv.rotate(-progressRotate - 90 * i, progressX,
										progressY);
								// 画球
								cv.drawBitmap(bitmaps[i], progressX
										- halfBallSize, progressY
										- halfBallSize, paint);
								// 恢复画布坐标系，之前保存的
								cv.restore();
								// 旋转画布
								cv.rotate(90, centerX, centerY);
							}

							cv.restore();
							// The sleep runs with the canvas locked and the holder monitor held,
							// so each frame takes at least 10 ms.
							sleep(10);
						}
					}
				} catch (Exception e) {
					// Any failure, including an interrupted sleep, is printed and the loop carries
					// on while running is true.
					e.printStackTrace();
				} finally {
					if (cv != null) {
						try {
							// Posting in finally keeps a failed frame from leaving the canvas
							// locked.
							holder.unlockCanvasAndPost(cv);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			}
		}

		public final void stopDrawing() {
			// Only clears the flag; the thread exits after finishing its current frame.
			running = false;
		}
	}

}
