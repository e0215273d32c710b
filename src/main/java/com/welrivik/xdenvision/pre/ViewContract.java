/*
 * Declares the loading, hiding and page-closing callbacks that the base activity and fragment
 * implement.
 */
package com.welrivik.xdenvision.pre;

public interface ViewContract {

    interface LoadingView {
        void showLoading();
        void hideLoading();
        void finishPage();
    }

}
