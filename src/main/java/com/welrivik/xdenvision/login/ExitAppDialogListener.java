/*
 * On any dialog button click, calls CustomApplication.finishAllSingleActivitys and then finishes
 * the fragment's host activity; the fragment must still be attached, since getActivity() is read
 * twice.
 */
package com.welrivik.xdenvision.login;

import android.content.DialogInterface;

import com.welrivik.xdenvision.main.CustomApplication;

final class ExitAppDialogListener implements DialogInterface.OnClickListener {
    final LoginFragment fragment;

    ExitAppDialogListener(LoginFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((CustomApplication) fragment.getActivity().getApplication())
                .finishAllSingleActivitys();
        fragment.getActivity().finish();
    }
}
