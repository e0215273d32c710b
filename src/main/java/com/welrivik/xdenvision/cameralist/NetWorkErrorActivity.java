package com.welrivik.xdenvision.cameralist;

import android.os.Bundle;

import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

/**
 * Tells how to get the phone back online; opened from the camera list's notice banner while
 * there is no network.
 */
public class NetWorkErrorActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_error_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.cameralist_network_error_title_tv);
        titleBar.addBackButton();
    }
}
