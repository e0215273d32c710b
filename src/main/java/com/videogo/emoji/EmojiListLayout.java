/*
 * Shows a paged grid of emoji images that writes emoji codes into an EditText found by resource id
 * from the root view. The constructor inflates the layout, reads the target id from XML attributes
 * and derives paddings from the layout height. It then builds one GridView per page and a row of
 * page dots, joined by a ViewPager whose PageDotListener moves the selected dot. Tapping a cell
 * inserts that emoji's code at the selection, or for the last cell deletes one character or one
 * whole image span. A TextWatcher on the EditText turns codes into image spans after every change
 * and removes whole emojis whose span was partly deleted, with pendingSpans carrying those spans
 * from beforeTextChanged to afterTextChanged.
 */
package com.videogo.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.UnscrollableGridView;
import com.renririx.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EmojiListLayout extends FrameLayout {
    /**
     * Grid size in cells; each page has columns*rows cells, one of them the delete key, so 7x3
     * leaves 20 emojis per page.
     */
    private int columns = 7;
    private int rows = 3;
    /**
     * Sizes in dp, turned into pixels where used: cellSize sizes grid cells, emojiSize sizes the
     * image spans drawn inside the EditText.
     */
    private int cellSize = 40;
    private int emojiSize = 18;
    /**
     * Limit read from the EditText's LengthFilter; -1 means none was found, and onClick then
     * inserts without checking room.
     */
    private int maxLength = -1;

    private EditText editText;
    /**
     * Taken from the editText attribute; 0 when the attribute is absent, in which case getEditText
     * returns null on every call.
     */
    private int editTextId;
    private EmojiTextWatcher textWatcher;

    private EmojiManager emojiManager;
    private GridPagerAdapter pagerAdapter;

    /**
     * Spans overlapping text that is about to be removed or replaced, filled in beforeTextChanged
     * and emptied in afterTextChanged of the same edit.
     */
    private CopyOnWriteArrayList<ImageSpan> pendingSpans = new CopyOnWriteArrayList<ImageSpan>();
    /**
     * Package-visible so PageDotListener can swap the dot images; holds one dot per page.
     */
    ImageView[] dots = null;
    private List<GridView> pages = null;

    /**
     * Pixel paddings computed in the constructor before setupPages applies them to every grid.
     */
    private int horizontalPadding;
    private int verticalPadding;

    private ViewPager viewPager;
    private LinearLayout dotsContainer;

    public EmojiListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.emoji_list_layout, this);
        this.dotsContainer = (LinearLayout) findViewById(R.id.page_dots);
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmojiListLayout);
        editTextId = a.getResourceId(R.styleable.EmojiListLayout_editText, 0);
        a.recycle();

        emojiManager = EmojiManager.getInstance(context);
        textWatcher = new EmojiTextWatcher();

        horizontalPadding = Utils.dip2px(getContext(), 7);
        // The grid area is four fifths of the height, using 234dp when no layout params exist yet;
        // at density 1 that gives 187.2 px.
        float emjHeight = 4 * ((getLayoutParams() != null) ? getLayoutParams().height : Utils.dip2px(getContext(), 234)) / 5.0F;
        // Spreads the leftover height over rows+1 gaps around rows of cellSize+8 dp: at density 1,
        // (187.2 - 3*48) / 4 = 10.8, rounded to 11 px.
        verticalPadding = Math.round((emjHeight - Utils.dip2px(getContext(), cellSize+8) * rows)/(rows+1));

        setupPages();
    }

    /**
     * Finds the target EditText lazily through the root view, so it may sit outside this layout;
     * the lookup repeats on each call until it succeeds, after which the cached view is returned.
     * On first attach it registers the text watcher and reads the length limit.
     */
    protected final EditText getEditText() {
        if(editText == null && editTextId != 0) {
            View v = getRootView().findViewById(editTextId);
            if(v instanceof EditText && editText != (EditText)v) {
                EditText et = (EditText) v;
                if(editText != null) {
                    editText.removeTextChangedListener(textWatcher);
                }
                et.addTextChangedListener(textWatcher);
                editText = et;
                // Reads the private mMax of each LengthFilter by reflection; with several filters
                // the last one read wins, and a failed read leaves -1.
                maxLength = -1;
                for(InputFilter filter : editText.getFilters()) {
                    if(filter instanceof InputFilter.LengthFilter) {
                        try {
                            Field f = InputFilter.LengthFilter.class.getDeclaredField("mMax");
                            f.setAccessible(true);
                            maxLength = f.getInt(filter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return editText;
    }

    /**
     * Replaces the selection, or inserts at the cursor when nothing is selected, and moves the
     * cursor past the new text; does nothing while no EditText is linked.
     */
    public final void insertText(CharSequence text) {
        EditText editText = getEditText();
        if(editText != null) {
            int selStart = editText.getSelectionStart();
            int selEnd = editText.getSelectionEnd();
            Editable editable = editText.getText();
            // A backwards selection has start greater than end, so the smaller index opens the
            // range: selecting from 8 back to 3 and inserting "[em_2]" replaces 3..8 and leaves
            // the cursor at 9.
            if (selStart > selEnd) {
                editable.replace(selEnd, selStart, text);
                editText.setSelection(selEnd + text.length());
            } else {
                editable.replace(selStart, selEnd, text);
                editText.setSelection(selStart + text.length());
            }
        }
    }

    /**
     * Builds the dots and grids once, from the emoji count of EmojiManager, and must run after the
     * paddings are set.
     */
    private void setupPages() {
        int numEmojis = emojiManager.getEmojiCount();

        // reserve one emoji for DEL key
        int emojiPerPage = (columns * rows) - 1;
        // Ceiling division: 120 emojis at 20 per page gives (120 + 19) / 20 = 6 pages; zero emojis
        // gives zero pages and an empty pager.
        int pageCount = (numEmojis + emojiPerPage - 1) / emojiPerPage;
        dots = new ImageView[pageCount];
        int dotPadding = Utils.dip2px(getContext(), 5);
        for(int i = 0; i<dots.length; i++) {
            dots[i] = new ImageView(getContext());
            dots[i].setPadding(dotPadding, dotPadding, dotPadding, dotPadding);
            // The first dot starts selected, matching setCurrentItem(0) below.
            dots[i].setImageResource((i == 0) ? R.drawable.emoji_page_dot_sel : R.drawable.emoji_page_dot);
        }

        pages = new ArrayList<GridView>(pageCount);
        for(int i = 0; i<pageCount; i++) {
            GridView grid = new UnscrollableGridView(getContext());
            grid.setVerticalSpacing(verticalPadding);
            grid.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            grid.setNumColumns(columns);
            grid.setGravity(Gravity.CENTER);
            // Each page receives its own slice of the emoji list; the last slice may be short and
            // EmojiGridAdapter pads it with empty cells.
            grid.setAdapter(new EmojiGridAdapter(getContext(), emojiManager.getEmojiPage(i * emojiPerPage, emojiPerPage)));
            grid.setSelector(android.R.color.transparent);
            pages.add(grid);
        }

        int magin = Utils.dip2px(getContext(), 10);
        dotsContainer.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            // addView(view, width, height): each dot is sized to its 5dp padding plus 10dp in both
            // directions.
            dotsContainer.addView(dots[i], dots[i].getPaddingLeft() + magin, dots[i].getPaddingLeft() + magin);
        }
        pagerAdapter = new GridPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        // Keeps the dot images in step with the page the user swipes to.
        viewPager.setOnPageChangeListener(new PageDotListener(this));
        viewPager.setCurrentItem(0);
    }

    /**
     * Serves the prebuilt grids; each page key is the GridView itself, hence the identity check,
     * and destroyItem only detaches it so instantiateItem can add the same grid again.
     */
    private final class GridPagerAdapter extends PagerAdapter {
        private List<GridView> pages;
        public GridPagerAdapter(List<GridView> pages) {
            this.pages = pages;
        }
        @Override
        public final int getCount() {
            return this.pages.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            GridView grid = this.pages.get(position);
            container.addView(grid, 0);
            return grid;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Adapter for one page that always reports columns*rows cells, whatever the number of emojis
     * it was given. Cells fall into three view types: 0 for an empty filler, 1 for the delete key,
     * 2 for an emoji.
     */
    private final class EmojiGridAdapter extends ArrayAdapter<EmojiMapBitmapDes> implements View.OnClickListener {
        private int cellSize;
        private int padding;

        public EmojiGridAdapter(Context context, List<EmojiMapBitmapDes> emojis) {
            super(context, 0, emojis);
            // Shadows the outer cellSize and holds it already converted to pixels.
            cellSize = Utils.dip2px(context, EmojiListLayout.this.cellSize);
            padding = Utils.dip2px(context, 8);
        }

        @Override
        public final EmojiMapBitmapDes getItem(int position) {
            return getEmojiAt(position);
        }

        @Override
        public final int getCount() {
            return columns * rows;
        }

        /**
         * Positions inside the page's list return that emoji, the last cell returns a fresh
         * descriptor with index -1 and no code, and positions in between return null. With 5
         * emojis on a 21-cell page, cells 0-4 are emojis, 5-19 are empty and 20 is delete.
         */
        private  EmojiMapBitmapDes getEmojiAt(int position) {
            EmojiMapBitmapDes emoji = null;
            if(position < super.getCount()) {
                emoji = super.getItem(position);
            } else if(position == (getCount() - 1)){
                // reserve one emoji for DEL key
                emoji = new EmojiMapBitmapDes();
                emoji.setIndex(-1);
            }
            return emoji;
        }

        /**
         * The delete descriptor has no code, so it gets type 1.
         */
        @Override
        public final int getItemViewType(int position) {
            EmojiMapBitmapDes emoji = getEmojiAt(position);
            if(emoji == null) {
                return 0;
            }
            return TextUtils.isEmpty(emoji.getCode()) ? 1 : 2;
        }

        /**
         * Three types keep convertViews from being reused across cells that need different padding
         * and scale type.
         */
        @Override
        public final int getViewTypeCount() {
            return 3;
        }
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = null;
            int viewType = getItemViewType(position);
            // Padding and scale type are set only when a view is created, so reuse depends on the
            // list recycling views within one view type.
            if(convertView == null) {
                imageView = new ImageView(getContext());
                imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize + padding, cellSize + padding));
                if(viewType == 2) {
                    imageView.setPadding(padding, padding, padding, padding);
                    imageView.setScaleType(ScaleType.FIT_XY);
                } else {
                    imageView.setScaleType(ScaleType.CENTER);
                }
                convertView = imageView;
            } else {
                imageView = (ImageView)convertView;
            }

            EmojiMapBitmapDes emoji = getEmojiAt(position);
            // The tag carries the descriptor that onClick reads back.
            imageView.setTag(emoji);
            if(viewType == 2) {
                imageView.setImageBitmap(emojiManager.getBitmap(emoji));
                imageView.setOnClickListener(this);
            } else if(viewType == 1) {
                imageView.setImageResource(R.drawable.expression_del_selector);
                imageView.setOnClickListener(this);
            } else {
                // Empty cells clear the listener so a reused view does not keep one.
                imageView.setOnClickListener(null);
            }
            return convertView;
        }

        /**
         * The delete key works on the end of the text, not at the cursor: if the last character
         * lies under a ReplacementSpan, such as an emoji's ImageSpan, the whole span range goes at
         * once, otherwise one character. Any other coded cell inserts its code when it fits.
         */
        @Override
        public final void onClick(View v) {
            EditText edit = getEditText();
            if(edit != null) {
                EmojiMapBitmapDes emoji = (EmojiMapBitmapDes) v.getTag();
                if(emoji != null && emoji.getIndex() == -1) { // index == -1 represents DEL
                    Editable editable = edit.getText();
                    int len = editable.length();
                    if(len > 0) {
                        // If it is an emoji, remove the replace span and the emoji code
                        ReplacementSpan[] spans = editable.getSpans(len-1, len, ReplacementSpan.class);
                        // Only the first span found at the end is removed.
                        if(spans.length > 0) {
                            ReplacementSpan span = spans[0];
                            int start = editable.getSpanStart(span);
                            int end = editable.getSpanEnd(span);
                            editable.delete(start, end);
                            editable.removeSpan(span);
                        } else {
                            editable.delete(len-1, len);
                        }
                    }
                } else if(emoji != null && !TextUtils.isEmpty(emoji.getCode())){
                    // If max length set and no enough place to insert current emoji, just ignore
                    if(maxLength == -1 || (maxLength - edit.length()) >= emoji.getCode().length()) {
                        // Room check: with maxLength 20 and 16 characters present, a 7-character
                        // code such as "[em_12]" needs 7 but only 4 remain, so nothing is
                        // inserted.
                        insertText(emoji.getCode());
                    }
                }
            }
        }
    }

    private final class EmojiTextWatcher implements TextWatcher {
        @Override
        public final void beforeTextChanged(CharSequence source, int start, int count, int afterCount) {
            LogUtil.debugLog("EmojiListLayout",source.toString());
            // Only removals or replacements (count > 0) matter; the strict overlap test skips a
            // span that merely ends at start or begins at end.
            if(count > 0) {
                int end = start + count;
                Editable text = getEditText().getText();
                ImageSpan[] spans = text.getSpans(start, end, ImageSpan.class);
                for(ImageSpan span : spans) {
                    int spanStart = text.getSpanStart(span);
                    int spanEnd = text.getSpanEnd(span);
                    if(spanStart < end && spanEnd > start) {
                        pendingSpans.add(span);
                    }
                }
            }
        }
        @Override
        public final void onTextChanged(CharSequence source, int start, int before, int count) {
            LogUtil.debugLog("EmojiListLayout",source.toString());
        }

        @Override
        public final void afterTextChanged(Editable source) {
            LogUtil.debugLog("EmojiListLayout",source.toString());
            int size = Utils.dip2px(getContext(), emojiSize);
            // Rescans the whole text; spans land on the Editable itself only when it is a
            // SpannableStringBuilder, since replaceWithEmojis otherwise works on a copy that is
            // discarded here.
            emojiManager.replaceWithEmojis(source, size, size);

            Editable text = getEditText().getText();
            // Each span that overlapped the edit is removed along with the code text it still
            // covers, so a partly deleted emoji disappears entirely; a span no longer attached
            // reports -1 for both ends and an emptied one an equal start and end, so neither
            // deletes anything.
            for(ImageSpan span : pendingSpans) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                text.removeSpan(span);
                if(spanStart != spanEnd) {
                    text.delete(spanStart, spanEnd);
                }
            }
            // Cleared so the same spans are not handled again on the next edit.
            pendingSpans.clear();
        }
    }
}
