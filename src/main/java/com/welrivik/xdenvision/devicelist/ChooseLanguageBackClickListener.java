/*
 * Sends taps on the language screen's back button to onBackPressed, so they behave the same as
 * pressing the system back key.
 */
package com.welrivik.xdenvision.devicelist;

import android.view.View;

final class ChooseLanguageBackClickListener implements View.OnClickListener {
    ChooseLanguageBackClickListener(ChooseLanguageActivity activity) {
        this.activity = activity;
    }

    final ChooseLanguageActivity activity;


    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
