/*
 * List adapter for the threshold rows, each showing an option string with an "MB" suffix and a
 * check icon. The check follows selectedValue, the value given at construction, until
 * setSelectedPosition supplies a row index; after that the index decides instead. Rows are
 * recycled through a ViewHolder stored as the view tag.
 */
package com.welrivik.xdenvision.localmgt.set;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivik.xdenvision.R;

import java.util.List;

public class NetWarnAdapter extends BaseAdapter
{

    private java.util.List<String> items					= null;
    private LayoutInflater      inflater			= null;
    private int                 selectedValue		= 0;
    /**
     * -1 means no row has been tapped yet, so getView falls back to matching selectedValue.
     */
    private int                 selectedPosition	= -1;

    public NetWarnAdapter()
    {}

    public NetWarnAdapter(
        Context context,
        List<String> items,
        int flowValue )
    {
        this.items = items;
        this.selectedValue = flowValue;
        inflater = LayoutInflater.from( context );
    }

    public final void setItems( List<String> list )
    {
        this.items = list;
    }

    /**
     * Callers must follow this with notifyDataSetChanged for visible rows to redraw.
     */
    public final void setSelectedPosition( int position )
    {
        this.selectedPosition = position;
    }

    public static class ViewHolder
    {
        public TextView  valueText;
        public ImageView checkIcon;
    }

    @Override
    public int getCount()
    {
        // A null list gives zero rows, so getView is not called before items is set.
        if ( this.items != null )
        {
            return this.items.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public Object getItem( int position )
    {
        return null;
    }

    @Override
    public long getItemId( int position )
    {
        return 0;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {

        ViewHolder holder;
        // Inflate and look up children only for new rows; recycled views reuse the cached holder.
        if ( convertView == null )
        {
            holder = new ViewHolder();
            convertView = inflater.inflate( R.layout.net_warn_item, null );
            holder.valueText = ( TextView ) convertView.findViewById( R.id.flow_value_tv );
            holder.checkIcon = ( ImageView ) convertView
                    .findViewById( R.id.show_check_iv );
            convertView.setTag( holder );
        }
        else
        {
            holder = ( ViewHolder ) convertView.getTag();
        }
        holder.valueText.setText( items.get( position ) + "MB" );
        // Each item must be an integer string, or parseInt throws NumberFormatException. For
        // example, with selectedValue 15 the row "15" shows its check and the others hide theirs.
        if ( selectedValue == Integer.parseInt( items.get( position ) ) )
        {
            holder.checkIcon.setVisibility( View.VISIBLE );
        }
        else
        {
            holder.checkIcon.setVisibility( View.GONE );
        }
        // A tapped position overrides the value match, so after tapping row 4 only "30" is checked
        // even if selectedValue was 15.
        if ( ( selectedPosition != -1 ) && ( holder != null )
                && ( holder.checkIcon != null ) )
        {
            if ( position == selectedPosition )
            {
                holder.checkIcon.setVisibility( View.VISIBLE );
            }
            else
            {
                holder.checkIcon.setVisibility( View.GONE );
            }
        }
        return convertView;
    }
}
