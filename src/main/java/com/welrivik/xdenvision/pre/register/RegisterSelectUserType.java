/*
 * First registration page: the user ticks the agreement box and picks the family or enterprise
 * account type, then moves on to AreaSelectActivity in edit mode, which later forwards to the
 * phone or email registration step. Leaving by the title-bar back button or the back key always
 * goes through the abort dialog, whose buttons are handled by AbortConfirmListener and
 * AbortCancelListener.
 */
package com.welrivik.xdenvision.pre.register;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.pre.register.registerforemail.RegisterEmailOneStep;
import com.welrivik.xdenvision.pre.register.registerforphone.RegisterPhoneOneStep;
import com.welrivik.xdenvision.register.RegisterDealActivity;

public class RegisterSelectUserType extends RootActivity implements View.OnClickListener {

    @Bind(R.id.title_bar)
    public TitleBar mTitleBar;
    @Bind(R.id.family_type)
    public LinearLayout mFamilyLayout;
    @Bind(R.id.enterprise_type)
    public LinearLayout mEnterpriseLayout;
    @Bind(R.id.agree_deal_cb)
    public CheckBox mCheckDealBox;

    @Bind(R.id.view_deal)
    public TextView mViewDeal;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.register_type_page);
        ButterKnife.bind(this);
        mTitleBar.addBackButton(new AbortRegisterClickListener(this));
        mViewDeal.setOnClickListener(this);
        mFamilyLayout.setOnClickListener(this);
        // Checkbox clicks reach onClick but fall to the default branch; the box toggles its own
        // checked state.
        mCheckDealBox.setOnClickListener(this);
        mEnterpriseLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_deal:
                startActivity(new Intent(this, RegisterDealActivity.class));
                break;
            case R.id.family_type:
                // The row clicked decides the type: 0 for the family row, 1 for the enterprise
                // row.
                startRegister(0);
                break;
            case R.id.enterprise_type:
                startRegister(1);
                break;
            default:
                break;
        }
    }

    private void startRegister(int userType) {
        // Both types are refused with a toast until the agreement box is ticked.
        if (!mCheckDealBox.isChecked()) {
            showToast(R.string.register_must_agree);
            return;
        }
        Intent intent = new Intent(this, AreaSelectActivity.class);
        // Edit mode makes the area screen forward to forwardclass on Complete instead of saving
        // the area.
        intent.putExtra("requestCode", AreaSelectActivity.MODE_EDIT);
        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
        // Family goes to phone registration with no usertype extra, so the area screen keeps its
        // MAX_VALUE default; enterprise goes to email registration and passes usertype 1.
        if (userType == 0) {
            intent.putExtra("forwardclass", RegisterPhoneOneStep.class);
        } else {
            intent.putExtra("forwardclass", RegisterEmailOneStep.class);
            intent.putExtra("usertype", userType);
        }
        // startRegister does not finish this page, so it stays below the area screen.
        startActivity(intent);
    }

    final void showAbortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.register_abort_dialog_content));
        builder.setTitle(getString(R.string.register_abort_dialog_title));
        builder.setPositiveButton(getString(R.string.register_abort_dialog_sure),
                new AbortConfirmListener(this));
        builder.setNegativeButton(getString(R.string.register_abort_dialog_cancel),
                new AbortCancelListener(this));
        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the system never finishes the page directly.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            showAbortDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one from AbortConfirmListener, exits with the fade_down
        // animation and no enter animation.
        overridePendingTransition(0, R.anim.fade_down);
    }
}
