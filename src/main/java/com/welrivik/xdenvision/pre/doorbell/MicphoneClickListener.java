package com.welrivik.xdenvision.pre.doorbell;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener for refresh_loading_tv. The clicked view is dropped, and
 * MicphoneVoiceActivity.onClick() reloads the voice settings.
 */
final class MicphoneClickListener extends DebouncingOnClickListener {
    final MicphoneVoiceActivity$$ViewBinder binder;
    final MicphoneVoiceActivity activity;

    MicphoneClickListener(MicphoneVoiceActivity$$ViewBinder microphonevoiceactivity_viewbinder, MicphoneVoiceActivity microphonevoiceactivity) {
        binder = microphonevoiceactivity_viewbinder;
        activity = microphonevoiceactivity;
    }

    @Override
    public final void a(View view) {
        if(ButterKnife.a != null) {
            // The value read here is not used.
            butterknife.internal.b ignored = ButterKnife.a;
        }
        activity.onClick();
    }
}
