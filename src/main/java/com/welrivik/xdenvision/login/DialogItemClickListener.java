package com.welrivik.xdenvision.login;

/** 
 * 对话框按钮事件监听器
 */
final class DialogItemClickListener implements com.videogo.widget.y.b {
    final LoginFragment fragment;

    DialogItemClickListener(LoginFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(int pos) {
        switch (pos) {
        case 0:
            LoginFragment.access$6200(fragment, 2);
            break;
        case 1:
            LoginFragment.access$6200(fragment, 1);
            break;
        default:
            break;
        }
    }
}
