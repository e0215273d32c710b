/*
 * Shows the login_main layout, and on the back key moves the whole task to the background instead
 * of finishing, so the screen is unchanged when the user returns.
 */
package com.welrivik.xdenvision.login;

import android.os.Bundle;
import android.view.KeyEvent;

import com.videogo.main.RootActivity;
import com.welrivik.xdenvision.R;

public class LoginActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main);
    }

    /**
     * 返回键将应用退到后台
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
