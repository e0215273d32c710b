/*
 * Declares the callbacks the delay-time screen gets back: a loaded delay value or a failed
 * operation.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.welrivik.xdenvision.pre.ViewContract;

public class DelayTimeSelectActivityContract {
    interface DelayTimeView extends ViewContract.LoadingView {
        void onDelayLoaded(int delayTime);

        void onOperationFailed();
    }
}
