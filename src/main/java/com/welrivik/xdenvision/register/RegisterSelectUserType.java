/*
 * Lets a new user pick a registration type after agreeing to the terms. The terms link opens
 * RegisterDealActivity, and either type opens AreaSelectActivity in select mode with the next
 * registration screen passed as forwardClass. Both type rows check the agreement box first and
 * only show a toast if it is unchecked. The hardware back key opens an abort-confirmation dialog
 * instead of leaving, and every finish plays the fade_down exit animation.
 */
package com.welrivik.xdenvision.register;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.accountmgt.AreaSelectActivity;
import com.welrivik.xdenvision.register.onestep.RegisterPhoneStep;

/**
 * 用户注册 类型选择
 */
public class RegisterSelectUserType extends RootActivity implements View.OnClickListener
{
    private LinearLayout familyTypeLayout;

    private CheckBox agreeCheckBox;

    private TitleBar titleBar;
    
    private TextView dealTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_type_page);

        initView();
    }

    private void initView()
    {
        familyTypeLayout = (LinearLayout)findViewById(R.id.family_type);
        agreeCheckBox = (CheckBox)findViewById(R.id.agree_deal_cb);
        dealTextView = (TextView)findViewById(R.id.view_deal);
        titleBar = (TitleBar)findViewById(R.id.title_bar);
        // The back button's behavior lives in RegisterSelectUserClickListener, which receives this
        // activity.
        titleBar.addBackButton(new RegisterSelectUserClickListener(this));
        dealTextView.setOnClickListener(this);
        familyTypeLayout.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
        findViewById(R.id.enterprise_type).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v)
    {
        switch (v.getId())
        {
            case R.id.view_deal:
            {
                Intent intent = new Intent(this, RegisterDealActivity.class);
                this.startActivity(intent);
            }
                break;

            // Enterprise path: area selection forwards to RegisterStepOne with user_type 0. The
            // OAuth extra this screen was started with is copied through unchanged, as null if it
            // was absent.
            case R.id.enterprise_type:
                if (!agreeCheckBox.isChecked())
                {
                    showToast(R.string.register_must_agree);
                }
                else
                {
                    Intent intent = new Intent(this, AreaSelectActivity.class);
                    intent.putExtra("requestCode", AreaSelectActivity.MODE_SELECT);
                    intent.putExtra("forwardClass", RegisterStepOne.class);
                    intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
                    intent.putExtra("user_type", 0);
                    this.startActivity(intent);
                }
                break;

            // Family path: the same area selection, but forwarding to RegisterPhoneStep, and no
            // user_type extra is added.
            case R.id.family_type:
            {
                if (!agreeCheckBox.isChecked())
                {
                    showToast(R.string.register_must_agree);
                }
                else
                {
                    Intent intent = new Intent(this, AreaSelectActivity.class);
                    intent.putExtra("requestCode", AreaSelectActivity.MODE_SELECT);
                    intent.putExtra("forwardClass", RegisterPhoneStep.class);
                    intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
                    this.startActivity(intent);
                }
            }
                break;
        }
    }

    /**
     * Builds a fresh dialog on every call. The confirm and cancel buttons delegate to
     * RegisterSelectUserExitListener and RegisterSelectUserDismissListener, each given this
     * activity.
     */
    final void showAbortDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(this.getString(R.string.register_abort_dialog_content));
        builder.setTitle(this.getString(R.string.register_abort_dialog_title));
        builder.setPositiveButton(this.getString(R.string.register_abort_dialog_sure),
                new RegisterSelectUserExitListener(this));
        builder.setNegativeButton(this.getString(R.string.register_abort_dialog_cancel),
                new RegisterSelectUserDismissListener(this));
        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the back key, so the default handling does not finish the
        // activity; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            showAbortDialog();
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish()
    {
        super.finish();
        // Runs after super.finish(), so the override covers every finish call from this activity;
        // 0 means no enter animation for the screen shown next.
        this.overridePendingTransition(0, R.anim.fade_down);
    }
}
