/*
 * Draws a 24-hour playback timeline as one wide view: time labels, hour and quarter tick marks,
 * and a colored block per recorded segment from the last search result. updateLayout sizes
 * everything from the screen side for the current orientation and sets the time span between
 * leftOffset and rightOffset; onMeasure then makes the view barWidth wide and derives tickSpacing
 * and zoomScale from it before onDraw paints. A time t maps to leftOffset + (t - startTime) *
 * (rightOffset - leftOffset) / 86400000. Zooming goes captureWidth first, then applyZoom, which
 * clamps barWidth and requests a new layout.
 */
package com.videogo.remoteplayback;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.util.AppConfig;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.renririx.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 远程回放时间轴
 */
public class RemoteFileTimeBar extends View {
    private Context context;
    /** 原点x坐标 */
    private float originX;
    /** 画布宽度 **/
    private float viewWidth;
    /** 画布宽度 **/
    private float barWidth;
    /** 每小时刻度的间距 **/
    private float tickSpacing;
    /** 最大可调整的宽度 **/
    private int maxBarWidth;
    /** 最小可调整的宽度 **/
    private int minBarWidth;
    /** 默认的宽度 **/
    private int defaultBarWidth;
    
    /** 时间主线*/
    private Paint timeBarPaint = new Paint();
    /** 时间轴点（尺寸）*/
    private Paint pointPaint = new Paint();
    /** 报警时间主线*/
    private Paint alarmPaint = new Paint();
    /** 时间主线透明*/
    private Paint transparentPaint = new Paint();
    /** 时间轴文字 */
    private Paint textPaint = new Paint();
    /**
     * Holds 289 HH:mm strings, one per five minutes from 00:00 through the end of the day, indexed
     * by five-minute step.
     */
    private ArrayList<String> timeLabels;
    /** 远程回放录像 */
    private List<RemoteFileInfo> fileInfos;
    /**
     * 远程回放cloud
     */
    private List<CloudFile> cloudFiles;
    /** 开始时间 */
    private Calendar startTime;
    /** 结束时间 */
    private Calendar endTime;
    /** 时间轴左边的间距 **/
    private int leftOffset = 0;
    /** 时间轴右边的间距 **/
    private int rightOffset = 0;
    
    
    /**
     * Set from the height measure spec in onMeasure; the value read in the constructor, before any
     * measure pass, is 0.
     */
    private float measuredHeight;
    /** 记录缩放的级别 **/
    private float zoomScale = 1;
    private float screenSize;
    /**
     * True after a portrait layout and false after a landscape one; updateLayout uses it to
     * rescale barWidth only when the orientation changed since its last run.
     */
    private boolean landscape = true;

    public RemoteFileTimeBar(Context context)
    {
        this(context, null);
    }


    public RemoteFileTimeBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        initTimeLabels();
        // 初始化画笔、画块等
        timeBarPaint.setColor(this.context.getResources().getColor(
                R.color.remotefile_timebar_color));
        pointPaint.setColor(this.context.getResources().getColor(
                R.color.remotefile_point_color));
        alarmPaint.setColor(this.context.getResources().getColor(
        		R.color.remotefile_timebar_alarm));
        timeBarPaint.setAlpha(204);
        alarmPaint.setAlpha(204);
		transparentPaint.setColor(this.context.getResources().getColor(
                R.color.transparent));
        textPaint.setColor(this.context.getResources().getColor(
                R.color.remotefile_text_color));
        textPaint.setStrokeWidth(Utils.dip2px(context, 2));
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(Utils.dip2px(context, 13));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        measuredHeight = getMeasuredHeight();
        screenSize = dm.widthPixels;
        updateLayout();
    }
    
    public RemoteFileTimeBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    /**
     * Widths scale with screenSize: minimum 2, default 7 and maximum 49 times it; for example with
     * screenSize 1080 they are 2160, 7560 and 52920 px.
     */
    private void updateLayout(){
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            screenSize = AppConfig.getInstance().getScreenHeight();
            minBarWidth = (int) (screenSize * 2);
            maxBarWidth = (int) (screenSize * 49);
            defaultBarWidth = (int) (screenSize * 7);
            textPaint.setColor(this.context.getResources().getColor(
                    R.color.white));
            textPaint.setTextSize(Utils.dip2px(context, 15));
            // barWidth is 0 only before the first layout, so it then takes the default; after that
            // the existing width is kept or rescaled.
            if (barWidth == 0) {
                barWidth = defaultBarWidth;
            } else {
                if (landscape) {
                    // Example with getScreenWidth 1080 and getScreenHeight 1920: a portrait
                    // barWidth of 7560 becomes 7560 * 1920 / 1080 = 13440, still 7 times the new
                    // screenSize.
                    barWidth = (barWidth * AppConfig.getInstance().getScreenHeight()) / AppConfig.getInstance().getScreenWidth();
                }
            }
            landscape = false;
        } else {
            screenSize = AppConfig.getInstance().getScreenWidth();
            minBarWidth = (int) (screenSize * 2);
            maxBarWidth = (int) (screenSize * 49);
            defaultBarWidth = (int) (screenSize * 7);
            textPaint.setColor(this.context.getResources().getColor(
                    R.color.remotefile_text_color));
            textPaint.setTextSize(Utils.dip2px(context, 13));
            if (barWidth == 0) {
                barWidth = defaultBarWidth;
            } else {
                if (!landscape) {
                    barWidth = (barWidth * AppConfig.getInstance().getScreenWidth()) / AppConfig.getInstance().getScreenHeight();
                }
            }
            landscape = true;
        }
        // The time span starts half a screen in from the left and ends half a screen before
        // barWidth, so its length is barWidth - screenSize; the tickSpacing set here is replaced
        // by the onMeasure value on the next measure.
        originX = screenSize / 2;
        leftOffset = (int) originX;
        rightOffset = (int) (barWidth - originX);
        originX = screenSize / 2;
        tickSpacing = (screenSize * 5) / 24;
    }
    
    /**
     * Calendar.clear() gives midnight in the default time zone, and 288 five-minute steps bring it
     * back to midnight, so the first and last labels both read 00:00.
     */
    private void initTimeLabels() {
        Calendar calendarTick = Calendar.getInstance();
        calendarTick.clear();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        timeLabels = new ArrayList<String>(289);
        for (int i = 0; i <= 288; i++) {
            String time = dateFormat.format(calendarTick.getTime());
            timeLabels.add(time);
            calendarTick.add(Calendar.MINUTE, 5);
        }
    }

    /**
     * 设置录像搜索结果
     */
    public final void setSearchResult(RemoteFileSearch rfs){
        // A null result is ignored and the previous data stay on screen; postInvalidate lets this
        // be called off the UI thread. The lists are kept by reference, not copied.
        if(rfs == null)
        {
            return ;
        }
        this.fileInfos = rfs.getRemoteFileList();
        this.cloudFiles = rfs.getCloudFileList();
        this.startTime = rfs.getStartTime();
        this.endTime = rfs.getEndTime();
        this.postInvalidate();
    }
    
    /**
     * 绘制拖动条
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int hhmm;
        int hhmmX;
        if (landscape) {
            hhmm = Utils.dip2px(context, 23);
            hhmmX = Utils.dip2px(context, 16);
        } else {
            hhmm = Utils.dip2px(context, 23);
            hhmmX = Utils.dip2px(context, 19);
        }
        // 绘制时间文字
        for (int i = 0; i <= 288; i++) {
            // Label i sits i steps of tickSpacing / 12 to the right, one twelfth of an hour per
            // five minutes. The zoom picks the density: above 5 every label, 3 to 5 every 15 min,
            // 2 to 3 every 30 min, 0.8 to 2 hourly, 0.5 to 0.8 every 2 h, 0.4 to 0.5 every 4 h,
            // below 0.4 every 6 h; the exact values 0.4, 0.5, 3 and 5 also fall to hourly.
            if(zoomScale > 5){
                canvas.drawText(timeLabels.get(i), originX - hhmmX + tickSpacing / 12 * i, hhmm, textPaint);
            }else if(zoomScale > 3 && zoomScale < 5){
                if (i % 3 == 0) {
                    canvas.drawText(timeLabels.get(i), originX - hhmmX + tickSpacing / 12 * i, hhmm, textPaint);
                }
            }else if(zoomScale > 2 && zoomScale < 3){
                if (i % 6 == 0) {
                    canvas.drawText(timeLabels.get(i), originX - hhmmX + tickSpacing / 12 * i, hhmm, textPaint);
                }
            }else if(zoomScale < 0.4){
                if (i % 72 == 0) {
                    canvas.drawText(timeLabels.get(i), originX - hhmmX + tickSpacing / 12 * i, hhmm, textPaint);
                }
            }else if(zoomScale > 0.4 && zoomScale < 0.5){
                if (i % 48 == 0) {
                    canvas.drawText(timeLabels.get(i), originX - hhmmX + tickSpacing / 12 * i, hhmm, textPaint);
                }
            }else if(zoomScale > 0.5 && zoomScale < 0.8){
                if (i % 24 == 0) {
                    canvas.drawText(timeLabels.get(i), originX - hhmmX + tickSpacing / 12 * i, hhmm, textPaint);
                }
            }else{
                if (i % 12 == 0) {
                    canvas.drawText(timeLabels.get(i), originX - hhmmX + tickSpacing / 12 * i, hhmm, textPaint);
                }
            }
        }
        
        
        pointPaint.setStrokeWidth(Utils.dip2px(context, 2));
        canvas.drawLine(leftOffset - originX, 0, rightOffset + originX, 0, pointPaint);
        canvas.drawLine(leftOffset - originX, getMeasuredHeight(), rightOffset + originX, getMeasuredHeight(), pointPaint);
        
        int upDown = Utils.dip2px(context, 10);
        int upDownHalf = Utils.dip2px(context, 5);
        int upDownDivider = Utils.dip2px(context, 10);
        pointPaint.setStrokeWidth(Utils.dip2px(context, 1));
        // 25 hour ticks, 10 dp long, cover 00:00 to 24:00 on both edges; the inner loop adds three
        // 5 dp quarter-hour ticks after each of the first 24 hours, j = 0 being the hour tick
        // itself.
        for (int i = 0; i < 25; i++) {
            float hhX = originX + tickSpacing * i;
            // 画刻度
            canvas.drawLine(hhX, 0, hhX, upDown, pointPaint);
            canvas.drawLine(hhX, getMeasuredHeight() - upDownDivider, hhX,
                    getMeasuredHeight(), pointPaint);
            // 画刻度
            if(i<24){
                for(int j=0;j<=3;j++){
                	float hX = hhX + tickSpacing * j / 4;
                	if(j!=0){
                		canvas.drawLine(hX, 0, hX, upDownHalf,
                				pointPaint);
                		canvas.drawLine(hX, getMeasuredHeight() - upDownDivider/2, hX,
                				getMeasuredHeight(), pointPaint);
                	}
                	// Above zoom 5 each quarter also gets ticks at +5 and +10 minutes, so every
                	// five-minute step is marked.
                	if(zoomScale > 5){
                		canvas.drawLine(hX + tickSpacing / 12, 0, hX + tickSpacing / 12, upDownHalf,
                				pointPaint);
                		canvas.drawLine(hX + tickSpacing / 12, getMeasuredHeight() - upDownDivider/2, hX + tickSpacing / 12,
                				getMeasuredHeight(), pointPaint);
                		canvas.drawLine(hX + tickSpacing / 6, 0, hX + tickSpacing / 6, upDownHalf,
                				pointPaint);
                		canvas.drawLine(hX + tickSpacing / 6, getMeasuredHeight() - upDownDivider/2, hX + tickSpacing / 6,
                				getMeasuredHeight(), pointPaint);
                	}
                }
            }
        }
        // Block height is the last measured height, so blocks have zero height until onMeasure has
        // run.
        int hei = (int) measuredHeight;

        // 绘制视频块
        List<Rect> rectList = null;
        // Needs startTime and endTime, which setSearchResult sets together with the file list.
        if (fileInfos != null) {
            int size = fileInfos.size();
            if (size > 0) {
                rectList = new ArrayList<Rect>(size);
                float timelineWidth = rightOffset - leftOffset;
                // startPos is the previous block's right edge; Math.max keeps each block from
                // starting left of it, so local blocks never overlap and run left to right.
                int startPos = leftOffset;
                for (int i = 0; i < size; i++) {
                    RemoteFileInfo fileInfo = fileInfos.get(i);
                    Calendar sdate = fileInfo.getStartTime();
                    Calendar edate = fileInfo.getStopTime();
                    Rect rect = new Rect();
                    rect.top = 0;
                    rect.bottom = hei;
                    long timeMillisStart = startTime.getTimeInMillis();;
                    long timeMillisEnd = endTime.getTimeInMillis();
                    // 86400000 为一天的毫秒数
                    if (sdate.getTimeInMillis() <= timeMillisStart) {
                        // A file starting at or before the search start is pinned to the left end
                        // of the span.
                        rect.left = Math.max(startPos, leftOffset);
                    } else {
                        // Example with startTime at midnight, leftOffset 540 and span 6480: a file
                        // from 06:00 to 07:30 gets left 21600000 * 6480 / 86400000 + 540 = 2160
                        // and right 2025 + 540 = 2565.
                        rect.left = Math.max(
                            startPos,
                            (int) ((sdate.getTimeInMillis() - timeMillisStart)
                                    * timelineWidth / 86400000F)
                                    + leftOffset);
                    }
                    if (edate.getTimeInMillis() > timeMillisEnd) {
                        // A file ending after the search end is cut at rightOffset, but never to
                        // less than zero width.
                        rect.right = Math.max(rect.left, rightOffset);
                    } else {
                        float endOffsetMillis = edate.getTimeInMillis() - timeMillisStart;
                        rect.right = Math.max(
                            rect.left,
                            (int) (endOffsetMillis * timelineWidth / 86400000F)
                                    + leftOffset);
                    }
                    startPos = rect.right;
                    rectList.add(rect);
                }
            }
        }
        
        List<Rect> cloudRectList = buildCloudRects((int) measuredHeight);
        
        // 绘制录像块
        if ((rectList == null || rectList.size() == 0)
                && (cloudRectList == null || cloudRectList.size() == 0)) {
            // With no blocks of either kind the whole bar is filled with the transparent paint.
            canvas.drawRect(0, 0, barWidth, measuredHeight, transparentPaint);
        } else {
            if (rectList != null && rectList.size() > 0) {
                for (int i = 0; i < rectList.size(); i++) {
                    Rect rect = rectList.get(i);
                    Paint paint = timeBarPaint;
                    // rectList holds one rect per file in the same order, so index i picks the
                    // matching file.
                    RemoteFileInfo fileInfo = fileInfos.get(i);
                    boolean showRed = false;
                    if (fileInfo != null) {
                        // recordType 1 uses the normal bar color, any other type the alarm color;
                        // a null entry keeps the normal color.
                        showRed = (fileInfo.getRecordType() != 1);
                    }
                    if (showRed) {
                        paint = alarmPaint;
                    }

                    canvas.drawRect(rect, paint);
                }
            }
            if (cloudRectList != null && cloudRectList.size() > 0) {
                for (int i = 0; i < cloudRectList.size(); i++) {
                    Rect rect = cloudRectList.get(i);
                    // Cloud blocks always use the alarm color and are drawn after, so over, the
                    // local blocks.
                    canvas.drawRect(rect, alarmPaint);
                }
            }
        }
    }
    
    /**
     * Maps each cloud file to a rect with the same time formula as local files, parsing its start
     * and stop strings through Utils.parseTimeInMillis; unlike the local loop it does not push
     * blocks past the previous one, so cloud blocks may overlap. Returns null when there are no
     * cloud files.
     */
    private List<Rect> buildCloudRects(int height) {
        List<Rect> cloudRectList = null;
        if (cloudFiles == null) {
            return cloudRectList;
        }
        int size = cloudFiles.size();
        if (size <= 0) {
            return cloudRectList;
        }

        cloudRectList = new ArrayList<Rect>(size);
        float timelineWidth = rightOffset - leftOffset;
        for (int i = 0; i < size; i++) {
            CloudFile cloudFile = cloudFiles.get(i);
            long sdate = Utils.parseTimeInMillis(cloudFile.getStartTime());
            long edate = Utils.parseTimeInMillis(cloudFile.getStopTime());
            Rect rect = new Rect();
            rect.top = 0;
            rect.bottom = height;
            long timeMillisStart = startTime.getTimeInMillis();
            long timeMillisEnd = endTime.getTimeInMillis();
            if (sdate <= timeMillisStart) {
                rect.left = leftOffset;
            } else {
                rect.left = (int) ((sdate - timeMillisStart) * timelineWidth / 86400000F)
                        + leftOffset;
            }
            if (edate > timeMillisEnd) {
                rect.right = rightOffset;
            } else {
                rect.right = (int) ((edate - timeMillisStart) * timelineWidth / 86400000F)
                        + leftOffset;
            }
            cloudRectList.add(rect);
        }
        return cloudRectList;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
    	this.measuredHeight = measuredHeight;
    	LogUtil.debugLog("RemoteFileTimeBar", "onMeasure measuredHeight:" + this.measuredHeight);
    	// The span barWidth - screenSize is split into 24 hours: barWidth 7560 and screenSize 1080
    	// give tickSpacing 270 px and zoomScale 7560 / 7560 = 1.
    	tickSpacing = (barWidth - screenSize) / 24;
		zoomScale = barWidth / defaultBarWidth;
        // The view is always barWidth wide whatever width the parent offers; only the height
        // follows the spec.
        setMeasuredDimension((int) barWidth, measuredHeight);
    }
    
    /**
     * 重画时间轴
     */
    public final void relayout() {
        // Call after the configuration changes: updateLayout recomputes sizes for the new
        // orientation and requestLayout makes onMeasure apply the new barWidth.
        updateLayout();
        requestLayout();
    }
    
    /**
     * 缩放时间轴，返回实际生效的缩放比例
     */
    public final float applyZoom(float scale) {
    	// The scale is relative to viewWidth, not to the current barWidth, and the result is the
    	// scale actually applied after clamping. The local zoomScale shadows the field, which
    	// changes only in onMeasure.
    	float zoomScale = scale;
        barWidth = viewWidth * zoomScale;
        if (barWidth < minBarWidth) {
            barWidth = minBarWidth;
            rightOffset = (int) (barWidth - originX);
            requestLayout();
            // Example with viewWidth 7560 and minBarWidth 2160: scale 0.2 would give 1512, so
            // barWidth becomes 2160 and 2160 / 7560 ≈ 0.286 is returned. With viewWidth 0 every
            // scale clamps to minBarWidth and the float division returns Infinity.
            zoomScale = (float) minBarWidth / viewWidth;
        } else if (barWidth > maxBarWidth) {
            barWidth = maxBarWidth;
            rightOffset = (int) (barWidth - originX);
            requestLayout();
            zoomScale = (float) maxBarWidth / viewWidth;
        } else {
            rightOffset = (int) (barWidth - originX);
            requestLayout();
        }
        return zoomScale;
    }
    
    public final void captureWidth() {
        // Records the current width as the base that applyZoom multiplies; call it before zooming,
        // since viewWidth stays 0 until then.
        viewWidth = getWidth();
	}
    
    public final float getViewWidth() {
		return viewWidth;
	}
    
	public final float getBarWidth() {
		return barWidth;
	}

}
