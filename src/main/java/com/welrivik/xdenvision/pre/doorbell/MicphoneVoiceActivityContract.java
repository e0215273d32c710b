/*
 * Declares both sides of the doorbell volume screen: a Presenter that loads and sets a device's
 * voice settings, and View2, the callbacks that return results, built on the shared loading view.
 */
package com.welrivik.xdenvision.pre.doorbell;

import com.videogo.pre.http.bean.device.transmission.GetBeelVoiceResp;
import com.welrivik.xdenvision.pre.ViewContract;

public class MicphoneVoiceActivityContract {

    interface Presenter {

        public abstract void loadVoiceSettings(String s);

        public abstract void setVoiceSettings(String s, int i, int j);
    }

    interface View2 extends ViewContract.LoadingView {

        public abstract void showSetFailed();

        public abstract void showLoadingState(int i);

        public abstract void showVoiceInfo(GetBeelVoiceResp getbeelvoiceresp);

        public abstract void onVoiceValueChanged(int i);
    }
}
