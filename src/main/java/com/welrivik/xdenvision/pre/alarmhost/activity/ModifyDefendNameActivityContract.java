/*
 * Callbacks ModifyDefendNameActivity implements for its presenter: rename succeeded or failed,
 * plus LoadingView's methods.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.welrivik.xdenvision.pre.ViewContract;

public class ModifyDefendNameActivityContract {


    interface ModifyDefendNameView extends ViewContract.LoadingView {

        void onModifySuccess();
        void showOperationFailed();

    }
}
