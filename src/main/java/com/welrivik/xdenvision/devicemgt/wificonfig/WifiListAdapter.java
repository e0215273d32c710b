/*
 * Backs a list of access points: setData stores the entries, the row count and the current SSID,
 * and getView fills each recycled row from the matching NET_DVR_AP_INFO. Each SSID byte array goes
 * through a UTF-8 validity check that picks the charset for decoding it, and the decoded name sets
 * the row text and shows a marker when it equals the current SSID. setProgressPosition and
 * setConnectedPosition each select one row for the spinner or check icon, shown on the next
 * getView. Row clicks go through a shared WifiItemClickListener to the context, cast to
 * ItemCallback.
 */
package com.welrivik.xdenvision.devicemgt.wificonfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.netsdk.NET_DVR_AP_INFO;
import com.videogo.util.LogUtil;
import com.welrivik.xdenvision.R;

import java.io.UnsupportedEncodingException;
import java.util.List;

public final class WifiListAdapter extends BaseAdapter {
/**
 * Caches a row's child views so a recycled row skips findViewById; stored as the row view's tag.
 */
static final class ViewHolder {

        ImageView encryptIcon;
        ImageView okIcon;
        TextView nameText;
        TextView phoneNameText;
        ProgressBar progressBar;
        ImageView signalIcon;
        /**
         * Rewritten on every getView, so a recycled row carries the position it currently shows.
         */
        int position;
        RelativeLayout itemLayout;

        ViewHolder() {
        }
    }

    public interface ItemCallback {
        public abstract void onItemClick(int i);
    }

    /**
     * -1 or any value that matches no row shows no check icon; starts at -2.
     */
    private int connectedPosition;
    private String currentSsid;
    ItemCallback callback;
    private Context context;
    /**
     * One instance, created in the constructor, shared by every row's item layout.
     */
    private View.OnClickListener itemClickListener;
    private LayoutInflater inflater;
    private int itemCount;
    private List<NET_DVR_AP_INFO> apList;
    private int progressPosition;

    /**
     * The context must implement ItemCallback, or the final cast throws ClassCastException; until
     * setData runs, itemCount is -1 and getCount returns 0.
     */
    public WifiListAdapter(Context context) {
    	this.apList = null;
        this.inflater = null;
        this.context = null;
        this.progressPosition = -1;
        this.connectedPosition = -2;
        this.itemCount = -1;
   	    this.currentSsid = null;
   	    this.itemClickListener = new WifiItemClickListener(this);
   	    this.callback = null;
        this.context = context;
        this.callback = (ItemCallback)this.context;
    }
    /**
     * count is taken as given and may differ from list.size(); getView reads the list at positions
     * up to count-1. ssid must be non-null; its double quotes are removed, so a quoted SSID such
     * as "Home" matches an entry named Home.
     */
    public final void setData(List<NET_DVR_AP_INFO> list, int count, String ssid) {
        apList = list;
        itemCount = count;
        currentSsid = ssid;
        currentSsid = currentSsid.replaceAll("\"", "");
    }

    /**
     * Returns itemCount only after setData has run with a non-empty list; otherwise logs an error
     * and returns 0, so no rows are shown.
     */
    public final int getCount() {
        int count = 0;
        if (itemCount != -1 && apList != null && apList.size() > 0){
            count = itemCount;
        }else{
            LogUtil.errorLog("WifiListAdapter", "getCount-> camera list is null");
        }
        return count;
    }

    public final Object getItem(int index) {
        Object object = null;
        if (apList != null && apList.size() > 0)
        	object = apList.get(index);
        else
            LogUtil.errorLog("WifiListAdapter", "getItem-> camera list is null || smaller than 1");
        return object;
    }

    public final long getItemId(int index) {
        return (long)index;
    }

    public final View getView(int position, View view, ViewGroup viewgroup) {
        ViewHolder viewholder;
        String wifiNamesString;
        // A new row is inflated and its holder filled once; a recycled row reuses the holder from
        // its tag.
        if (view == null) {
            viewholder = new ViewHolder();
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.wifi_list_item, null);
            viewholder.nameText = (TextView)view.findViewById(R.id.wifi_name_tv);
            viewholder.progressBar = (ProgressBar)view.findViewById(R.id.progressBar1);
            viewholder.encryptIcon = (ImageView)view.findViewById(R.id.encrypt_iv);
            viewholder.signalIcon = (ImageView)view.findViewById(R.id.signal_iv);
            viewholder.itemLayout = (RelativeLayout)view.findViewById(R.id.item_rlt);
            viewholder.okIcon = (ImageView)view.findViewById(R.id.wifi_ok);
            viewholder.phoneNameText = (TextView)view.findViewById(R.id.phone_wifi_name_tv);
            viewholder.itemLayout.setOnClickListener(itemClickListener);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder)view.getTag();
        }
        viewholder.position = position;
        NET_DVR_AP_INFO apInfo = apList.get(position);
        byte ssidBytes[] = apInfo.sSsid;
        boolean isUtf8 = false;
        // 检查SSID字节是否为合法的UTF-8序列, 否则按GB2312解码
        if (ssidBytes != null) {
            // state counts the continuation bytes still owed: 2 after a two-byte lead, 4 then 5
            // after a three-byte lead, 7, 8, 9 after a four-byte lead; 0 means a new character may
            // start.
            int state = 0;
            int errorCount = 0;
            for (int index = 0; index < ssidBytes.length; index++) {
                byte current = ssidBytes[index];
                switch (state) {
                    case 0:
                        // As signed bytes, 0..127 is ASCII and -64..-33, -32..-17, -16..-9 are
                        // leads 0xC0..0xDF, 0xE0..0xEF, 0xF0..0xF7; any other byte here, such as a
                        // stray continuation byte, counts as one error.
                        if (current >= 0 && current <= 127) {
                            break;
                        }
                        if (current >= -64 && current <= -33) {
                            state = 2;
                            break;
                        }
                        if (current >= -32 && current <= -17) {
                            state = 4;
                            break;
                        }
                        if (current >= -16 && current <= -9) {
                            state = 7;
                            break;
                        }
                        errorCount++;
                        break;

                    // Continuation bytes are -128..-65, that is 0x80..0xBF; any other byte adds
                    // errors and resets state to 0.
                    case 2:
                        if (current >= -128 && current <= -65) {
                            state = 0;
                            break;
                        }
                        errorCount += 2;
                        state = 0;
                        break;

                    case 4:
                        if (current >= -128 && current <= -65) {
                            state = 5;
                            break;
                        }
                        errorCount += 2;
                        state = 0;
                        break;

                    case 5:
                        if (current >= -128 && current <= -65) {
                            state = 0;
                            break;
                        }
                        errorCount += 3;
                        state = 0;
                        break;

                    case 7:
                        if (current >= -128 && current <= -65) {
                            state = 8;
                            break;
                        }
                        errorCount += 2;
                        state = 0;
                        break;

                    case 8:
                        if (current >= -128 && current <= -65) {
                            state = 9;
                            break;
                        }
                        errorCount += 3;
                        state = 0;
                        break;

                    case 9:
                        if (current >= -128 && current <= -65) {
                            state = 0;
                            break;
                        }
                        errorCount++;
                        state = 0;
                        break;

                    default:
                        break;
                }
            }
            // Example: 43 61 66 C3 A9 has no errors, since C3 (-61) enters state 2 and A9 (-87)
            // returns to 0, so it decodes as UTF-8; a lone B2 (-78) at state 0 adds one error and
            // the name decodes as GB2312.
            if (errorCount == 0)
                isUtf8 = true;
        }
        if (isUtf8) {
            try {
                wifiNamesString = new String(ssidBytes, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                wifiNamesString = null;
            }
        } else {
            try {
                wifiNamesString = new String(ssidBytes, "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                wifiNamesString = null;
            }
        }
        LogUtil.debugLog("WifiListAdapter", (new StringBuilder("wifiNamesString:")).append(wifiNamesString).toString());
        if (wifiNamesString != null)
            viewholder.nameText.setText(wifiNamesString.trim());
        // Compares the trimmed name, ignoring case, with the quote-stripped currentSsid.
        if (wifiNamesString != null && wifiNamesString.trim().equalsIgnoreCase(currentSsid))
            viewholder.phoneNameText.setVisibility(View.VISIBLE);
        else
            viewholder.phoneNameText.setVisibility(View.GONE);
        if (apInfo.dwSecurity != 0) // 加密?
            viewholder.encryptIcon.setVisibility(View.VISIBLE);
        else
            viewholder.encryptIcon.setVisibility(View.INVISIBLE);
        // Example: strength 45 gets the second icon and 75 the third; the extra entry
        // WifiApListThread appends has -1 and gets the first.
        if (apInfo.dwSignalStrength < 30) // 信号强度
            viewholder.signalIcon.setBackgroundResource(R.drawable.wifi_connected1);
        else if (apInfo.dwSignalStrength < 60)
            viewholder.signalIcon.setBackgroundResource(R.drawable.wifi_connected2);
        else
            viewholder.signalIcon.setBackgroundResource(R.drawable.wifi_connected3);
        // With itemCount 5, only position 4 hides its signal icon.
        if (position == -1 + itemCount) // 最后一项不显示信号图标
            viewholder.signalIcon.setVisibility(View.INVISIBLE);
        else
            viewholder.signalIcon.setVisibility(View.VISIBLE);
        // Both checks run on every getView and set visibility either way, so a recycled row never
        // keeps a spinner or check icon meant for another position.
        if (progressPosition != -1 && progressPosition == position) // 当前Wifi是否连接进度条显示
            viewholder.progressBar.setVisibility(View.VISIBLE);
        else
            viewholder.progressBar.setVisibility(View.GONE);
        if (connectedPosition != -1 && connectedPosition == position) // 当前Wifi是否已连接
            viewholder.okIcon.setVisibility(View.VISIBLE);
        else
            viewholder.okIcon.setVisibility(View.GONE);
        return view;
    }
    /**
     * Only stores the row; it shows once getView next runs for that row.
     */
    public final void setProgressPosition(int position) {
        progressPosition = position;
    }

  
    /**
     * Pass -1 to clear the check icon; like the progress row, it applies on the next getView.
     */
    public final void setConnectedPosition(int position) {
        connectedPosition = position;
    }
}
