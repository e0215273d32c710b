/*
 * Declares the callbacks DetectorBindCameraActivity implements so its presenter can report bind,
 * unbind and failure outcomes, on top of LoadingView's loading methods.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.welrivik.xdenvision.pre.ViewContract;

public class DetectorBindCameraActivityContract {


    interface DetectorBindCameraView extends ViewContract.LoadingView {

        public void onBindSuccess();
        public void showOperationFailed();
        public void onBindFailed();
        public void onUnbindSuccess();

    }

}
