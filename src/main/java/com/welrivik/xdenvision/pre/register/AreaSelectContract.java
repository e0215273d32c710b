/*
 * Callbacks that AreaSelectPresenter uses to drive the area screen, on top of the
 * loading-indicator calls from ViewContract.LoadingView; AreaSelectActivity implements them.
 */
package com.welrivik.xdenvision.pre.register;

import com.videogo.restful.bean.resp.AreaItem;
import com.welrivik.xdenvision.pre.ViewContract;

import java.util.List;

public interface AreaSelectContract {
    interface AreaSelectView extends ViewContract.LoadingView {
        void showAreas(List<AreaItem> areas);

        void onError(int status);

        void onAreaSaved();
    }
}
