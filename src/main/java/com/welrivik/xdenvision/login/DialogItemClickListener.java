/*
 * Maps picks in a MenuDialog to LoginFragment.startRetrievePassword: position 0 passes 2, position
 * 1 passes 1, and any other position does nothing.
 */
package com.welrivik.xdenvision.login;

/** 
 * 对话框按钮事件监听器
 */
final class DialogItemClickListener implements com.videogo.widget.MenuDialog.MenuClickListener {
    final LoginFragment fragment;

    DialogItemClickListener(LoginFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(int pos) {
        switch (pos) {
        case 0:
            fragment.startRetrievePassword(2);
            break;
        case 1:
            fragment.startRetrievePassword(1);
            break;
        default:
            break;
        }
    }
}
