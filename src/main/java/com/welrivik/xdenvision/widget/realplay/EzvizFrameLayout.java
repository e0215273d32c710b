/*
 * Tiles ScreenFrameLayout children into grids of 1, 4, 9, 12 or 16 cells, marks one selected
 * screen, and lets the user drag a screen onto another to swap their ids or drag it to the top to
 * report a close. setLayoutMode decides which children are visible and which belong in
 * visibleViews, keeping the sets for 4, 9 and 12 cells in savedViews4/9/12 so a later switch can
 * restore them; relayout, run from onLayout, then sizes cells from the display metrics and records
 * each placed screen's rectangle in viewRects. ChildTouchListener moves a screen through
 * dragChild, which locks relayout until the finger lifts; on release it compares the screen with
 * its recorded rectangle to choose swap, close or snap back, then relays out. TouchGestureListener
 * shares the touched screen as its target and passes taps to RealPlayCallback.
 */
package com.welrivik.xdenvision.widget.realplay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrivik.xdenvision.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 监控画面展示控件
 */
public class EzvizFrameLayout extends FrameLayout {

    /**
     * 监控screen子view的定位信息
     */
    private HashMap<String, RectF> viewRects;
    /**
     * 横竖屏状态
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * 是否正在进行拖动操作
     */
    private boolean dragging = false;
    /**
     * 选中视频是否被拖动
     */
    private boolean selectedDragged = false;
    /**
     * 如果正在进行拖动操作，则锁定$layout，不在其他地方执行layout
     */
    private boolean layoutLocked = false;
    /**
     * 拖动和点击事件的回调
     */
    private RealPlayCallback callback;
    /**
     * 单个screen的宽度和高度
     */
    private int cellWidth, cellHeight;
    /**
     * 手势控制器
     */
    private GestureDetector gestureDetector;
    /**
     * 手势监听器
     */
    private TouchGestureListener gestureListener;
    /**
     * 当前显示的screen子view
     */
    private List<ScreenFrameLayout> visibleViews;
    /**
     * 已保存的4,9,12个view
     */
    private List<ScreenFrameLayout> savedViews4, savedViews9, savedViews12;
    /**
     * 上一次触摸事件的x,y
     */
    private float downX, downY;
    /**
     * 当前选中视频的id
     */
    private int selectedId;
    /**
     * 当前选中的视频背景
     */
    private int selectedBackground;
    /**
     * 未选中视频的背景颜色
     */
    private int normalBackgroundColor;
    /**
     * 当前页面展示模式，1个，4个，9个，12个，16个，默认显示4个
     */
    private int layoutMode;

    /**
     * Every constructor ends in init, so the map, the lists and the gesture detector exist before
     * the first layout or touch event.
     */
    public EzvizFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public EzvizFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EzvizFrameLayout(Context context) {
        super(context);
        init();
    }

    /**
     * FrameLayout has the four-argument constructor only from API level 21, which is why the lint
     * check is suppressed.
     */
    @SuppressLint("NewApi")
    public EzvizFrameLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    /**
     * Only relayout reads this value, so a change takes effect on the next layout pass. Any value
     * other than ORIENTATION_PORTRAIT takes the landscape branch, which casts the context to
     * Activity.
     */
    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public final int getOrientation() {
        return orientation;
    }

    /**
     * Sets up empty lists, so visibleViews holds nothing until setLayoutMode fills it. In modes 4,
     * 9 and 12 relayout places only the screens in visibleViews, so it places none before that
     * call.
     */
    private void init() {
        viewRects = new HashMap<String, RectF>();

        visibleViews = new ArrayList<ScreenFrameLayout>();
        savedViews4 = new ArrayList<ScreenFrameLayout>();
        savedViews9 = new ArrayList<ScreenFrameLayout>();
        savedViews12 = new ArrayList<ScreenFrameLayout>();

        // selectedBackground is a drawable resource id, while normalBackgroundColor is a color
        // resource id that highlightSelected resolves through getColor.
        selectedBackground = R.drawable.ezviz_frame_solid;
        normalBackgroundColor = R.color.preview_surface_color;
        layoutMode = 4;

        gestureListener = new TouchGestureListener();
        // SimpleOnGestureListener also implements the double-tap listener, so this detector
        // reports onDoubleTap and onSingleTapConfirmed as well as single gestures.
        gestureDetector = new GestureDetector(gestureListener);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bounds passed in are ignored. Children are placed only from layoutMode, the display
        // metrics and visibleViews.
        relayout();
    }

    /**
     * 根据当前的layoutMode对各个view进行定位
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void relayout() {
        // While a drag is in progress, dragChild positions the dragged screen. Returning here
        // keeps a layout pass from snapping it back to its grid slot. ACTION_UP or ACTION_CANCEL
        // clears the lock before it calls this again.
        if (layoutLocked) {
            return;
        }
        // Sizes come from the whole display, not from this view's measured size. The grid
        // therefore fills the screen width whatever the parent offers.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int screens = getChildCount();
        switch (layoutMode) {
            case 1:
                cellWidth = dm.widthPixels;
                // 0.5625 is a 9:16 ratio. A 1080-pixel-wide display gives a 1080 by 607 area.
                cellHeight = (int) (cellWidth * 0.5625);

                // In landscape the height becomes the display height minus the top of the visible
                // window frame, which the code treats as the status bar height. This needs the
                // context to be an Activity.
                if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                    Rect frame = new Rect();
                    ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    int statusBarHeight = frame.top;
                    cellHeight = dm.heightPixels - statusBarHeight;
                }

                // Resizes this view itself to the whole grid area, using LinearLayout params. Cell
                // sizes are derived after this step.
                setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));
                viewRects.clear();

                // 调整画面
                for (int i = 0; i < screens; i++) {
                    final ScreenFrameLayout screen = (ScreenFrameLayout) getChildAt(i);
                    if (screen.getVisibility() != GONE) {

                        final int left = 0;
                        final int right = cellWidth;
                        final int top = 0;
                        final int bottom = cellHeight;

                        viewRects.put(String.valueOf(screen.getScreenId()), new RectF(left, top, right, bottom));

                        screen.layout(left, top, right, bottom);
                        adjustChildLayout(screen);

                        // A single full-size screen gets no touch listener, so dragging and tap
                        // gestures are off in this mode.
                        screen.setClickable(false);
                        screen.setLongClickable(false);
                        screen.setOnTouchListener(null);
                    }
                }
                break;

            // Example on a 1080-pixel portrait display: the area is 1080 by 607, and each cell is
            // 540 by 303.
            case 4:
                cellWidth = dm.widthPixels;
                cellHeight = (int) (dm.widthPixels * 0.5625);

                if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                    Rect frame = new Rect();
                    ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    int statusBarHeight = frame.top;
                    cellHeight = dm.heightPixels - statusBarHeight;
                }

                setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));
                cellWidth = cellWidth / 2;
                cellHeight = cellHeight / 2;

                viewRects.clear();
                // 调整画面
                for (int i = 0; i < visibleViews.size(); i++) {
                    final ScreenFrameLayout screen = visibleViews.get(i);
                    if (screen.getVisibility() != GONE) {

                        // Two columns: index 3 gives column 1 and row 1, so the rectangle is
                        // 540,303 to 1080,606.
                        final int left = (i % 2) * cellWidth;
                        final int right = (i % 2 + 1) * cellWidth;
                        final int top = (int) Math.floor(i / 2) * cellHeight;
                        final int bottom = ((int) Math.floor(i / 2) + 1) * cellHeight;

                        // viewRects is keyed by the id as a string. ACTION_UP reads it back to
                        // learn the grid slot the screen was taken from.
                        viewRects.put(String.valueOf(screen.getScreenId()), new RectF(left, top, right, bottom));

                        screen.layout(left, top, right, bottom);
                        adjustChildLayout(screen);

                        screen.setClickable(true);
                        screen.setLongClickable(true);
                        // A new listener is attached on every pass. It only reads shared fields of
                        // the outer class, so replacing it loses no state.
                        screen.setOnTouchListener(new ChildTouchListener());
                    }
                }
                break;

            // Three by three: 1080 by 607 gives 360 by 202 cells, and index 5 lands at column 2,
            // row 1, which is 720,202 to 1080,404.
            case 9:
                cellWidth = dm.widthPixels;
                cellHeight = (int) (dm.widthPixels * 0.5625);

                if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                    Rect frame = new Rect();
                    ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    int statusBarHeight = frame.top;
                    cellHeight = dm.heightPixels - statusBarHeight;
                }

                setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));
                cellWidth = cellWidth / 3;
                cellHeight = cellHeight / 3;

                viewRects.clear();
                for (int i = 0; i < visibleViews.size(); i++) {
                    final ScreenFrameLayout screen = visibleViews.get(i);
                    if (screen.getVisibility() != GONE) {

                        final int left = (i % 3) * cellWidth;
                        final int right = (i % 3 + 1) * cellWidth;
                        final int top = (int) Math.floor(i / 3) * cellHeight;
                        final int bottom = ((int) Math.floor(i / 3) + 1) * cellHeight;

                        viewRects.put(String.valueOf(screen.getScreenId()), new RectF(left, top, right, bottom));

                        screen.layout(left, top, right, bottom);
                        adjustChildLayout(screen);

                        screen.setClickable(true);
                        screen.setLongClickable(true);
                        screen.setOnTouchListener(new ChildTouchListener());
                    }
                }
                break;

            case 12:
                cellWidth = dm.widthPixels;
                // Twelve cells use a 3:4 area. 1080 wide gives 810 high, split into 3 columns and
                // 4 rows of 360 by 202.
                cellHeight = (int) (dm.widthPixels * 0.75);

                if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                    Rect frame = new Rect();
                    ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    int statusBarHeight = frame.top;
                    cellHeight = dm.heightPixels - statusBarHeight;
                }

                setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));
                cellWidth = cellWidth / 3;
                cellHeight = cellHeight / 4;

                viewRects.clear();
                for (int i = 0; i < visibleViews.size(); i++) {
                    final ScreenFrameLayout screen = visibleViews.get(i);
                    if (screen.getVisibility() != GONE) {

                        final int left = (i % 3) * cellWidth;
                        final int right = (i % 3 + 1) * cellWidth;
                        final int top = (int) Math.floor(i / 3) * cellHeight;
                        final int bottom = ((int) Math.floor(i / 3) + 1) * cellHeight;

                        viewRects.put(String.valueOf(screen.getScreenId()), new RectF(left, top, right, bottom));

                        screen.layout(left, top, right, bottom);
                        adjustChildLayout(screen);

                        screen.setClickable(true);
                        screen.setLongClickable(true);
                        screen.setOnTouchListener(new ChildTouchListener());
                    }
                }
                break;

            // A square area split 4 by 4. At 1080 pixels each cell is 270 by 270.
            case 16:
                cellWidth = dm.widthPixels;
                cellHeight = dm.widthPixels;

                if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                    Rect frame = new Rect();
                    ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    int statusBarHeight = frame.top;
                    cellHeight = dm.heightPixels - statusBarHeight;
                }

                setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));
                cellWidth = cellWidth / 4;
                cellHeight = cellHeight / 4;

                viewRects.clear();
                // 调整画面
                for (int i = 0; i < screens; i++) {
                    final ScreenFrameLayout screen = (ScreenFrameLayout) getChildAt(i);
                    if (screen.getVisibility() != GONE) {

                        final int left = (screen.getScreenId() % 4) * cellWidth;
                        final int right = (screen.getScreenId() % 4 + 1) * cellWidth;
                        final int top = (int) Math.floor(screen.getScreenId() / 4) * cellHeight;
                        final int bottom = ((int) Math.floor(screen.getScreenId() / 4) + 1) * cellHeight;

                        viewRects.put(String.valueOf(screen.getScreenId()), new RectF(left, top, right, bottom));

                        screen.layout(left, top, right, bottom);
                        adjustChildLayout(screen);

                        screen.setClickable(true);
                        screen.setLongClickable(true);
                        screen.setOnTouchListener(new ChildTouchListener());
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reapplies the highlight at once using the current selectedId.
     */
    public final void setSelectedBackground(int resId) {
        this.selectedBackground = resId;
        highlightSelected(selectedId);
    }

    /**
     * 设置当前选中视频
     */
    public final void highlightSelected(int screenId) {
        // Also records the selection that setLayoutMode, fillVisibleViews and saveViewGroup center
        // their choices on.
        selectedId = screenId;
        int screens = this.getChildCount();
        for (int i = 0; i < screens; i++) {
            ScreenFrameLayout screen = (ScreenFrameLayout) getChildAt(i);
            // Every child is repainted, hidden ones included, so exactly the screen with this id
            // carries the selected drawable outside mode 1.
            if (screen.getScreenId() == screenId && layoutMode != 1) {
                // 只有一个画面时去掉选中边框
                screen.setBackgroundResource(selectedBackground);
            } else {
                screen.setBackgroundColor(getContext().getResources().getColor(normalBackgroundColor));
            }
        }
    }

    /**
     * layoutMode is overwritten only at the end, so every branch below compares against the mode
     * being left. This method changes only visibility and the lists. The caller must request a
     * layout for positions to change.
     */
    public final void setLayoutMode(int newMode) {
        int screens = this.getChildCount();
        // 切换显示模式前清空当前显示列表
        visibleViews.clear();
        switch (newMode) {
            case 1:
                // Keeps just the screen whose id equals selectedId. If no screen has that id,
                // every child is hidden.
                for (int i = 0; i < screens; i++) {
                    if (((ScreenFrameLayout) getChildAt(i)).getScreenId() != selectedId) {
                        getChildAt(i).setVisibility(View.GONE);
                    } else {
                        visibleViews.add(((ScreenFrameLayout) getChildAt(i)));
                    }
                }
                // Before collapsing to one screen, the groups around the selection are cached, so
                // returning to 4, 9 or 12 shows screens near the selected one. From mode 16 all
                // three caches are written; from 9 or 12 only those for 4 and 9; from mode 4 none.
                if (layoutMode == 16) {
                    saveViewGroup(9);
                    saveViewGroup(4);
                    saveViewGroup(12);
                } else if (layoutMode == 12) {
                    saveViewGroup(9);
                    saveViewGroup(4);
                } else if (layoutMode == 9) {
                    saveViewGroup(9);
                    saveViewGroup(4);
                }
                break;

            case 4:
                // Coming from single view, the cached group is restored if there is one. Otherwise
                // a group is built around selectedId from all children.
                if (layoutMode == 1) {
                    if (savedViews4.size() == 0) {
                        fillVisibleViews(4);
                    } else {
                        visibleViews.addAll(savedViews4);
                        arrangeViews(4, true);
                    }
                } else {
                    // From a larger grid, the new set is picked from the currently visible screens
                    // and stored as the new cache for 4.
                    arrangeViews(4, false);
                    savedViews4.clear();
                    savedViews4.addAll(visibleViews);
                }
                // Leaving 16 or 12 for 4 also refreshes the 9 and 12 caches, so growing back later
                // starts around the current selection.
                if (layoutMode == 16) {
                    saveViewGroup(9);
                    saveViewGroup(12);
                } else if (layoutMode == 12) {
                    saveViewGroup(9);
                }
                break;

            case 9:
                // Modes 1 and 4 count as smaller than 9 and use the cache. Modes 12 and 16 pick
                // from the screens visible now.
                if (layoutMode == 1 || layoutMode == 4) {
                    if (savedViews9.size() == 0) {
                        fillVisibleViews(9);
                    } else {
                        visibleViews.addAll(savedViews9);
                        arrangeViews(9, true);
                    }
                } else {
                    arrangeViews(9, false);
                    savedViews9.clear();
                    savedViews9.addAll(visibleViews);
                }
                if (layoutMode == 16) {
                    saveViewGroup(4);
                    saveViewGroup(12);
                } else if (layoutMode == 12) {
                    saveViewGroup(4);
                }
                break;

            case 12:
                // Mode 12 does not refresh the other caches when it is entered.
                if (layoutMode == 1 || layoutMode == 4 || layoutMode == 9) {
                    if (savedViews12.size() == 0) {
                        fillVisibleViews(12);
                    } else {
                        visibleViews.addAll(savedViews12);
                        arrangeViews(12, true);
                    }
                } else {
                    arrangeViews(12, false);
                    savedViews12.clear();
                    savedViews12.addAll(visibleViews);
                }
                break;

            case 16:
                // Shows every child. visibleViews stays empty because relayout places screens by
                // id in this mode.
                for (int i = 0; i < screens; i++) {
                    getChildAt(i).setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
        layoutMode = newMode;
    }

    public final int getLayoutMode() {
        return layoutMode;
    }

    /**
     * Runs right after screen.layout, so screen.getWidth and getHeight already equal the cell size
     * used below.
     */
    private void adjustChildLayout(View screen) {
        screen.setPadding(2, 2, 2, 2);

        SurfaceView surface_view = (SurfaceView) screen.findViewById(R.id.surface_view);
        // If the surface already matches the cell, the other children are assumed to match too and
        // are left alone.
        if (surface_view.getWidth() == cellWidth && surface_view.getHeight() == cellHeight) {
            return;
        }
        ImageView replace_iv = (ImageView) screen.findViewById(R.id.replace_iv);
        replace_iv.setLayoutParams(new FrameLayout.LayoutParams(screen.getWidth(), screen.getHeight()));
        ImageView background_iv = (ImageView) screen.findViewById(R.id.background_iv);
        background_iv.setLayoutParams(new FrameLayout.LayoutParams(screen.getWidth(), screen.getHeight()));

        surface_view.setLayoutParams(new FrameLayout.LayoutParams(screen.getWidth(), screen.getHeight()));

        LinearLayout limit_layout = (LinearLayout) screen.findViewById(R.id.limit_layout);
        limit_layout.setLayoutParams(new FrameLayout.LayoutParams(screen.getWidth(), screen.getHeight()));

        LinearLayout realplay_control = (LinearLayout) screen.findViewById(R.id.realplay_control);
        realplay_control.setLayoutParams(new FrameLayout.LayoutParams(screen.getWidth(), screen.getHeight()));

        LinearLayout realplay_loading_pb_ly = (LinearLayout) screen.findViewById(R.id.realplay_loading_pb_ly);
        // The loading indicator is not stretched. It stays wrap-content and centered in the cell.
        LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = android.view.Gravity.CENTER;
        realplay_loading_pb_ly.setLayoutParams(layoutParams);
    }

    /**
     * 以选中画面为基准填充visibleViews：先取id不大于选中id的画面，不足时用后面的画面补齐，
     * 然后只显示visibleViews范围内的画面
     *
     * @param size 需要显示的画面个数
     */
    private void fillVisibleViews(int size) {
        // Example with ids 0 to 15 and size 4. With selectedId 1 this adds ids 0 and 1, then the
        // top-up below adds ids 2 and 3. With selectedId 6 it collects seven screens, so the else
        // branch keeps only ids 3 to 6.
        for (int i = 0; i < getChildCount(); i++) {
            final ScreenFrameLayout screen = (ScreenFrameLayout) getChildAt(i);

            if (screen.getScreenId() <= selectedId) {
                visibleViews.add(screen);
            }
        }

        // 如果不够需要把后面的屏幕补上
        if (visibleViews.size() <= size) {
            // complete is how many ids above selectedId are added one by one: selectedId+1 up to
            // selectedId+complete. Ids that no child has add nothing.
            final int complete = size - visibleViews.size();
            for (int i = 1; i <= complete; i++) {
                for (int j = 0; j < getChildCount(); j++) {
                    final ScreenFrameLayout screen = (ScreenFrameLayout) getChildAt(j);
                    if (screen.getScreenId() == selectedId + i) {
                        visibleViews.add(screen);
                    }
                }
            }
        } else {
            // 当子项大size时，visibleViews会长度会大于size，此时，
            // 该丢调visibleViews中前边的，留后边的id
            visibleViews.clear();
            // Keeps the size ids ending at selectedId, so the selected screen is the last of the
            // group.
            for (int j = 0; j < getChildCount(); j++) {
                final ScreenFrameLayout screen = (ScreenFrameLayout) getChildAt(j);
                if (screen.getScreenId() <= selectedId
                        && screen.getScreenId() >= (selectedId - size + 1)) {
                    visibleViews.add(screen);
                }
            }
        }

        // visibleViews已填充足，排序，根据id向小到大排序
        sortViews(visibleViews);

        // Shows every screen whose id lies between the first and the size-th entry of the sorted
        // list and hides the rest. get(size - 1) needs at least size entries in visibleViews.
        for (int i = 0; i < getChildCount(); i++) {
            final ScreenFrameLayout screen = (ScreenFrameLayout) getChildAt(i);
            if (screen.getScreenId() >= visibleViews.get(0).getScreenId()
                    && screen.getScreenId() <= visibleViews.get(size - 1).getScreenId()) {
                screen.setVisibility(View.VISIBLE);
            } else {
                screen.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 模式切换时整理visibleViews，并更新各画面的可见性
     */
    private void arrangeViews(int size, boolean fromCache) {

        // fromCache means visibleViews has already been filled from a saved list by setLayoutMode.
        // Otherwise the set is rebuilt here.
        if (!fromCache) {
            // 先取当前可见且id不大于选中id的画面
            for (int i = 0; i < getChildCount(); i++) {
                final ScreenFrameLayout screen = (ScreenFrameLayout) getChildAt(i);
                // Only screens visible in the mode being left count at first, so a shrink picks
                // from what is on screen. The top-up and trim below look at all children
                // regardless of visibility.
                if (screen.getVisibility() == View.VISIBLE && screen.getScreenId() <= selectedId) {
                    visibleViews.add(screen);
                }
            }

            // 如果不够需要把后面的屏幕补上
            if (visibleViews.size() <= size) {
                final int complete = size - visibleViews.size();
                for (int i = 1; i <= complete; i++) {
                    for (int j = 0; j < getChildCount(); j++) {
                        final ScreenFrameLayout screen = (ScreenFrameLayout) getChildAt(j);
                        if (screen.getScreenId() == selectedId + i) {
                            visibleViews.add(screen);
                        }
                    }
                }
            } else {
                // 丢去调visibleViews中前边的，留后边的id
                visibleViews.clear();
                // Example from 9 to 4 with ids 0 to 8 visible and selectedId 6: seven candidates
                // exceed 4, so ids 3 to 6 are kept.
                for (int j = 0; j < getChildCount(); j++) {
                    final ScreenFrameLayout screen = (ScreenFrameLayout) getChildAt(j);
                    if (screen.getScreenId() <= selectedId
                            && screen.getScreenId() >= (selectedId - size + 1)) {
                        visibleViews.add(screen);
                    }
                }
            }

            // visibleViews已填充足，排序
            sortViews(visibleViews);

            // 隐藏visibleViews之外的其它视图
            if (visibleViews.size() == size) {
                // Visibility changes only when exactly size screens were found. Otherwise the old
                // visibility stays while visibleViews holds the new list.
                for (int i = 0; i < getChildCount(); i++) {
                    final ScreenFrameLayout screen = (ScreenFrameLayout) getChildAt(i);
                    if (screen.getScreenId() >= visibleViews.get(0).getScreenId()
                            && screen.getScreenId() <= visibleViews.get(size - 1).getScreenId()) {
                        screen.setVisibility(View.VISIBLE);
                    } else {
                        screen.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // 需要被显示的子项已存在，添加完后，直接排列即可
            sortViews(visibleViews);
            // The cached list is trusted as is. Sorting puts its smallest and largest ids at index
            // 0 and size-1 for the range test.
            for (int i = 0; i < getChildCount(); i++) {
                final ScreenFrameLayout screen = (ScreenFrameLayout) getChildAt(i);
                if (screen.getScreenId() >= visibleViews.get(0).getScreenId()
                        && screen.getScreenId() <= visibleViews.get(size - 1).getScreenId()) {
                    screen.setVisibility(View.VISIBLE);
                } else {
                    screen.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * saveViewGroup, 保存 list
     */
    private void saveViewGroup(int size) {
        // Uses the same selection as fillVisibleViews, but changes no visibility and leaves the
        // list unsorted. It writes only the cache for the given size; other sizes are built and
        // dropped.
        List<ScreenFrameLayout> list = new ArrayList<ScreenFrameLayout>();
        for (int i = 0; i < getChildCount(); i++) {
            final ScreenFrameLayout screen = (ScreenFrameLayout) getChildAt(i);

            if (screen.getScreenId() <= selectedId) {
                list.add(screen);
            }
        }

        // 如果不够需要把后面的屏幕补上
        if (list.size() <= size) {
            final int complete = size - list.size();
            for (int i = 1; i <= complete; i++) {
                for (int j = 0; j < getChildCount(); j++) {
                    final ScreenFrameLayout screen = (ScreenFrameLayout) getChildAt(j);
                    if (screen.getScreenId() == selectedId + i) {
                        list.add(screen);
                    }
                }
            }
        } else {
            list.clear();
            for (int j = 0; j < getChildCount(); j++) {
                final ScreenFrameLayout screen = (ScreenFrameLayout) getChildAt(j);
                if (screen.getScreenId() <= selectedId
                        && screen.getScreenId() >= (selectedId - size + 1)) {
                    list.add(screen);
                }
            }
        }
        // Later switches restore from these lists through arrangeViews with fromCache true.
        switch (size) {
            case 4:
                savedViews4.clear();
                savedViews4.addAll(list);
                break;
            case 9:
                savedViews9.clear();
                savedViews9.addAll(list);
                break;
            case 12:
                savedViews12.clear();
                savedViews12.addAll(list);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec.EXACTLY passed as a whole spec means exact size zero. The real child bounds
        // come from the layout calls in relayout and dragChild.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.EXACTLY, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 拖动画面至某个位置
     */
    private synchronized void dragChild(float dragX, float dragY, ScreenFrameLayout screen) {
        // Movements of half a pixel or less on both axes are ignored, so a finger held still
        // neither starts a drag nor fires zone callbacks.
        if (Math.abs(dragX) <= .5f && Math.abs(dragY) <= .5f) {
            return;
        }
        // First real move of a drag: remember whether the selected screen is the one dragged, tell
        // the callback, and lock relayout until ACTION_UP or ACTION_CANCEL. Without a callback none
        // of this happens and layout stays unlocked.
        if (callback != null && !dragging) {
            // Records whether the dragged screen is the selected one, so ACTION_UP can move
            // selectedId with it after a swap.
            if (selectedId == screen.getScreenId()) {
                selectedDragged = true;
            } else {
                selectedDragged = false;
            }
            callback.onDragStarted();
            dragging = true; // 已经在拖动画面了
            layoutLocked = true;
        }

        // The delta is added to the screen's current position, so successive small deltas add up
        // to the full finger travel. Width and height stay one cell.
        final int l = (int) (screen.getLeft() + dragX);
        final int t = (int) (screen.getTop() + dragY);
        final int r = (l + cellWidth);
        final int b = (t + cellHeight);

        // 拖动到x，Y时，需要提示拖动
        if (callback != null) {
            // Fires on every counted move: a top of -30 or above the container is reported as
            // entering the close zone, and anything lower as leaving it. Screen top 0 moved by
            // dragY -40 gives t = -40, so onEnterCloseZone is called.
            if (t <= -30) {
                // 进入了上边栏区域
                callback.onEnterCloseZone();
            } else {
                // 退出了上边栏区域
                callback.onLeaveCloseZone();
            }
        }
        screen.layout(l, t, r, b);

        // The surface and overlays are resized to the screen after each move. The image views set
        // in adjustChildLayout are not touched here.
        SurfaceView surface_view = (SurfaceView) screen.findViewById(R.id.surface_view);
        surface_view.setLayoutParams(new FrameLayout.LayoutParams(screen.getWidth(), screen.getHeight()));
        LinearLayout limit_layout = (LinearLayout) screen.findViewById(R.id.limit_layout);
        limit_layout.setLayoutParams(new FrameLayout.LayoutParams(screen.getWidth(), screen.getHeight()));
        LinearLayout realplay_control = (LinearLayout) screen.findViewById(R.id.realplay_control);
        realplay_control.setLayoutParams(new FrameLayout.LayoutParams(screen.getWidth(), screen.getHeight()));
    }

    /**
     * 从小到大排序,id小的在前面
     */
    private void sortViews(List<ScreenFrameLayout> arr) {
        // Sorts in place by ascending screen id and logs each id under the tag quickSort.
        quickSort(arr, 0, arr.size() - 1);
        for (int i = 0; i < arr.size(); i++) {
            Log.i("quickSort", "" + arr.get(i).getScreenId());
        }
    }

    /**
     * In-place quicksort on screen ids that uses the last element as pivot. It recurses on the
     * left part and loops on the right part instead of recursing twice.
     */
    private void quickSort(List<ScreenFrameLayout> arr, int strat, int end) {
        while (arr != null && end - strat + 1 >= 2) {
            // i marks the end of the run of ids smaller than key. Example [3,1,2]: key 2, and 1 is
            // swapped to the front, giving [1,3,2].
            int key = arr.get(end).getScreenId(), i = strat - 1, j = strat;

            for (; j < end; j++) {
                if (arr.get(j).getScreenId() < key) {
                    if (++i != j) {
                        Collections.swap(arr, i, j);
                    }
                }
            }
            // Puts the pivot just after the smaller ids, so [1,3,2] becomes [1,2,3] with the pivot
            // at index 1.
            if (i + 1 != end) {
                Collections.swap(arr, i + 1, end);
            }

            final int partionIndex = i + 1;
            // When the pivot lands at either end, only the other side is left, so the bounds
            // shrink by one and no recursive call is made.
            if (partionIndex == strat) {
                strat = partionIndex + 1;
            } else if (partionIndex == end) {
                end = partionIndex - 1;
            } else {
                quickSort(arr, strat, partionIndex - 1);
                strat = partionIndex + 1;
            }
        }
    }

    /**
     * Screen之间拖动重叠候选结构体
     */
    final class OverlapCandidate {

        /**
         * Holds another screen's id and the area of its overlap with the screen being dropped,
         * which ACTION_UP uses to choose the swap partner.
         */
        public OverlapCandidate(int childId, float overlapArea) {
            this.childId = childId;
            this.overlapArea = overlapArea;
        }

        public final int getChildId() {
            return childId;
        }

        public final float getOverlapArea() {
            return overlapArea;
        }

        private int childId;
        private float overlapArea;
    }

    /**
     * 子项触摸监听器
     */
    final class ChildTouchListener implements View.OnTouchListener {

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public final boolean onTouch(View v, MotionEvent event) {
            ScreenFrameLayout screen = (ScreenFrameLayout) v;
            // One shared gesture listener serves all screens. Pointing it at this screen before
            // passing the event on makes taps and onDown act on the screen actually touched.
            gestureListener.setTarget(screen);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are in screen space, so they stay steady while the screen
                    // under the finger is being moved.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The delta is taken from the previous event, not from the first touch,
                    // because dragChild adds it to the screen's current position.
                    final float dragX = event.getRawX() - downX;
                    final float dragY = event.getRawY() - downY;
                    dragChild(dragX, dragY, screen);

                    downX = event.getRawX();
                    downY = event.getRawY();
                    break;

                case MotionEvent.ACTION_UP:
                    // Unlocks layout before any relayout below. While layoutLocked is set,
                    // relayout returns at once and the screen would stay where it was dropped.
                    dragging = false;
                    layoutLocked = false; // 如果拖动完毕，就不锁$layout
                    // Needs the top strictly below -30. dragChild already reports the zone at
                    // exactly -30, but a release at exactly -30 takes the swap path. With no
                    // callback a high release also takes the swap path.
                    if (screen.getTop() < -30 && callback != null) {
                        // 在上边栏区域松开
                        callback.onCloseZoneReleased(screen.getScreenId());
                        relayout();
                    } else {
                        // 拖动结束，按重叠情况交换位置或复位
                        final RectF rect = viewRects.get(String.valueOf(screen.getScreenId()));
                        // With no recorded rectangle for this id, nothing more happens: no swap,
                        // no onDragFinished and no relayout.
                        if (rect != null) {
                            final float diffLeft = screen.getLeft() - rect.left;
                            final float diffTop = screen.getTop() - rect.top;
                            // A swap is tried only after the screen moved more than 200 pixels
                            // sideways or 100 vertically from its grid slot. Smaller moves fall
                            // through to relayout, which snaps it back.
                            if (Math.abs(diffLeft) > 200 || Math.abs(diffTop) > 100) {
                                final int size = getChildCount();
                                // 找出当前和哪几个屏幕重叠
                                List<OverlapCandidate> candicates = new ArrayList<OverlapCandidate>();
                                for (int i = 0; i < size; i++) {
                                    ScreenFrameLayout child = (ScreenFrameLayout) getChildAt(i);
                                    if (screen.getScreenId() != child.getScreenId()) {
                                        // Each other child's current bounds are tested against the
                                        // dropped screen, hidden children included, so their last
                                        // laid-out bounds take part.
                                        Region r1 = new Region(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                                        Region r2 = new Region(screen.getLeft(), screen.getTop(), screen.getRight(), screen.getBottom());
                                        if (r2.op(r1, Region.Op.INTERSECT)) {
                                            Rect bound = r2.getBounds();
                                            // The area is width times height of the intersection
                                            // bounds. Screens overlapping 100 by 50 and 200 by 10
                                            // give 5000 and 2000.
                                            float area = (bound.right - bound.left) * (bound.bottom - bound.top);
                                            candicates.add(new OverlapCandidate(child.getScreenId(), area));
                                        }
                                    }
                                }
                                // 判断哪个重叠度最大
                                OverlapCandidate candicate = null;
                                // Keeps the largest area. On a tie the earlier child wins because
                                // only a strictly larger area replaces it.
                                for (int i = 0, count = candicates.size(); i < count; i++) {
                                    // 当 candidate == null 执行左边表达式否则右边
                                    candicate = (candicate == null) ? candicates.get(i) :
                                            (candicate.getOverlapArea() < candicates.get(i).getOverlapArea()) ? candicates.get(i) : candicate;
                                }
                                if (candicate != null) {
                                    // 交换两个画面的id
                                    int screens = getChildCount();
                                    // The dragged screen takes the partner's id, so setting
                                    // selectedId to that id keeps the selection on the same view
                                    // that was dragged.
                                    if (selectedDragged) {
                                        // 更新被拖动的目标
                                        selectedId = candicate.getChildId();
                                    }
                                    // Swaps the two ids. Re-sorting visibleViews afterwards lets
                                    // relayout place each view in the other's slot. Example:
                                    // dropping the view with id 0 onto id 3 in mode 4 sends it to
                                    // index 3, the bottom-right cell.
                                    for (int i = 0; i < screens; i++) {
                                        ScreenFrameLayout child = (ScreenFrameLayout) getChildAt(i);
                                        if (child.getScreenId() == screen.getScreenId()) {
                                            child.setScreenId(candicate.getChildId());
                                        } else if (child.getScreenId() == candicate.getChildId()) {
                                            child.setScreenId(screen.getScreenId());
                                        }
                                    }

                                    // 拖动完成之后，更新显示列表
                                    sortViews(visibleViews);
                                }
                            }
                            // Also runs for a tap or a short move, since ACTION_UP reaches here
                            // whenever the release is outside the close zone.
                            if (callback != null) {
                                callback.onDragFinished();
                            }
                            relayout();
                        }
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // A cancelled drag neither swaps nor closes: unlock and put the screen back.
                    dragging = false;
                    // The cancel path never reads viewRects, so relayout runs even when the screen
                    // has no recorded rectangle.
                    layoutLocked = false;
                    if (callback != null) {
                        callback.onDragFinished();
                    }
                    relayout();
                    break;

                default:
                    break;
            }
            // The gesture detector sees every event after the drag handling, including
            // ACTION_DOWN, which it needs to recognise taps.
            return gestureDetector.onTouchEvent(event);
        }
    }

    /**
     * 触摸事件响应，目前只支持点击
     */
    final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final boolean onDoubleTap(MotionEvent ev) {
            // Selects the tapped screen before notifying, so the callback reads the new id through
            // getSelectedId.
            highlightSelected(target.getScreenId());
            callback.onDoubleTap2();
            return super.onDoubleTap(ev);
        }

        @Override
        public final boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public final boolean onDown(MotionEvent e) {
            // Raises the touched screen in z-order at the start of each gesture, so while it is
            // dragged it is drawn above its neighbours.
            target.bringToFront();
            return false;
        }

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public final void onLongPress(MotionEvent e) {
        }

        @Override
        @SuppressLint("NewApi")
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public final void onShowPress(MotionEvent e) {
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            // Reports the tapped id without changing the selection. Selection changes only through
            // highlightSelected and swaps.
            callback.onSingleTap(target.getScreenId());
            return super.onSingleTapConfirmed(e);
        }

        /**
         * Set by ChildTouchListener on every event before the detector runs, so every gesture
         * method reads the screen now being touched.
         */
        public final void setTarget(ScreenFrameLayout target) {
            this.target = target;
        }

        private ScreenFrameLayout target;
    }

    public final int getSelectedId() {
        return selectedId;
    }

    /**
     * EzvizFrameLayout播放的回调函数
     */
    public interface RealPlayCallback {
        /**
         * Called after a double tap has made the tapped screen the selected one.
         */
        void onDoubleTap2();
        /**
         * Called with the tapped screen's id once a single tap is confirmed as not part of a
         * double tap.
         */
        void onSingleTap(int childId);

        /**
         * Called with the id of a screen released with its top more than 30 pixels above the
         * container, before relayout puts it back in its slot.
         */
        void onCloseZoneReleased(int childId);

        /**
         * Called once per drag, on the first move larger than half a pixel.
         */
        void onDragStarted();

        /**
         * Called on each drag move while the screen's top is at or above -30 pixels.
         */
        void onEnterCloseZone();

        /**
         * Called on each drag move while the screen's top is below -30 pixels.
         */
        void onLeaveCloseZone();

        /**
         * Called on cancel and on every release outside the close zone, including releases that
         * never moved.
         */
        void onDragFinished();
    }

    /**
     * A null callback turns off drag tracking. dragChild then neither sets dragging nor locks
     * layout, and all drag notifications are skipped.
     */
    public final void setCallback(RealPlayCallback callback) {
        this.callback = callback;
    }
}
