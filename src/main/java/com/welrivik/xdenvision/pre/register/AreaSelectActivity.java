/*
 * Screen that lists areas for the user to pick from, in one of three modes read from the launching
 * intent. The presenter loads the list and calls back showAreas; list taps go to
 * ItemClickListener, and the title-bar buttons go to BackClickListener and CompleteClickListener.
 * In view mode a tap returns the chosen area as the activity result; in select mode Complete saves
 * it through the presenter and onAreaSaved closes the screen; in edit mode Complete forwards the
 * choice to the class named in the intent.
 */
package com.welrivik.xdenvision.pre.register;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.accountmgt.AreaListAdapter;
import com.welrivik.xdenvision.accountmgt.SideBar;
import com.welrivik.xdenvision.pre.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectActivity extends BaseActivity implements AreaSelectContract.AreaSelectView {
    /**
     * Mode values travel in the requestCode extra; onCreate falls back to MODE_VIEW when the extra
     * is missing, while requestMode starts as MODE_SELECT for the case where getIntent() returns
     * null.
     */
    public static int MODE_VIEW = 3;
    public static int MODE_SELECT = 2;
    public static int MODE_EDIT = 1;
    @Bind(R.id.title_bar)
    public TitleBar mTitleBar;
    @Bind(R.id.area_list)
    public ListView areaList;
    @Bind(R.id.areaEmptyView)
    public View emptyView;
    @Bind(R.id.unModifiableArea)
    public View unModifiableArea;
    @Bind(R.id.areaRetry)
    public TextView areaRetry;
    @Bind(R.id.areaSelectSideBar)
    public SideBar sideBar;
    @Bind(R.id.indexText)
    public TextView indexText;

    public AreaSelectPresenter presenter;
    public AreaListAdapter areaAdapter;

    public Button backButton;
    public Button completeButton;
    /**
     * Integer.MAX_VALUE marks that no user type was given; CompleteClickListener forwards usertype
     * only when the value differs from it.
     */
    int userType = Integer.MAX_VALUE;

    /**
     * Target activity for edit mode, read from the forwardclass extra; when it is null, Complete
     * just finishes the screen.
     */
    Class<?> forwardClass = null;
    int requestMode = MODE_SELECT;

    /**
     * Static helper that CompleteClickListener calls when nothing is selected.
     */
    static void showChooseAreaToast(AreaSelectActivity activity) {
        activity.showToast(R.string.account_area_choose_toast);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_select);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            requestMode = getIntent().getIntExtra("requestCode", MODE_VIEW);
            forwardClass = (Class<?>) getIntent().getSerializableExtra("forwardclass");
            userType = getIntent().getIntExtra("usertype", Integer.MAX_VALUE);
        }
        backButton = mTitleBar.addBackButton(new BackClickListener(this));
        completeButton = mTitleBar.addRightButton(getText(R.string.account_area_complete_txt), new CompleteClickListener(this));

        //适配器
        areaAdapter = new AreaListAdapter(requestMode);
        // The adapter is built with the same mode value before the list is attached to it.
        areaList.setAdapter(areaAdapter);
        //绑定事件
        areaRetry.setOnClickListener(new RetryClickListener(this));
        areaList.setOnItemClickListener(new ItemClickListener(this));

        sideBar.setHintView(indexText);
        sideBar.setListView(areaList);

        // Select mode hides the back button so the user cannot leave without choosing;
        // onBackPressed refuses as well.
        if (requestMode == MODE_SELECT) {
            backButton.setVisibility(View.INVISIBLE);
        } else if (requestMode == MODE_EDIT) {
            backButton.setVisibility(View.VISIBLE);
            completeButton.setVisibility(View.VISIBLE);
            mTitleBar.setTitle(R.string.account_area_txt);
        } else if (requestMode == MODE_VIEW) {
            backButton.setVisibility(View.VISIBLE);
            completeButton.setVisibility(View.INVISIBLE);
            mTitleBar.setTitle(R.string.account_regionNum_txt_1);
            // View mode hides unModifiableArea here, and showAreas hides it again after the list
            // arrives.
            unModifiableArea.setVisibility(View.GONE);
        }
        //初始化presenter
        presenter = new AreaSelectPresenter(this);
        // Loading is synchronous, so showAreas runs before onCreate returns.
        presenter.loadAreas();
    }

    @Override
    public void onBackPressed() {
        // Back handling by mode: select mode refuses with a toast, view mode leaves normally, and
        // any other mode asks for confirmation, where only the positive button
        // (ExitConfirmListener) finishes with RESULT_CANCELED.
        if (requestMode == MODE_SELECT) {
            showToast(R.string.account_area_choose_toast);
        } else if (requestMode == MODE_VIEW) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.account_area_choose_hint)
                    .setMessage(R.string.account_confirm_cancel_choose)
                    .setPositiveButton(R.string.certain, new ExitConfirmListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    @Override
    public final void showAreas(List<AreaItem> areas) {
        // The cast relies on the presenter passing an ArrayList, which is what AreaCache builds.
        areaAdapter.setAreas((ArrayList<AreaItem>) areas);
        // An empty list attaches emptyView to the list and hides unModifiableArea; a non-empty one
        // shows unModifiableArea and the side bar.
        if (areas.size() == 0) {
            areaList.setEmptyView(emptyView);
            unModifiableArea.setVisibility(View.INVISIBLE);
        } else {
            unModifiableArea.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.VISIBLE);
        }
        // View mode overrides the branch above: the area view stays gone and the side bar shows
        // even for an empty list.
        if (requestMode == MODE_VIEW) {
            unModifiableArea.setVisibility(View.GONE);
            sideBar.setVisibility(View.VISIBLE);
        }
        areaAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(int status) {
        // Two specific status codes get their own network and server messages, and every other
        // status falls to the retry message; the status is always passed to the toast as an
        // argument.
        switch (status) {
            case 99991:
                showToast(R.string.account_area_failed_network, status);
                break;
            case 99999:
                showToast(R.string.account_area_failed_server, status);
                break;
            default:
                showToast(R.string.account_area_failed_retry, status);
                break;
        }
    }

    @Override
    public final void onAreaSaved() {
        // Called by AreaSelectSubscriber when the save emits a value; the screen closes without
        // setting a result.
        finish();
    }
}
