/*
 * Shows a guide screen whose starting state comes from the "pos" intent extra, with register and
 * login buttons and a delayed runnable that each receive this activity. The guide view is released
 * in finish and the field is then set to null, so a second finish skips the release.
 */
package com.welrivik.xdenvision.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.videogo.main.RootActivity;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.widget.HikGuideView;

public class HikGuideActivity extends RootActivity {
    HikGuideView guideView;
    LinearLayout guideLayout;
    int position;
    private Button registerButton, loginButton;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.hik_guide_view);
        guideLayout = (LinearLayout) findViewById(R.id.guide_layout);
        // The guide layout starts hidden when the screen opens.
        guideLayout.setVisibility(View.GONE);
        guideView = (HikGuideView) findViewById(R.id.hik_guide_view);
        // Defaults to 1 when the launching intent carries no "pos" extra.
        position = getIntent().getIntExtra("pos", 1);
        guideView.setState(position);
        guideView.setListener(new HikGuidePageListener(this));

        registerButton = (Button) findViewById(R.id.register_btn);
        loginButton = (Button) findViewById(R.id.login_btn);
        registerButton.setOnClickListener(new HikGuideRegisterListener(this));
        loginButton.setOnClickListener(new HikGuideLoginListener(this));

        Handler handler = new Handler();
        // The Handler is created on the main thread in onCreate, so the runnable runs there 300 ms
        // later.
        handler.postDelayed(new HikGuideUpdateRunnable(this), 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        // The null check and the reset below make repeated finish calls release the view only
        // once.
        if (null != guideView) {
            guideView.release();
            guideView = null;
        }
        super.finish();
    }

}
