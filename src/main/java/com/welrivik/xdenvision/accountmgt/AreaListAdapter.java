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

/**
 * An area list with a single selection. The mode is fixed at construction. MODE_LOCKED rows show
 * the telephone code, and other modes show a check mark.
 */
public final class AreaListAdapter
  extends BaseAdapter
  implements SectionIndexer
{
  private ArrayList<AreaItem> areas = new ArrayList<>();
  private int mode = AreaSelectActivity.MODE_VIEW;
  /**
   * -1 means nothing is selected. selectedChecked records whether the selected row currently shows
   * its check.
   */
  private int selectedPosition = -1;
  private boolean selectedChecked = false;
  
  public AreaListAdapter(int paramInt)
  {
    mode = paramInt;
  }
  
  @Override
  public final int getCount()
  {
    return areas.size();
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    // A position out of range returns null instead of throwing, and bind relies on this.
    if ((paramInt < 0) || (paramInt > areas.size() - 1)) {
      return null;
    }
    return areas.get(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    if (paramView == null)
    {
      paramView = LayoutInflater.from(CustomApplication.getInstance()).inflate(R.layout.area_list_item, null);
      localViewHolder = new ViewHolder(paramView);
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    localViewHolder.bind(paramInt);
    return paramView;
  }
  
  @Override
  public final Object[] getSections()
  {
    return null;
  }
  
  /**
   * Returns the first area whose upper-cased name starts with the section character. For example,
   * 'C' matches the first name starting with "c" or "C". If nothing matches, it returns 0.
   */
  @Override
  public final int getPositionForSection(int paramInt)
  {
    int j = areas.size();
    int i = 0;
    while (i < j)
    {
      if (((AreaItem)areas.get(i)).getAreaName().toUpperCase().charAt(0) == paramInt) {
        return i;
      }
      i += 1;
    }
    return 0;
  }
  
  @Override
  public final int getSectionForPosition(int paramInt)
  {
    return 0;
  }
  
  public final boolean isPositionChecked(int paramInt)
  {
    boolean bool1 = false;
    if ((paramInt < 0) || (paramInt > areas.size() - 1)) {
      return false;
    }
    if ((selectedPosition == paramInt) && (selectedChecked)) {
      bool1 = true;
    }
    return bool1;
  }
  
  public final void setAreas(ArrayList<AreaItem> paramArrayList)
  {
    if (paramArrayList != null)
    {
      // The given list is kept as is, and a null argument leaves both the list and the selection
      // unchanged.
      areas = paramArrayList;
      selectedPosition = -1;
      selectedChecked = false;
    }
  }
  
  public final void setSelectedPosition(int paramInt)
  {
    if ((paramInt < 0) || (paramInt > areas.size() - 1)) {
      return;
    }
    if (paramInt == selectedPosition)
    {
      // tapping the selected row again toggles its check mark
      selectedChecked = !selectedChecked;
    }
    else
    {
      selectedChecked = true;
    }
    selectedPosition = paramInt;
    notifyDataSetChanged();
  }
  
  public final AreaItem getSelectedItem()
  {
    // Toggling the check off does not clear the selection. So this can return an item that
    // isPositionChecked reports as unchecked.
    if (selectedPosition == -1) {
      return null;
    }
    return (AreaItem)areas.get(selectedPosition);
  }
  
  private final class ViewHolder
  {
    private ImageView checkView;
    private TextView codeView;
    private TextView nameView;
    
    public ViewHolder(View paramView)
    {
      nameView = ((TextView)paramView.findViewById(R.id.areaName));
      checkView = ((ImageView)paramView.findViewById(R.id.areaCheck));
      codeView = ((TextView)paramView.findViewById(R.id.telephoneCode));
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
    
    public final void bind(int paramInt)
    {
      AreaItem localAreaItem = (AreaItem)AreaListAdapter.this.getItem(paramInt);
      if (localAreaItem == null) {
        return;
      }
      nameView.setText(localAreaItem.getAreaName());
      if (mode == AreaSelectActivity.MODE_LOCKED) {
        codeView.setText(localAreaItem.getAreaCode());
      } else if (isPositionChecked(paramInt)) {
        checkView.setVisibility(View.VISIBLE);
      } else {
        checkView.setVisibility(View.INVISIBLE);
      }
    }
  }
}
