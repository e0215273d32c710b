/*
 * Draws a four-stage guide dial that the user turns by dragging: a large circle bitmap stays fixed
 * while four pictures and four arcs of dots rotate together about a pivot below the view's bottom
 * edge. Dragging moves rotationAngle within [-270, 0]. On lift the next stage is chosen and a
 * RotateThread posts angle steps to RotateHandler, which applies them on the view's own thread.
 * updateRotation keeps the arc colour and the four stage alphas in line with the angle, setState
 * jumps straight to a stage, and the listener gets the chosen stage on each lift. onSizeChanged
 * must run before drawing or touch handling, since it sets the pivot and radii.
 */
package com.welrivik.xdenvision.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welrivik.xdenvision.R;

/**
 * 新手引导
 */
@SuppressLint("HandlerLeak")
public class HikGuideView extends View {

    /**
     * RGB triples for stages 1 to 4; setState packs them into opaque colours, and interpolateColor
     * blends two neighbours while the dial is between stages.
     */
    private static final int[] STAGE1_COLOR = {157, 216, 54};
    private static final int[] STAGE2_COLOR = {56, 177, 222};
    private static final int[] STAGE3_COLOR = {255, 156, 0};
    private static final int[] STAGE4_COLOR = {48, 97, 187};

    /**
     * Only the alpha of these paints is set: setState makes the current stage's 255 and the rest
     * 0, and updateRotation cross-fades the two stages on either side of the angle.
     */
    private Paint stage1Paint;
    private Paint stage2Paint;
    private Paint stage3Paint;
    private Paint stage4Paint;
    private Paint dotPaint;
    /**
     * Its colour follows the stage: a pure stage colour at rest, and a blend of two stage colours
     * while turning.
     */
    private Paint arcPaint;

    private Paint whitePaint;

    /**
     * Radius of each indicator dot in pixels; init replaces this default with the hik_guide_radius
     * dimension.
     */
    private float dotRadius = 15.0f;

    /**
     * Pivot of the rotation, horizontally centred and a quarter of the width below the bottom
     * edge. It stays null until onSizeChanged, so onDraw and onTouchEvent depend on that call
     * having run.
     */
    private PointF center;

    /**
     * outerRadius is half the side of the square the circle bitmap is scaled into; innerRadius is
     * the distance from the pivot to the near edge of each of the four pictures.
     */
    private float outerRadius;
    private float innerRadius;

    private Bitmap topBitmap;
    private Bitmap rightBitmap;
    private Bitmap bottomBitmap;
    private Bitmap leftBitmap;
    private Bitmap circleBitmap;
    private int arcColor;
    /**
     * RotateHandler built in init and bound to the thread that constructed the view; RotateThread
     * posts its steps here.
     */
    private Handler handler;
    /**
     * Current stage, 1 to 4; the snapping in onTouchEvent treats any value other than 1, 2 or 3 as
     * stage 4.
     */
    private int state;
    /**
     * Pixel distance computed in onSizeChanged and returned by getInset.
     */
    private int inset;
    private int viewWidth;
    private int viewHeight;

    /**
     * lastPoint is the previous touch point, so each move adds only the angle swept since the last
     * event; downPoint keeps where the gesture began.
     */
    private PointF lastPoint;
    private PointF downPoint;

    /**
     * Rotation in degrees passed to canvas.rotate; negative values turn the dial
     * counter-clockwise. The rest angles 0, -90, -180 and -270 belong to stages 1 to 4, and each
     * one brings that stage's picture (top, right, bottom, left) to the top. It is package-private
     * because RotateHandler adds the animation steps to it directly.
     */
    float rotationAngle = 0f;

    /**
     * The running snap animation, or null; it is cancelled on touch-down and in release().
     */
    private RotateThread rotateThread;

    private StateChangeListener listener;

    public HikGuideView(Context context) {
        super(context);
        init();
    }

    public HikGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HikGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * setDuration has to be called before start: with duration left at 0, run computes zero steps
     * and sends no messages.
     */
    private void startRotation(float start, int end) {
        rotateThread = new RotateThread(start, end);
        rotateThread.setDuration();
        rotateThread.start();
    }

    private void init() {
        // A Handler built without a Looper argument uses the current thread's Looper, so a view
        // constructed on the UI thread gets its animation steps run there, alongside drawing and
        // touch handling.
        handler = new RotateHandler(this);
        // Start at stage 1, with its colour on the arc and only stage1Paint opaque, matching
        // setState(1).
        arcColor = Color.argb(255, STAGE1_COLOR[0], STAGE1_COLOR[1], STAGE1_COLOR[2]);
        state = 1;
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(arcColor);

        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(0xffffffff);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(0x4dffffff);

        stage1Paint = new Paint();
        stage2Paint = new Paint();
        stage3Paint = new Paint();
        stage4Paint = new Paint();

        stage1Paint.setAlpha(255);
        stage2Paint.setAlpha(0);
        stage3Paint.setAlpha(0);
        stage4Paint.setAlpha(0);

        lastPoint = new PointF();
        downPoint = new PointF();

        // All five bitmaps are decoded once here and freed only by release(); onDraw draws them on
        // every frame.
        topBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.picture1);
        rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.picture2);
        bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.picture3);
        leftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.picture4);
        circleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.yuan);

        dotRadius = getContext().getResources().getDimension(R.dimen.hik_guide_radius);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        this.viewWidth = width;
        this.viewHeight = height;

        // Worked example for a 1000 x 600 view: center = (500, 850), which is 250 px below the
        // bottom edge.
        center = new PointF(viewWidth / 2.0f, viewHeight + (viewWidth / 4.0f));
        // outerRadius = sqrt(2) * 3w/5, so about 848.5 for w = 1000, which makes the circle
        // bitmap's square about 1697 px wide.
        outerRadius = (float) Math.sqrt(((viewWidth * 3.0f / 5.0f) * (viewWidth * 3.0f / 5.0f)) * 2);
        // Subtracting (3w/5)^2 from outerRadius^2 leaves innerRadius = 3w/5, which is 600 for w =
        // 1000.
        innerRadius = (float) Math.sqrt((outerRadius * outerRadius) - (viewWidth * 3.0f / 5.0f)
                * (viewWidth * 3.0f / 5.0f));

        // For w = 1000 this is 166.67 + (600 - 250 - 166.67) / 4 = 166.67 + 45.83 = 212.5,
        // truncated to 212.
        inset = (int) (viewWidth / 6.0f + (innerRadius - (viewWidth / 4.0f) - (viewWidth / 6.0f)) / 4);

        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    /**
     * 设置外部指定state，UI根据state设置
     */
    public final void setState(int newState) {
        int color;
        // Each case puts the dial at its stage's rest angle, -90 * (n - 1), paints the arc in that
        // stage's colour and leaves only that stage's paint opaque. Unlike touch, no animation
        // runs and the listener is not called.
        switch (newState) {
            case 1:
                rotationAngle = 0f;
                // Packs the RGB triple into opaque ARGB: 157, 216, 54 become 0xFF9DD836, the same
                // value init builds with Color.argb.
                color = 0xff000000 | (STAGE1_COLOR[0] & 0xff) << 16 | (STAGE1_COLOR[1] & 0xff) << 8 | STAGE1_COLOR[2] & 0xff;
                arcPaint.setColor(color);
                stage1Paint.setAlpha(255);
                stage2Paint.setAlpha(0);
                stage3Paint.setAlpha(0);
                stage4Paint.setAlpha(0);
                invalidate();
                break;
            case 2:
                rotationAngle = -90f;
                color = 0xff000000 | (STAGE2_COLOR[0] & 0xff) << 16 | (STAGE2_COLOR[1] & 0xff) << 8 | STAGE2_COLOR[2] & 0xff;
                arcPaint.setColor(color);
                stage1Paint.setAlpha(0);
                stage2Paint.setAlpha(255);
                stage3Paint.setAlpha(0);
                stage4Paint.setAlpha(0);
                invalidate();
                break;
            case 3:
                rotationAngle = -180f;
                color = 0xff000000 | (STAGE3_COLOR[0] & 0xff) << 16 | (STAGE3_COLOR[1] & 0xff) << 8 | STAGE3_COLOR[2] & 0xff;
                arcPaint.setColor(color);
                stage1Paint.setAlpha(0);
                stage2Paint.setAlpha(0);
                stage3Paint.setAlpha(255);
                stage4Paint.setAlpha(0);
                invalidate();
                break;
            case 4:
                rotationAngle = -270f;
                color = 0xff000000 | (STAGE4_COLOR[0] & 0xff) << 16 | (STAGE4_COLOR[1] & 0xff) << 8 | STAGE4_COLOR[2] & 0xff;
                arcPaint.setColor(color);
                stage1Paint.setAlpha(0);
                stage2Paint.setAlpha(0);
                stage3Paint.setAlpha(0);
                stage4Paint.setAlpha(255);
                invalidate();
                break;
            // Any other value shows stage 1, yet state is still set to newState as passed.
            default:
                rotationAngle = 0f;
                color = 0xff000000 | (STAGE1_COLOR[0] & 0xff) << 16 | (STAGE1_COLOR[1] & 0xff) << 8 | STAGE1_COLOR[2] & 0xff;
                arcPaint.setColor(color);
                stage1Paint.setAlpha(255);
                stage2Paint.setAlpha(0);
                stage3Paint.setAlpha(0);
                stage4Paint.setAlpha(0);
                invalidate();
                break;
        }
        this.state = newState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer-index bits, so secondary-pointer actions such as
        // ACTION_POINTER_DOWN reach the default case instead of matching ACTION_DOWN.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Stopping the snap animation lets the finger take over from whatever angle the
                // animation had reached.
                if (rotateThread != null) {
                    rotateThread.cancel();
                    rotateThread = null;
                }
                lastPoint.set(event.getX(), event.getY());
                downPoint.set(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_MOVE:
                // Both angles are measured around the pivot. With y growing downwards, a drag to
                // the right above the pivot raises the angle, which moves rotationAngle towards 0,
                // and a drag to the left moves it towards -270.
                double lastA = Math.atan2(event.getY() - center.y, event.getX() - center.x);
                double downA = Math.atan2(lastPoint.y - center.y, lastPoint.x - center.x);
                double rotatedAngle = Math.toDegrees(lastA - downA);

                rotationAngle += (float) rotatedAngle;
                lastPoint.set(event.getX(), event.getY());
                // Clamps to the span between stage 1 (0) and stage 4 (-270), so the dial cannot
                // turn past either end.
                if (rotationAngle > 0) {
                    rotationAngle = 0f;
                } else if (rotationAngle < -270) {
                    rotationAngle = -270f;
                }

                // Colour and alphas are updated before invalidate so the next frame matches the
                // new angle.
                updateRotation(rotationAngle);
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // Snapping moves at most one stage per lift. A turn of more than 10 degrees past
                // the current rest angle towards a neighbour selects that neighbour; otherwise the
                // dial returns to rest. For example, in stage 2 with rotationTo = -120 (< -100),
                // state becomes 3 and the dial animates from -120 to -180. From stage 1, a drag to
                // -200 still only reaches stage 2 and animates back from -200 to -90.
                float rotationTo = rotationAngle;

                double upA = Math.atan2(event.getY() - center.y, event.getX() - center.x);
                double downA2 = Math.atan2(downPoint.y - center.y, downPoint.x - center.x);
                double deltaA = Math.toDegrees(upA - downA2);

                if (state == 1) {
                    if (rotationTo < -10) {
                        state = 2;
                        startRotation(rotationTo, -90);
                    } else {
                        state = 1;
                        startRotation(rotationTo, 0);
                    }
                } else if (state == 2) {
                    if (rotationTo < -100) {
                        state = 3;
                        startRotation(rotationTo, -180);
                    } else if (rotationTo > -80) {
                        state = 1;
                        startRotation(rotationTo, 0);
                    } else {
                        state = 2;
                        startRotation(rotationTo, -90);
                    }
                } else if (state == 3) {
                    if (rotationTo < -190) {
                        state = 4;
                        startRotation(rotationTo, -270);
                    } else if (rotationTo > -170) {
                        state = 2;
                        startRotation(rotationTo, -90);
                    } else {
                        state = 3;
                        startRotation(rotationTo, -180);
                    }
                } else {
                    if (rotationTo < -260) {
                        state = 4;
                        startRotation(rotationTo, -270);
                    } else {
                        state = 3;
                        startRotation(rotationTo, -180);
                    }
                }
                // Called on every lift, even when the stage is unchanged, and before the snap
                // animation has finished.
                if (listener != null) {
                    listener.onStateChanged(state);
                }
                break;
            default:
                break;
        }
        return true;
    }

    void updateRotation(float rotation) {
        // Angles outside [−270, 0] leave the arc colour unchanged. Each band starts at its stage's
        // own angle, where rotation % 90 is 0 and the from colour is that stage's.
        if (rotation <= 0 && rotation > -90) {
            interpolateColor(STAGE1_COLOR, STAGE2_COLOR, rotation);
        } else if (rotation <= -90 && rotation > -180) {
            interpolateColor(STAGE2_COLOR, STAGE3_COLOR, rotation);
        } else if (rotation <= -180 && rotation >= -270) {
            interpolateColor(STAGE3_COLOR, STAGE4_COLOR, rotation);
        }
        // The (int) cast truncates towards zero, so angles in (-90, 0] give 0, (-180, -90] give 1,
        // (-270, -180] give 2, and only exactly -270 gives 3.
        switch ((int) (rotation / -90)) {
            case 0:
                // Scales the distance from stage 1 towards stage 2 to 0..255: -45 gives (int)
                // 127.5 = 127, which leaves stage1Paint at 128.
                int alpha = (int) (rotation * 255 / -90);
                stage1Paint.setAlpha(255 - alpha);
                stage2Paint.setAlpha(alpha);
                stage3Paint.setAlpha(0);
                stage4Paint.setAlpha(0);
                break;
            case 1:
                // Offsetting by 90 restarts the fade at stage 2: -135 gives -45 * 255 / -90 =
                // 127.5, truncated to 127.
                alpha = (int) ((rotation + 90) * 255 / -90);
                stage1Paint.setAlpha(0);
                stage2Paint.setAlpha(255 - alpha);
                stage3Paint.setAlpha(alpha);
                stage4Paint.setAlpha(0);
                break;
            case 2:
                alpha = (int) ((rotation + 180) * 255 / -90);
                stage1Paint.setAlpha(0);
                stage2Paint.setAlpha(0);
                stage3Paint.setAlpha(255 - alpha);
                stage4Paint.setAlpha(alpha);
                break;
            // Only exactly -270 lands here, where stage 4 becomes fully opaque.
            case 3:
                stage1Paint.setAlpha(0);
                stage2Paint.setAlpha(0);
                stage3Paint.setAlpha(0);
                stage4Paint.setAlpha(255);
                break;
            default:
                break;
        }
    }

    /**
     * Blends linearly from fromR towards toC by the fraction of the 90-degree band already turned,
     * and writes the result straight into arcPaint instead of returning it.
     */
    private void interpolateColor(int[] fromR, int[] toC, float rotation) {
        int color;
        int r;

        int g;

        int b;

        // At -270, rotation % 90 is 0, which would give the stage 3 colour; this branch gives
        // stage 4's colour instead, because -270 closes the stage 3 to 4 band.
        if (rotation == -270) {
            color = 0xff000000 | (toC[0] & 0xff) << 16 | (toC[1] & 0xff) << 8 | toC[2] & 0xff;
            arcPaint.setColor(color);
        } else {
            int rDes = fromR[0] - toC[0];
            int gDes = fromR[1] - toC[1];
            int bDes = fromR[2] - toC[2];

            // Java's % keeps the sign of the dividend, so rotation % 90 lies in (-90, 0] and the
            // result moves from fromR towards toC. Example from stage 1 to stage 2 at -45: red is
            // 157 + 101 * -0.5 = 106.5, giving 106; green is 216 + 39 * -0.5, giving 196; blue is
            // 54 + (-168) * -0.5 = 138.
            r = (int) (fromR[0] + (rDes * (rotation % 90) / 90));
            g = (int) (fromR[1] + (gDes * (rotation % 90) / 90));
            b = (int) (fromR[2] + (bDes * (rotation % 90) / 90));

            color = 0xff000000 | (r & 0xff) << 16 | (g & 0xff) << 8 | b & 0xff;
            arcPaint.setColor(color);
        }
    }

    /**
     * Returns the inset computed in onSizeChanged, or 0 before that call; because it comes from an
     * int, it is always a whole number.
     */
    public final float getInset() {
        return inset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception while drawing, such as a NullPointerException when center has not been set
        // yet, is printed instead of propagated.
        try {
            super.onDraw(canvas);

            canvas.save();

            // 绘制背景大圆形
            Rect rect = new Rect();
            // A square around the pivot with half-side outerRadius. The circle bitmap is scaled
            // into it and drawn before canvas.rotate, so it stays still while the rest of the dial
            // turns.
            rect.left = (int) (center.x - outerRadius);
            rect.right = (int) (center.x + outerRadius);
            rect.top = (int) (center.y - outerRadius);
            rect.bottom = (int) (center.y + outerRadius);

            canvas.drawBitmap(circleBitmap, null, rect, null);

            // 1 绕点（屏幕底部正中心）旋转canvas 角度
            canvas.rotate(rotationAngle, center.x, center.y);

            // 2 根据已经旋转的画布，绘制四张图片，注意它们各自相应的绘制偏移量
            canvas.drawBitmap(topBitmap,
                    center.x - topBitmap.getWidth() / 2,
                    center.y - innerRadius - topBitmap.getHeight(),
                    null);
            // Like the top picture, each of the other three sits innerRadius from the pivot on its
            // own side and is centred on that axis, so after rotating to a rest angle the current
            // stage's picture is straight above the pivot.
            canvas.drawBitmap(rightBitmap,
                    center.x + innerRadius,
                    center.y - rightBitmap.getHeight() / 2,
                    null);
            canvas.drawBitmap(bottomBitmap,
                    center.x - bottomBitmap.getWidth() / 2,
                    center.y + innerRadius,
                    null);
            canvas.drawBitmap(leftBitmap,
                    center.x - leftBitmap.getWidth() - innerRadius,
                    center.y - leftBitmap.getHeight() / 2,
                    null);

            // Radius of each dot arc: a sixth of the width, about 166.67 px for w = 1000. Each of
            // the four arcs is centred a quarter of the width from the pivot on one side, between
            // the pivot and a picture.
            float bottomRadiu = viewWidth / 6.0f;

            // 绘制底部弧 白色圆点
            PointF PointBottomCenter = new PointF(viewWidth / 2, viewHeight);

            // Four dots 36 degrees apart on the arc centred w/4 above the pivot, facing the top
            // picture; the first dot (216 degrees, leftmost) is the white one.
            PointF PoinBottomCircle216 = new PointF();

            double ar = Math.toRadians(216);
            float PoinBottomCircle216x = (float) (PointBottomCenter.x + bottomRadiu * Math.cos(ar));
            float PoinBottomCircle216y = (float) (PointBottomCenter.y + bottomRadiu * Math.sin(ar));

            PoinBottomCircle216.set(PoinBottomCircle216x, PoinBottomCircle216y);
            canvas.drawCircle(PoinBottomCircle216.x, PoinBottomCircle216.y, dotRadius, whitePaint);

            PointF PoinBottomCircle252 = new PointF();

            ar = Math.toRadians(252);
            float PoinBottomCircle252x = (float) (PointBottomCenter.x + bottomRadiu * Math.cos(ar));
            float PoinBottomCircle252y = (float) (PointBottomCenter.y + bottomRadiu * Math.sin(ar));

            PoinBottomCircle252.set(PoinBottomCircle252x, PoinBottomCircle252y);
            canvas.drawCircle(PoinBottomCircle252.x, PoinBottomCircle252.y, dotRadius, dotPaint);

            PointF PoinBottomCircle288 = new PointF();

            ar = Math.toRadians(288);
            float PoinBottomCircle288x = (float) (PointBottomCenter.x + bottomRadiu * Math.cos(ar));
            float PoinBottomCircle288y = (float) (PointBottomCenter.y + bottomRadiu * Math.sin(ar));

            PoinBottomCircle288.set(PoinBottomCircle288x, PoinBottomCircle288y);
            canvas.drawCircle(PoinBottomCircle288.x, PoinBottomCircle288.y, dotRadius, dotPaint);

            PointF PoinBottomCircle324 = new PointF();

            ar = Math.toRadians(324);
            float PoinBottomCircle324x = (float) (PointBottomCenter.x + bottomRadiu * Math.cos(ar));
            float PoinBottomCircle324y = (float) (PointBottomCenter.y + bottomRadiu * Math.sin(ar));

            PoinBottomCircle324.set(PoinBottomCircle324x, PoinBottomCircle324y);
            canvas.drawCircle(PoinBottomCircle324.x, PoinBottomCircle324.y, dotRadius, dotPaint);

            // 绘制右边弧 白色圆点
            PointF PointRightCenter = new PointF(viewWidth * 3 / 4, center.y);

            // This arc faces the right picture, and its second dot (342 degrees) is the white one.
            PointF PoinRightCircle306 = new PointF();

            ar = Math.toRadians(306);
            float PoinRightCircle306x = (float) (PointRightCenter.x + bottomRadiu * Math.cos(ar));
            float PoinRightCircle306y = (float) (PointRightCenter.y + bottomRadiu * Math.sin(ar));

            PoinRightCircle306.set(PoinRightCircle306x, PoinRightCircle306y);
            canvas.drawCircle(PoinRightCircle306.x, PoinRightCircle306.y, dotRadius, dotPaint);

            PointF PoinRightCircle342 = new PointF();

            ar = Math.toRadians(342);
            float PoinRightCircle342x = (float) (PointRightCenter.x + bottomRadiu * Math.cos(ar));
            float PoinRightCircle342y = (float) (PointRightCenter.y + bottomRadiu * Math.sin(ar));

            PoinRightCircle342.set(PoinRightCircle342x, PoinRightCircle342y);
            canvas.drawCircle(PoinRightCircle342.x, PoinRightCircle342.y, dotRadius, whitePaint);

            PointF PoinRightCircle18 = new PointF();

            ar = Math.toRadians(18);
            float PoinRightCircle18x = (float) (PointRightCenter.x + bottomRadiu * Math.cos(ar));
            float PoinRightCircle18y = (float) (PointRightCenter.y + bottomRadiu * Math.sin(ar));

            PoinRightCircle18.set(PoinRightCircle18x, PoinRightCircle18y);
            canvas.drawCircle(PoinRightCircle18.x, PoinRightCircle18.y, dotRadius, dotPaint);

            PointF PoinRightCircle54 = new PointF();

            ar = Math.toRadians(54);
            float PoinRightCircle54x = (float) (PointRightCenter.x + bottomRadiu * Math.cos(ar));
            float PoinRightCircle54y = (float) (PointRightCenter.y + bottomRadiu * Math.sin(ar));

            PoinRightCircle54.set(PoinRightCircle54x, PoinRightCircle54y);
            canvas.drawCircle(PoinRightCircle54.x, PoinRightCircle54.y, dotRadius, dotPaint);

            // 绘制上的弧 白色圆点
            PointF PointTopCenter = new PointF(viewWidth / 2, viewHeight + viewWidth / 2);

            // This arc is centred w/4 below the pivot and faces the bottom picture; its third dot
            // (108 degrees) is white.
            PointF PoinTopCircle36 = new PointF();

            ar = Math.toRadians(36);
            float PoinTopCircle36x = (float) (PointTopCenter.x + bottomRadiu * Math.cos(ar));
            float PoinTopCircle36y = (float) (PointTopCenter.y + bottomRadiu * Math.sin(ar));

            PoinTopCircle36.set(PoinTopCircle36x, PoinTopCircle36y);
            canvas.drawCircle(PoinTopCircle36.x, PoinTopCircle36.y, dotRadius, dotPaint);

            PointF PoinTopCircle72 = new PointF();

            ar = Math.toRadians(72);
            float PoinTopCircle72x = (float) (PointTopCenter.x + bottomRadiu * Math.cos(ar));
            float PoinTopCircle72y = (float) (PointTopCenter.y + bottomRadiu * Math.sin(ar));

            PoinTopCircle72.set(PoinTopCircle72x, PoinTopCircle72y);
            canvas.drawCircle(PoinTopCircle72.x, PoinTopCircle72.y, dotRadius, dotPaint);

            PointF PoinTopCircle108 = new PointF();

            ar = Math.toRadians(108);
            float PoinTopCircle108x = (float) (PointTopCenter.x + bottomRadiu * Math.cos(ar));
            float PoinTopCircle108y = (float) (PointTopCenter.y + bottomRadiu * Math.sin(ar));

            PoinTopCircle108.set(PoinTopCircle108x, PoinTopCircle108y);
            canvas.drawCircle(PoinTopCircle108.x, PoinTopCircle108.y, dotRadius, whitePaint);

            PointF PoinTopCircle144 = new PointF();

            ar = Math.toRadians(144);
            float PoinTopCircle144x = (float) (PointTopCenter.x + bottomRadiu * Math.cos(ar));
            float PoinTopCircle144y = (float) (PointTopCenter.y + bottomRadiu * Math.sin(ar));

            PoinTopCircle144.set(PoinTopCircle144x, PoinTopCircle144y);
            canvas.drawCircle(PoinTopCircle144.x, PoinTopCircle144.y, dotRadius, dotPaint);

            // 绘制左边弧 白色圆点
            PointF PointLeftCenter = new PointF(viewWidth / 4, center.y);

            // The white dot here is the fourth one (234 degrees). Turning the canvas by -90 * (n -
            // 1) brings arc n to the top with angles 216 to 324, so at stage n the white dot is
            // the n-th from the left.
            PointF PoinLeftCircle126 = new PointF();

            ar = Math.toRadians(126);
            float PoinLeftCircle126x = (float) (PointLeftCenter.x + bottomRadiu * Math.cos(ar));
            float PoinLeftCircle126y = (float) (PointLeftCenter.y + bottomRadiu * Math.sin(ar));

            PoinLeftCircle126.set(PoinLeftCircle126x, PoinLeftCircle126y);
            canvas.drawCircle(PoinLeftCircle126.x, PoinLeftCircle126.y, dotRadius, dotPaint);

            PointF PoinLeftCircle162 = new PointF();

            ar = Math.toRadians(162);
            float PoinLeftCircle162x = (float) (PointLeftCenter.x + bottomRadiu * Math.cos(ar));
            float PoinLeftCircle162y = (float) (PointLeftCenter.y + bottomRadiu * Math.sin(ar));

            PoinLeftCircle162.set(PoinLeftCircle162x, PoinLeftCircle162y);
            canvas.drawCircle(PoinLeftCircle162.x, PoinLeftCircle162.y, dotRadius, dotPaint);

            PointF PoinLeftCircle198 = new PointF();

            ar = Math.toRadians(198);
            float PoinLeftCircle198x = (float) (PointLeftCenter.x + bottomRadiu * Math.cos(ar));
            float PoinLeftCircle198y = (float) (PointLeftCenter.y + bottomRadiu * Math.sin(ar));

            PoinLeftCircle198.set(PoinLeftCircle198x, PoinLeftCircle198y);
            canvas.drawCircle(PoinLeftCircle198.x, PoinLeftCircle198.y, dotRadius, dotPaint);

            PointF PoinLeftCircle234 = new PointF();

            ar = Math.toRadians(234);
            float PoinLeftCircle234x = (float) (PointLeftCenter.x + bottomRadiu * Math.cos(ar));
            float PoinLeftCircle234y = (float) (PointLeftCenter.y + bottomRadiu * Math.sin(ar));

            PoinLeftCircle234.set(PoinLeftCircle234x, PoinLeftCircle234y);
            canvas.drawCircle(PoinLeftCircle234.x, PoinLeftCircle234.y, dotRadius, whitePaint);

            // 3 呼应第一步的旋转，在完成绘制后，canvas 不用继续旋转了，需要将画布恢复，在下一次使用时可用
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setListener(StateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Stops the animation first so no further steps are posted, then recycles all five bitmaps;
     * call it only once the view will no longer be drawn.
     */
    public final void release() {
        if (rotateThread != null) {
            rotateThread.cancel();
            rotateThread = null;
        }
        recycleBitmap(topBitmap);
        recycleBitmap(rightBitmap);
        recycleBitmap(bottomBitmap);
        recycleBitmap(leftBitmap);
        recycleBitmap(circleBitmap);
    }

    /**
     * Skips null and already-recycled bitmaps, so calling release() twice does no harm.
     */
    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Receives the stage (1 to 4) chosen on each finger lift.
     */
    public interface StateChangeListener {
        void onStateChanged(int state);
    }

    /**
     * Animates a snap from startAngle to endAngle off the UI thread by posting the per-step
     * increment to handler; it never writes rotationAngle itself.
     */
    final class RotateThread extends Thread {
        private float startAngle;
        private float endAngle;
        private int duration;
        /**
         * Set by cancel() and checked before each step.
         */
        private boolean stopped = false;

        public RotateThread(float start, float end) {
            this.startAngle = start;
            this.endAngle = end;
        }

        /**
         * Fixes the animation length at 300 ms, which gives run 30 steps.
         */
        public final void setDuration() {
            duration = 300;
        }

        /**
         * Only stops later steps, because the loop checks the flag before each send.
         */
        public final void cancel() {
            stopped = true;
        }

        @Override
        public final void run() {
            super.run();

            // A duration of 300 gives 30 steps; going from -60 to -90, each step is -1 degree.
            // RotateHandler sums the steps onto rotationAngle, starting from the angle where the
            // finger was lifted.
            int steps = (int) (duration * 0.1);
            float increase = (endAngle - startAngle) / steps;

            int i = 0;
            while (i++ < steps && !stopped) {
                Message message = handler.obtainMessage();

                // 52 is the code that RotateHandler's switch acts on; the float increment is
                // autoboxed to the Float that the handler unboxes.
                message.what = 52;
                message.obj = increase;
                handler.sendMessage(message);
                try {
                    // 10 ms between steps spreads the 30 steps over about 300 ms; an interrupt is
                    // printed and the loop carries on.
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
