/*
 * Declares the two sides of the alarm main screen: the view callbacks that AlarmMainActivity
 * implements, and the presenter calls it makes with a device serial and a sub system index.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.videogo.pre.model.device.alarmhost.SubSystemInfo;
import com.welrivik.xdenvision.pre.ViewContract;

import java.util.List;

public class AlarmMainActivityContract {

    interface AlarmMainView extends ViewContract.LoadingView {
        void showLoadingState(int isLoading);
        void onSubSystemsLoaded(List<SubSystemInfo> subSystemInfo);
        void onGuardTypeChanged(int newType);
        void onSwitchFailed();
        void onDeleteAlarmFailed();
    }

    interface SubSystemPresenter {

        /**
         * sub selects the sub system whose zone list comes back; the activity passes 0 before any
         * pick.
         */
        void loadSubSystems(String serial, int sub);

        void setGuardType(String deviceSerial, int subsysIdx, int type);

        void deleteAlarm(String deviceSerial, int subsysIdx);
    }
}
