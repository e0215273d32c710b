/*
 * Declares the sensitivity screen's view contract, which adds nothing to the shared loading view.
 */
package com.welrivik.xdenvision.pre.doorbell;

import com.welrivik.xdenvision.pre.ViewContract;

public class SensitivityActivityContract {

    interface View2 extends ViewContract.LoadingView {

    }
}
