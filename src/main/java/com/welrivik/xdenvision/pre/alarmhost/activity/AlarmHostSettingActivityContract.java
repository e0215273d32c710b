/*
 * Declares the two package-private interfaces through which the settings screen and its presenter
 * talk: the view receives load, voice-state and deletion results, and the presenter takes requests
 * keyed by device id.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.videogo.pre.http.bean.device.transmission.alarmhost.GetVoiceStateResp;
import com.welrivik.xdenvision.pre.ViewContract;

public class AlarmHostSettingActivityContract {

    interface AlarmHostSettingView extends ViewContract.LoadingView {
        void onDeviceDeleted();

        void setViewState(int viewState);

        void showVoiceState(GetVoiceStateResp voiceState);

        void onDeleteFailed(int errorCode);

        void showLoadFailed();
    }

    interface AlarmHostSettingPresenterApi {

        void loadState(String deviceId);

        void setSoundStatus(String deviceId, int soundStatus);

        void deleteDevice(String deviceId);
    }
}
