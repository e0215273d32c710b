/*
 * Wraps a CloudFileAdapter as a sectioned adapter for a pinned-header list: rows come one-to-one
 * from the wrapped adapter, and a section is a run of consecutive rows with the same label.
 * rebuildSections runs in the constructor and again through AdapterDataObserver after each change
 * to the wrapped adapter. It turns the labels into an ArraySectionIndexer, which getView,
 * getPinnedHeaderState and configurePinnedHeader query. Each row shows up to three covers, for the
 * start, end and selected files, loaded through the shared ImageLoader, or a more toggle when its
 * item reports getLoaded(). Clicks go to ItemActionListener, and setSelectedPosition highlights
 * the cover whose priority matches.
 */
package com.welrivik.xdenvision.remoteplayback.list.adapter;

import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.videogo.device.DeviceInfoEx;
import com.videogo.remoteplayback.RemoteListUtil;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.util.Utils;
import com.videogo.widget.PinnedHeaderListView;
import com.videogo.widget.ArraySectionIndexer;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.remoteplayback.list.bean.CloudFileEx;
import com.welrivik.xdenvision.remoteplayback.list.bean.RecordSegment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * onScroll moves the pinned header only when this same instance is also registered as the list's
 * scroll listener.
 */
public final class SectionAdapter implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, ListAdapter, SectionIndexer,
        PinnedHeaderListView.PinnedHeaderAdapter {

    // 适配器数据
    private final CloudFileAdapter cloudAdapter;
    /**
     * Assigned at the end of every rebuildSections call, which the constructor runs, so it is
     * non-null once construction finishes; the null fallbacks below cover calls before that.
     */
    private SectionIndexer sectionIndexer;
    // LayoutInflater，用来导入布局
    protected final LayoutInflater inflater;
    // 节头总数
    private int sectionCount = 0;
    /**
     * One more than the wrapped adapter's view type count, captured at the last rebuild;
     * getItemViewType still returns the wrapped adapter's types unchanged.
     */
    private int viewTypeCount;
    /**
     * Distinct consecutive labels in row order; index i names section i and supplies the pinned
     * header text.
     */
    private String[] sectionNames;
    /**
     * rebuildSections stores each section's row count here, not its first row: labels A, A, B, B,
     * B give [2, 3]. These values are handed to ArraySectionIndexer together with sectionNames.
     */
    private int[] sectionStarts;
    // 监听点击事件
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Passed to RemoteListUtil.matchDeviceKey when deciding whether a cover is loaded.
     */
    private DeviceInfoEx deviceInfo;
    // 默认为-1，否则为相应文件的优先级
    private int selectedPosition = -1;
    // 控制展开/收缩更多
    private boolean expanded = false;
    // 监听适配器数据的更新动作
    private final DataSetObserver dataObserver = new AdapterDataObserver(this);

    // header view map
    private final Map<String, View> headerViews = new HashMap<String, View>();
    /**
     * Receives more-toggle and cover clicks; while it is null, clicks on either do nothing and the
     * expanded flag stays unchanged.
     */
    private ItemActionListener listener;

    /**
     * Shared ImageLoader singleton; getView cancels its pending tasks on recycled covers, and
     * loadCover starts new ones.
     */
    private ImageLoader imageLoader;

    /**
     * @param inflater : 加载布局的
     * @param adapter  : 适配器提供数据
     */
    public SectionAdapter(LayoutInflater inflater, CloudFileAdapter adapter,
                          DeviceInfoEx deviceInfo) {
        this.cloudAdapter = adapter;
        this.inflater = inflater;
        this.deviceInfo = deviceInfo;
        // Registered before the first rebuild, so every later notifyDataSetChanged on the wrapped
        // adapter, including the one from setSelectedPosition, recomputes the sections.
        this.cloudAdapter.registerDataSetObserver(dataObserver);
        this.rebuildSections(); // 获取集合，确认需要的节头数量
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * 比较两个字符串是否相等，两者均为空时视为相等
     **/
    private static boolean equalsNullSafe(String o1, String o2) {
        // Two nulls compare equal, so in the counting pass a run of null labels counts as one
        // label value.
        return (o1 == null ? o2 == null : o1.equals(o2));
    }

    /**
     * 修改节头信息
     */
    final synchronized void rebuildSections() {
        // Two passes over the wrapped adapter: the first counts label changes to size the arrays,
        // and the second fills in names and per-section counts. synchronized serialises rebuilds
        // with getCount and getItem on this instance.
        String previousText = null;
        int sectionIndex = 0;
        String sectionText = null;
        // Reset before counting so repeated rebuilds do not accumulate.
        sectionCount = 0;
        // 内容item类型 +分节符类型
        viewTypeCount = cloudAdapter.getViewTypeCount() + 1;
        int size = cloudAdapter.getCount();
        // 确定节头总数
        for (int i = 0; i < size; i++) {
            CloudFileEx file = cloudAdapter.getItem(i);
            // Null items are skipped in this pass; a label that differs from the last recorded
            // one, null included, opens a new section.
            if (file != null) {
                if (!equalsNullSafe(previousText, file.getLabel())) {
                    sectionCount++;
                    previousText = file.getLabel();
                }
            }
        }
        // One slot per counted section; an empty wrapped adapter gives zero-length arrays and an
        // indexer with no sections.
        sectionNames = new String[sectionCount];
        sectionStarts = new int[sectionCount];
        // Reset so the second pass detects boundaries from the first row again.
        previousText = null;
        int size1 = cloudAdapter.getCount();
        // index 为当前节内已经过的项数（包含当前项）
        for (int position = 0, index = 1; position < size1; position++, index++) {
            // Reads the backing list at the same index getItem uses; rows whose label is null are
            // passed over without touching the arrays.
            CloudFileEx file = cloudAdapter.items.get(position);
            sectionText = file.getLabel();
            if (sectionText != null) {
                if (!equalsNullSafe(previousText, sectionText)) {
                    sectionNames[sectionIndex] = sectionText;
                    // At the second boundary, index has counted the whole first section plus its
                    // head start of 1, so index - 1 is that section's size. At later boundaries
                    // index restarted at 0 and equals the previous section's size. Trace A, A, B:
                    // at row 2 index is 3, so sectionStarts[0] becomes 2.
                    if (sectionIndex == 1) {
                        sectionStarts[0] = index - 1;
                    } else if (sectionIndex != 0) {
                        sectionStarts[sectionIndex - 1] = index;
                    }
                    // Row 0 keeps index at 1, so the first section counts from 1, while every
                    // later section counts from 0 on its opening row.
                    index = position == 0 ? index : 0;
                    sectionIndex++;
                    previousText = sectionText;
                }
                // 如果是最后一个，则要一个+1，才能够正确定位
                if (position == size1 - 1) {
                    // The last row's offset is count - 1, so adding 1 stores the final section's
                    // count, also when that row opened its section. The first section's counter is
                    // already one ahead.
                    sectionStarts[sectionIndex - 1] = sectionIndex == 1 ? index : index + 1;
                }
            }
        }
        if (sectionIndexer != null) {
            sectionIndexer = null;
        }
        // Each rebuild ends with a new indexer over the new arrays, so section lookups in getView
        // and the pinned-header methods follow the latest labels.
        sectionIndexer = new ArraySectionIndexer(sectionNames, sectionStarts);
    }


    // 数组数量
    @Override
    public final synchronized int getCount() {
        // Row count equals the wrapped adapter's; headers are not extra rows, because each row's
        // own layout draws its header.
        return cloudAdapter.getCount();
    }

    // 根据position获取数据
    @Override
    public final synchronized Object getItem(int position) {
        // Positions map one-to-one to the wrapped adapter; the Integer round trip leaves the value
        // unchanged.
        int i = Integer.valueOf(position);
        // 转微int然后调用方法
        return cloudAdapter.getItem(i);
    }

    @Override
    public final long getItemId(int position) {
        return cloudAdapter.getItemId(Integer.valueOf(position));
    }

    @Override
    public final int getItemViewType(int position) {
        return cloudAdapter.getItemViewType(Integer.valueOf(position));
    }

    /**
     * Uses the ViewHolder pattern: a recycled convertView carries its holder as its tag, so
     * findViewById runs only when a row is first inflated. Rows whose item reports getLoaded()
     * show only the more toggle. Other rows show the section header plus up to three covers, and a
     * slot is hidden when its file is null.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            // 新建一个
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the inflater does not apply the layout params of
            // section_list_item's root element.
            convertView = inflater.inflate(R.layout.section_list_item, null);
            viewHolder.headerText = (TextView) convertView.findViewById(R.id.header);
            viewHolder.cover1 = (ImageView) convertView.findViewById(R.id.image1);
            viewHolder.cover2 = (ImageView) convertView.findViewById(R.id.image2);
            viewHolder.cover3 = (ImageView) convertView.findViewById(R.id.image3);

            // 不缓存图片，减少内存开销
            viewHolder.cover1.setDrawingCacheEnabled(false);
            viewHolder.cover1.setWillNotCacheDrawing(true);
            viewHolder.cover2.setDrawingCacheEnabled(false);
            viewHolder.cover2.setWillNotCacheDrawing(true);
            viewHolder.cover3.setDrawingCacheEnabled(false);
            viewHolder.cover3.setWillNotCacheDrawing(true);

            viewHolder.title1 = (TextView) convertView.findViewById(R.id.text1);
            viewHolder.title2 = (TextView) convertView.findViewById(R.id.text2);
            viewHolder.title3 = (TextView) convertView.findViewById(R.id.text3);
            viewHolder.layout1 = (LinearLayout) convertView
                    .findViewById(R.id.local_l1);
            viewHolder.layout2 = (LinearLayout) convertView
                    .findViewById(R.id.local_l2);
            viewHolder.layout3 = (LinearLayout) convertView
                    .findViewById(R.id.local_l3);
            viewHolder.time1 = (TextView) convertView
                    .findViewById(R.id.local_time_part1);
            viewHolder.time2 = (TextView) convertView
                    .findViewById(R.id.local_time_part2);
            viewHolder.time3 = (TextView) convertView
                    .findViewById(R.id.local_time_part3);
            viewHolder.alarm1 = (ImageView) convertView
                    .findViewById(R.id.local_alarm1);
            viewHolder.alarm2 = (ImageView) convertView
                    .findViewById(R.id.local_alarm2);
            viewHolder.alarm3 = (ImageView) convertView
                    .findViewById(R.id.local_alarm3);

            viewHolder.moreButton = (TextView) convertView
                    .findViewById(R.id.more_btn);
            viewHolder.moreLayout = (LinearLayout) convertView
                    .findViewById(R.id.layout_more_ly);

            // Stores the holder so a recycled row skips the lookups above.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 取消复用视图上尚未完成的图片加载
        imageLoader.cancelDisplayTask(viewHolder.cover1);
        imageLoader.cancelDisplayTask(viewHolder.cover2);
        imageLoader.cancelDisplayTask(viewHolder.cover3);
        // Reads from the same backing list ArrayAdapter serves, so the row matches
        // getItem(position).
        CloudFileEx cloudFile = cloudAdapter.items.get(position);
        // A loaded item is drawn as the expand/collapse row: header, cover layout and header text
        // are hidden, and a new MoreClickListener is attached on every bind.
        if (cloudFile.getLoaded()) {
            convertView.findViewById(R.id.header_parent).setVisibility(View.GONE);
            convertView.findViewById(R.id.layout).setVisibility(View.GONE);
            convertView.findViewById(R.id.header).setVisibility(View.GONE);
            viewHolder.moreButton.setVisibility(View.VISIBLE);
            viewHolder.moreLayout.setVisibility(View.VISIBLE);
            // The listener gets this row's more button so it can swap the arrow drawable on it
            // when clicked.
            viewHolder.moreLayout.setOnClickListener(new MoreClickListener(viewHolder.moreButton));
        } else {
            // Undoes any hiding a recycled more row carries, since convertView can come from
            // either kind of row.
            convertView.findViewById(R.id.header_parent).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.layout).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.header).setVisibility(View.VISIBLE);

            viewHolder.moreButton.setVisibility(View.GONE);
            viewHolder.moreLayout.setVisibility(View.GONE);

            CloudFile startFile = cloudFile.getStartFile();
            CloudFile endFile = cloudFile.getEndFile();
            CloudFile selectFile = cloudFile.getSelectedFile();
            final String sectionText = cloudFile.getLabel();
            if (sectionText != null) {
                viewHolder.headerText.setText(styleTitle(sectionText));
            }
            // 加载封面图片
            if (startFile != null) {
                // Disabled files get no load request, so only the placeholder set below shows; the
                // time label is still shown.
                if (startFile.getEnabled()) {
                    loadCover(startFile, viewHolder.cover1);
                }
                viewHolder.title1.setVisibility(View.VISIBLE);
                viewHolder.title1.setText(formatTime(startFile
                        .getStartCalendar()));
                viewHolder.layout1.setVisibility(View.GONE);
                // The placeholder is set after loadCover starts its request, so the cover shows
                // playback_cover until the loader's asynchronous result replaces it.
                viewHolder.cover1.setImageResource(R.drawable.playback_cover);
                // 播放状态下，确认需要更新的图片
                if (startFile.getPriority() == selectedPosition) {
                    // selectedPosition holds a file priority, not a row: with selectedPosition 7,
                    // only the cover whose file has getPriority() 7 is selected and its title
                    // disabled.
                    viewHolder.cover1.setSelected(true);
                    viewHolder.title1.setEnabled(false);
                } else {
                    viewHolder.cover1.setSelected(false);
                    viewHolder.title1.setEnabled(true);
                }
                // A new FileClickListener per bind captures this file and row, so a recycled view
                // never reports a previous row's file.
                viewHolder.cover1.setOnClickListener(new FileClickListener(startFile, position));
                viewHolder.cover1.setVisibility(View.VISIBLE);
            } else {
                // Without a start file, the first slot's cover, title and layout are all hidden,
                // which keeps recycled content out of view.
                viewHolder.cover1.setVisibility(View.GONE);
                viewHolder.title1.setVisibility(View.GONE);
                viewHolder.layout1.setVisibility(View.GONE);
            }
            // 加载封面图片
            if (endFile != null) {
                if (endFile.getEnabled()) {
                    loadCover(endFile, viewHolder.cover2);
                }
                viewHolder.title2.setVisibility(View.VISIBLE);
                // The end-file slot is also labelled with that file's start time, not its stop
                // time; the selected-file slot below follows the same steps.
                viewHolder.title2.setText(formatTime(endFile
                        .getStartCalendar()));
                viewHolder.layout2.setVisibility(View.GONE);
                viewHolder.cover2.setImageResource(R.drawable.playback_cover);
                viewHolder.cover2.setVisibility(View.VISIBLE);
                viewHolder.cover2.setOnClickListener(new FileClickListener(endFile, position));
                if (endFile.getPriority() == selectedPosition) {
                    viewHolder.cover2.setSelected(true);
                    viewHolder.title2.setEnabled(false);
                } else {
                    viewHolder.cover2.setSelected(false);
                    viewHolder.title2.setEnabled(true);
                }
            } else {
                viewHolder.cover2.setVisibility(View.GONE);
                viewHolder.title2.setVisibility(View.GONE);
                viewHolder.layout2.setVisibility(View.GONE);
            }
            // 加载封面
            if (selectFile != null) {
                if (selectFile.getEnabled()) {
                    loadCover(selectFile, viewHolder.cover3);
                }
                viewHolder.title3.setVisibility(View.VISIBLE);
                viewHolder.title3.setText(formatTime(selectFile
                        .getStartCalendar()));
                viewHolder.layout3.setVisibility(View.GONE);
                viewHolder.cover3.setImageResource(R.drawable.playback_cover);
                viewHolder.cover3.setVisibility(View.VISIBLE);
                viewHolder.cover3.setOnClickListener(
                        new FileClickListener(selectFile, position));
                if (selectFile.getPriority() == selectedPosition) {
                    viewHolder.cover3.setSelected(true);
                    viewHolder.title3.setEnabled(false);
                } else {
                    viewHolder.cover3.setSelected(false);
                    viewHolder.title3.setEnabled(true);
                }
            } else {
                viewHolder.cover3.setVisibility(View.GONE);
                viewHolder.title3.setVisibility(View.GONE);
                viewHolder.layout3.setVisibility(View.GONE);
            }
            // 只在每节的第一项显示节头标签
            if (getPositionForSection(getSectionForPosition(position)) == position) {
                // Reached only for a section's first row; other rows set the header INVISIBLE
                // rather than GONE, so its space is kept and rows keep the same layout.
                viewHolder.headerText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.headerText.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * 格式化为 HH:mm
     */
    private static String formatTime(Calendar cal) {
        // Pads hour and minute to two digits using the calendar's own time zone fields: 9:05
        // becomes 09:05, and 14:30 stays 14:30.
        int hour, min;

        hour = cal.get(Calendar.HOUR_OF_DAY);
        min = cal.get(Calendar.MINUTE);
        StringBuffer sb = new StringBuffer();
        if (hour < 10) {
            sb.append("0").append(hour);
        } else {
            sb.append(hour);
        }
        sb.append(":");
        if (min < 10) {
            sb.append("0").append(min);
        } else {
            sb.append(min);
        }
        return sb.toString();
    }

    /**
     * Stores a file priority and notifies the wrapped adapter, which redraws observers of this
     * adapter (their registrations are forwarded there) and triggers rebuildSections through
     * AdapterDataObserver. The initial -1 matches no cover unless a file's priority is -1.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.cloudAdapter.notifyDataSetChanged();
    }

    // 点击事件传递--------------------------------------------------------
    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        // Forwards the click unchanged when a delegate is set.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, Integer.valueOf(position), id);
        }
    }

    /**
     * Returns 0 when there is no indexer or the position is negative, 1 while the header stays
     * pinned, and 2 on a section's last row, where the next header pushes it up. If the next
     * section starts at row 5, row 4 gets 2 and the earlier rows of its section get 1.
     */
    @Override
    public final int getPinnedHeaderState(final int position) {
        // 如果没有节头分节符，或者非法
        if (sectionIndexer == null || position < 0) {
            return 0;
        }
        // 下一节起始位置
        int nextSectionPosition = getPositionForSection(getSectionForPosition(position) + 1);
        // 不是本节最后一项时节头正常显示
        if (nextSectionPosition == -1 || position != --nextSectionPosition) {
            // Also taken when the lookup for the following section yields -1, so a missing next
            // section keeps the header pinned.
            return 1;
        }
        // 本节最后一项，节头被顶起
        return 2;
    }

    /**
     * A negative section hides the header text and timeline image; a section index past the end of
     * the names leaves the header as it was.
     */
    @Override
    public final void configurePinnedHeader(View header, int position) {

        // 获取描述类型
        // 是的与getPostionForSection相反
        int sectionPosition = getSectionForPosition(position);
        if (sectionPosition < 0) {
            header.findViewById(R.id.header_text).setVisibility(View.GONE);
            header.findViewById(R.id.timeline_image).setVisibility(View.GONE);
        } else if (sectionPosition < sectionIndexer.getSections().length) {
            // 取得描述
            String sectionName = (String) sectionIndexer.getSections()[sectionPosition];
            // 取标签
            TextView textView = (TextView) header.findViewById(R.id.header_text);
            // Same label styling as the in-row header, so the pinned copy matches the row header
            // it covers.
            textView.setText(styleTitle(sectionName));
            textView.setVisibility(View.VISIBLE);
            // 得到图标
            ImageView imageView = (ImageView) header.findViewById(R.id.timeline_image);
            imageView.setVisibility(View.VISIBLE);
            // Invalidating text, image and header requests a redraw of the reused header view with
            // the new content.
            textView.invalidate();
            imageView.invalidate();
            header.invalidate();
        }
    }

    /**
     * Removes every '~' and enlarges all but the last two characters to 1.7 times the text size; a
     * six-character result gets the span on characters 0 to 3. The title must keep at least two
     * characters after removal, since the span end is length - 2.
     */
    private static SpannableString styleTitle(String title){
        title = title. replace("~", "");
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(new RelativeSizeSpan(1.7f), 0, title.length() - 2 , Spannable. SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    // 根据位置取得相应的节头--------------------------------------------------------
    @Override
    public final Object[] getSections() {
        // Falls back to a single empty section when no indexer exists yet.
        return sectionIndexer == null ? new String[]{""} : sectionIndexer.getSections();
    }

    @Override
    public final int getPositionForSection(int section) {
        // Returns -1 without an indexer; getPinnedHeaderState treats a -1 next-section start as
        // having no following section.
        return sectionIndexer == null ? -1 : sectionIndexer.getPositionForSection(section);
    }

    @Override
    public final int getSectionForPosition(int position) {
        // configurePinnedHeader hides the header text and image for a negative result, this -1
        // included.
        return sectionIndexer == null ? -1 : sectionIndexer.getSectionForPosition(position);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // 当滑动移动时--------------------------------------------------------
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
        // The bounds check keeps configureHeaderView away from positions past the backing list;
        // for example, firstVisibleItem 0 on an empty list is skipped.
        if (firstVisibleItem >= 0
                && firstVisibleItem < cloudAdapter.items.size()) {
            if (view instanceof PinnedHeaderListView) {
                ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
            }
        }
    }

    /**
     * @param listener 点击事件监听器
     */
    public final void setListener(ItemActionListener listener) {
        // Needed for any click to take effect: MoreClickListener and FileClickListener both do
        // nothing while the listener is null.
        this.listener = listener;
    }

    @Override
    public final int getViewTypeCount() {
        // Returns the value captured at the last rebuild, not read live from the wrapped adapter.
        return viewTypeCount;
    }

    @Override
    public final boolean hasStableIds() {
        return cloudAdapter.hasStableIds();
    }

    @Override
    public final boolean isEmpty() {
        return cloudAdapter.isEmpty();
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        // Observers are forwarded to the wrapped adapter, so a list using this adapter is notified
        // by cloudAdapter.notifyDataSetChanged(); this class notifies only through the wrapped
        // adapter.
        cloudAdapter.registerDataSetObserver(observer);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        cloudAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return cloudAdapter.areAllItemsEnabled();
    }

    @Override
    public final boolean isEnabled(int position) {
        return cloudAdapter.isEnabled(Integer.valueOf(position));
    }

    /**
     * One per inflated row, stored as its tag; getView refills the cover, title and more fields on
     * each bind.
     */
    static class ViewHolder {
        TextView headerText;
        ImageView cover1;
        ImageView cover2;
        ImageView cover3;
        TextView time1;
        TextView time2;
        TextView time3;
        TextView title1;
        TextView title2;
        TextView title3;
        ImageView alarm1;
        ImageView alarm2;
        ImageView alarm3;
        LinearLayout layout1;
        LinearLayout layout2;
        LinearLayout layout3;
        TextView moreButton;
        LinearLayout moreLayout;
    }

    /**
     * Starts a load only when file.getCoverPicture() is non-empty and either file.getKeyChecksum() is empty or
     * RemoteListUtil.matchDeviceKey gives a non-empty value. Otherwise any pending load on icon is
     * cancelled and the current image stays.
     */
    private void loadCover(CloudFile file, ImageView icon) {

        boolean isEncrypted = false;
        // The key lookup runs before the cover check, so it happens even for files without a
        // cover; its result is also used to build the URL.
        String deviceKey = RemoteListUtil.matchDeviceKey(deviceInfo,file.getKeyChecksum());
        if (!TextUtils.isEmpty(file.getCoverPicture())) {
            if (TextUtils.isEmpty(file.getKeyChecksum())) {
                isEncrypted = true;
            } else {
                if (!TextUtils.isEmpty(deviceKey)) {
                    isEncrypted = true;
                }
            }
        }

        DisplayImageOptions options;
        String uri;
        if (isEncrypted) {
            // The cover URL combines the cover path, the file's checksum and the matched device
            // key.
            uri = RemoteListUtil.buildPlayUrl(file.getCoverPicture(), file.getKeyChecksum(), deviceKey);
            // Covers are cached on disk but not in memory, so repeated binds reload from disk
            // instead of holding bitmaps in RAM. playback_cover is shown for an empty URI, a
            // failed load or a failed decrypt.
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .needDecrypt(false)
                    .considerExifParams(false)
                    .showImageForEmptyUri(R.drawable.playback_cover)
                    .showImageOnFail(R.drawable.playback_cover)
                    .showImageOnDecryptFail(R.drawable.playback_cover)
                    .method(true)
                    .build();
            // A new ImageLoadListener and ImageProgressListener are created for each request; both
            // have empty callbacks.
            imageLoader.displayImage(uri, icon, options, new ImageLoadListener(this), new ImageProgressListener(this));
        } else {
            imageLoader.cancelDisplayTask(icon);
        }
    }

    /**
     * Toggles the adapter-wide expanded flag, so every more row shares one state; the first click
     * with a listener set switches it to true and shows the up arrow.
     */
    private final class MoreClickListener implements View.OnClickListener {
        private TextView moreText;
        private int iconRes;

        public MoreClickListener(TextView moreButton) {
            this.moreText = moreButton;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                expanded = !expanded;
                iconRes = expanded ? R.drawable.playback_more_up1 : R.drawable.playback_more_down1;
                Drawable drawable = cloudAdapter.getContext().getResources().getDrawable(iconRes);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                moreText.setCompoundDrawables(null, null, drawable, null);
                // The listener receives the new state after the icon has changed.
                listener.onMoreToggled(expanded);
            }
        }
    }

    /**
     * Builds the RecordSegment once at bind time from getPriority(), getStartMillis(),
     * getStopMillis() and the row position. Its flag is 0 when file.getEnabled() is true, else 1.
     */
    private final class FileClickListener implements View.OnClickListener {
        private CloudFile file;
        private RecordSegment fileInfo;

        public FileClickListener(CloudFile file, int position) {
            this.file = file;
            int flag = 0;
            if (file.getEnabled()){
                flag = 0;
            }else{
                flag = 1;
            }
            RecordSegment fileInfo = new RecordSegment(file.getPriority(),
                    flag, file.getStartMillis(),
                    file.getStopMillis(), position);
            this.fileInfo = fileInfo;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onFileClicked(file, fileInfo);
            }
        }
    }

    /**
     * Callbacks for the two kinds of click this adapter emits: the more toggle with its new
     * expanded state, and a cover click with the file and its RecordSegment.
     */
    public static interface ItemActionListener {
        void onMoreToggled(boolean expanded);

        void onFileClicked(CloudFile file, RecordSegment fileinfo);
    }
}
