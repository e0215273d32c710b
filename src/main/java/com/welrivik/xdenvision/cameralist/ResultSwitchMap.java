/*
 * Holds one int per RequestResult.Status constant, sized from values() at class load.
 */
package com.welrivik.xdenvision.cameralist;

final class ResultSwitchMap {
    static final int[] $SwitchMap$com$xden$xdenvision$open$common$RequestResult$Status = new int[com.welrivik.xdenvision.open.common.RequestResult.Status.values().length];
}
