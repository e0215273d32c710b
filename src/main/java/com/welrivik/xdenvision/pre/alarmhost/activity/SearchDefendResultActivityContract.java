/*
 * Adds no methods: the result screen's presenter sees only the loading-view calls inherited from
 * ViewContract.LoadingView.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.welrivik.xdenvision.pre.ViewContract;

public class SearchDefendResultActivityContract {


    interface SearchDefendResultView extends ViewContract.LoadingView {
    }

}
