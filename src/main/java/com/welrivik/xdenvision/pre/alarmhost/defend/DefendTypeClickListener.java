/*
 * Click handler for one defend-type row. It reads the adapter's listener at click time and reports
 * the type's name and detail only when either of them is empty.
 */
package com.welrivik.xdenvision.pre.alarmhost.defend;

import android.text.TextUtils;
import android.view.View;

import com.videogo.pre.model.device.alarmhost.DefendTypeInfo;

final class DefendTypeClickListener implements View.OnClickListener {
    final DefendTypeAdapter adapter;
    final DefendTypeInfo info;

    DefendTypeClickListener(DefendTypeAdapter adapter, DefendTypeInfo info) {
        this.adapter = adapter;
        this.info = info;
    }


    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty counts null and "" alike, so a null detail also reports the type as
        // incomplete.
        if (adapter.listener != null && (TextUtils.isEmpty(info.getName()) || TextUtils.isEmpty(info.getDetail()))) {
            adapter.listener.onTypeInfoIncomplete(info.getName(), info.getDetail());
        }
    }
}
