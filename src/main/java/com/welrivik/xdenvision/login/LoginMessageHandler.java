/*
 * Handles the outcome of an open-access request for a LoginFragment: what 10000 reports failure to
 * the fragment, and what 10001 saves the OpenAccessInfo carried in obj and logs in with it.
 */
package com.welrivik.xdenvision.login;

import android.os.Handler;
import android.os.Message;

import com.welrivik.xdenvision.open.common.OpenAccessInfo;
import com.welrivik.xdenvision.open.common.OpenAccessInfoKeeper;

final class LoginMessageHandler extends Handler {
    final LoginFragment fragment;

    LoginMessageHandler(LoginFragment f) {
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // messages are handled on that thread.
        super();
        fragment = f;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        case 10000:
            fragment.onOpenAccessFailed();
            break;
        case 10001:
            OpenAccessInfo info = (OpenAccessInfo) msg.obj;
            fragment.dismissProgressDialog();
            // The info is saved before openLogin runs; the region comes from regionEditText at
            // handling time, trimmed.
            OpenAccessInfoKeeper.save(fragment.getActivity(), info);
            fragment.openLogin(info.getUid(), info.getAccessToken(), info.getAuthType(),
                    fragment.regionEditText.getText().toString().trim());
            break;
        default:
            break;
        }
    }
}
