/*
 * Declares the View2 callbacks DefendSettingActivity implements: switching loading state, showing
 * a loaded zone detail, and reporting bypass success or failure.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.videogo.pre.http.bean.device.transmission.alarmhost.GetDefendAreaDetailResp;
import com.welrivik.xdenvision.pre.ViewContract;

public class DefendSettingActivityContract {

    interface View2 extends ViewContract.LoadingView {
        void showLoadingState(int state);

        void showDefendArea(GetDefendAreaDetailResp defendArea);

        void updateBypassStatus(int status);

        void showBypassError(int status);
    }
}
