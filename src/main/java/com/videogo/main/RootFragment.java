/*
 * Base fragment that keeps a ScrollView's vertical position across pause and resume and routes
 * activity launches according to whether the fragment is attached to an activity.
 */
package com.videogo.main;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;

import com.dianping.app.MyApplication;

public class RootFragment extends  Fragment{
	private ScrollView scrollView;
	private int scrollY;
	/**
	 * Application context taken when the fragment is constructed, used to launch activities while
	 * the fragment has no host.
	 */
	private Application appContext = MyApplication.instance();
	

    @Override
    public void onPause() {
        super.onPause();

        if (scrollView != null) {
            scrollY = scrollView.getScrollY();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, scrollY);
        }
    }

    @Override 
    public void startActivity(Intent intent) {
    	if( isAdded() ){
    		super.startActivity(intent);    		
    	}else{
    	    // Starting an activity from an application context needs FLAG_ACTIVITY_NEW_TASK, so
    	    // the flag is ORed into the existing flags rather than replacing them.
    	    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);    		
    		appContext.startActivity(intent);    		
    	}
    }
    
    @Override 
    public void startActivity(Intent intent, Bundle options) {
    	if( isAdded() ){
    		super.startActivity(intent, options);    		
    	}else{
    	    // When detached, this overload and the two below add the same flag but still pass the
    	    // intent to the Fragment's own method.
    	    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
    		super.startActivity(intent, options); 
    	}
    }

    @Override 
    public void startActivityForResult(Intent intent, int requestCode) {
    	if( isAdded() ){
    		super.startActivityForResult(intent, requestCode);    		
    	}else{
    	    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
    		super.startActivityForResult(intent, requestCode); 
    	}
    }

    @Override 
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    	if( isAdded() ){
    		super.startActivityForResult(intent, requestCode, options);    		
    	}else{
    	    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
    		super.startActivityForResult(intent, requestCode, options); 
    	}
    }

}
