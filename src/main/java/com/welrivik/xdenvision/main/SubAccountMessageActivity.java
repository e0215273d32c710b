/*
 * Message screen that loads its layout and titles the bar with the message string.
 */
package com.welrivik.xdenvision.main;

import android.os.Bundle;

import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

public class SubAccountMessageActivity extends RootActivity{
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_account_tab_message);

        final TitleBar titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.message);
        
    }
	
	@Override
    protected void onResume() {
		super.onResume();
		// Each time the screen resumes inside a MainTabActivity, it asks that parent to enable tab
		// 1. Outside such a host, the call is skipped.
		if(!(getParent() == null) && (getParent() instanceof MainTabActivity)){
			((MainTabActivity)getParent()).setTabEnabled(1);
		}
	}
}
