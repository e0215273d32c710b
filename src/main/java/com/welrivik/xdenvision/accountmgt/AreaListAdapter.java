/*
 * List adapter for AreaItem rows that also tracks a single selection. setAreas replaces the list
 * and clears the selection, and setSelectedPosition moves or toggles the selection and redraws.
 * getView binds each row through a ViewHolder whose layout depends on the mode fixed at
 * construction: MODE_LOCKED rows show the area code, while other modes show a check mark on the
 * selected row. getSelectedItem returns the area at the selected position, or null when nothing
 * has been picked since the last setAreas.
 */
package com.welrivik.xdenvision.accountmgt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.videogo.restful.bean.resp.AreaItem;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;

import java.util.ArrayList;

public final class AreaListAdapter
  extends BaseAdapter
  implements SectionIndexer
{
  private ArrayList<AreaItem> areas = new ArrayList<>();
  private int mode = AreaSelectActivity.MODE_VIEW;
  /**
   * -1 means no row is selected; selectedChecked says whether that row's check mark is shown.
   */
  private int selectedPosition = -1;
  private boolean selectedChecked = false;
  
  public AreaListAdapter(int listMode)
  {
    mode = listMode;
  }
  
  @Override
  public final int getCount()
  {
    return areas.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    // An out-of-range position gives null instead of throwing, and bind relies on that to skip
    // such rows.
    if ((position < 0) || (position > areas.size() - 1)) {
      return null;
    }
    return areas.get(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    if (convertView == null)
    {
      // New rows are inflated from the application context with no parent, and a ViewHolder is
      // kept in the tag so recycled rows reuse their looked-up views.
      convertView = LayoutInflater.from(CustomApplication.getInstance()).inflate(R.layout.area_list_item, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    holder.bind(position);
    return convertView;
  }
  
  @Override
  public final Object[] getSections()
  {
    return null;
  }
  
  @Override
  public final int getPositionForSection(int section)
  {
    // Linear scan for the first area whose upper-cased first letter equals section as a char code.
    // For example, section 66 ('B') matches "brazil". With no match the result is 0, the top of
    // the list.
    int j = areas.size();
    int i = 0;
    while (i < j)
    {
      if (areas.get(i).getAreaName().toUpperCase().charAt(0) == section) {
        return i;
      }
      i += 1;
    }
    return 0;
  }
  
  @Override
  public final int getSectionForPosition(int position)
  {
    return 0;
  }
  
  public final boolean isPositionChecked(int position)
  {
    // True only for the selected row while its check is on; out-of-range positions are always
    // false.
    boolean bool1 = false;
    if ((position < 0) || (position > areas.size() - 1)) {
      return false;
    }
    if ((selectedPosition == position) && (selectedChecked)) {
      bool1 = true;
    }
    return bool1;
  }
  
  public final void setAreas(ArrayList<AreaItem> newAreas)
  {
    // A null list is ignored, and the current areas and selection stay as they were.
    if (newAreas != null)
    {
      areas = newAreas;
      selectedPosition = -1;
      selectedChecked = false;
    }
  }
  
  public final void setSelectedPosition(int position)
  {
    // Out-of-range positions are ignored without a redraw.
    if ((position < 0) || (position > areas.size() - 1)) {
      return;
    }
    if (position == selectedPosition)
    {
      // tapping the selected row again toggles its check mark
      selectedChecked = !selectedChecked;
    }
    else
    {
      // A newly tapped row always starts checked. For example, tapping row 2 gives position 2
      // checked, and tapping it again gives position 2 unchecked.
      selectedChecked = true;
    }
    selectedPosition = position;
    // notifyDataSetChanged makes the list rebind its rows so the check mark moves.
    notifyDataSetChanged();
  }
  
  public final AreaItem getSelectedItem()
  {
    if (selectedPosition == -1) {
      return null;
    }
    return areas.get(selectedPosition);
  }
  
  /**
   * Holds a row's three views and sets their visibility for the mode once per inflation; bind then
   * changes only what differs per row.
   */
  private final class ViewHolder
  {
    private ImageView checkView;
    private TextView codeView;
    private TextView nameView;
    
    public ViewHolder(View itemView)
    {
      nameView = ((TextView)itemView.findViewById(R.id.areaName));
      checkView = ((ImageView)itemView.findViewById(R.id.areaCheck));
      codeView = ((TextView)itemView.findViewById(R.id.telephoneCode));
      if (mode == AreaSelectActivity.MODE_LOCKED)
      {
        // INVISIBLE keeps the check's space
        // reserved in the row.
        codeView.setVisibility(View.VISIBLE);
        checkView.setVisibility(View.GONE);
        return;
      }
      codeView.setVisibility(View.GONE);
      checkView.setVisibility(View.INVISIBLE);
    }
    
    public final void bind(int position)
    {
      AreaItem area = (AreaItem)AreaListAdapter.this.getItem(position);
      if (area == null) {
        return;
      }
      nameView.setText(area.getAreaName());
      // The check's visibility is set on both branches because a recycled row may still carry the
      // previous row's state.
      if (mode == AreaSelectActivity.MODE_LOCKED) {
        codeView.setText(area.getAreaCode());
      } else if (isPositionChecked(position)) {
        checkView.setVisibility(View.VISIBLE);
      } else {
        checkView.setVisibility(View.INVISIBLE);
      }
    }
  }
}
