/*
 * Screen for picking the data-usage warning threshold in MB from six fixed choices. It reads the
 * current value from the "flow_value" extra and gives it to NetWarnAdapter to mark the matching
 * row. It then registers NetWarnBackListener and NetWarnItemClickListener, which share the
 * package-visible adapter and flowValue fields. Every exit, whether the back key, the back image
 * or a row tap, returns flowValue under the same "flow_value" key with RESULT_OK, for
 * SetActivity's onActivityResult.
 */
package com.welrivik.xdenvision.localmgt.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.videogo.main.RootActivity;
import com.welrivik.xdenvision.R;

import java.util.ArrayList;
import java.util.List;

public class NetWarnActivity extends RootActivity
{

    private final String logTag = "NetWarnActivity";

    private ImageView backButton = null;
    private ListView flowListView = null;
    private List<String> flowOptions = null;
    NetWarnAdapter adapter = null;
    private Bundle intentExtras = null;
    /**
     * Stays 0 when no extras arrive; getInt also yields 0 for a missing key, so no row matches by
     * value then.
     */
    int flowValue = 0;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.net_warn_page );
        backButton = ( ImageView ) findViewById( R.id.back_btn );
        flowListView = ( ListView ) findViewById( R.id.flowlist_lv );
        intentExtras = getIntent().getExtras();
        if ( intentExtras != null )
        {
            flowValue = intentExtras.getInt( "flow_value" );
        }

        // Each entry must parse as an int, because the adapter compares it with flowValue. The
        // order must match the position switch in NetWarnItemClickListener.
        flowOptions = new ArrayList<String>();
        flowOptions.add( "5" );
        flowOptions.add( "10" );
        flowOptions.add( "15" );
        flowOptions.add( "20" );
        flowOptions.add( "30" );
        flowOptions.add( "50" );


        if ( flowListView != null )
        {
            adapter = new NetWarnAdapter( this, flowOptions, flowValue );
            adapter.setItems( flowOptions );
            flowListView.setAdapter( adapter );
        }
        backButton.setOnClickListener( new NetWarnBackListener(this) );
        flowListView.setOnItemClickListener( new NetWarnItemClickListener(this) );
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        boolean isTrue = true;
        switch ( keyCode )
        {
            case KeyEvent.KEYCODE_BACK:
                // Hardware back returns the unchanged value so the caller still gets a result, and
                // returning true marks the key as handled.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt( "flow_value", flowValue );
                intent.putExtras( bundle );
                setResult( Activity.RESULT_OK, intent );
                NetWarnActivity.this.finish();
                break;
            default:
                isTrue = super.onKeyDown( keyCode, event );
        }
        return isTrue;
    }

}
