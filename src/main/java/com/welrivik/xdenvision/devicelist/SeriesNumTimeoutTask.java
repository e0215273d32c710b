/*
 * TimerTask that only sets searching to false on the shared SearchState it was given when it
 * fires.
 */
package com.welrivik.xdenvision.devicelist;

import java.util.TimerTask;

final class SeriesNumTimeoutTask extends TimerTask {
    final SeriesNumSearchActivity.SearchState searchState;

    SeriesNumTimeoutTask(SeriesNumSearchActivity.SearchState searchState) {
        this.searchState = searchState;
    }

    @Override
    public void run() {
        this.searchState.searching = false;
    }
}
