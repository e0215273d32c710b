/*
 * An OkHttp callback for statistics posts that only logs the outcome: the error message on failure
 * and the status code on a response.
 */
package com.videogo.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Result of a statistics post: logged, nothing else waits on it. */
public class StatisticsCallback implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
        LogUtil.errorLog("RealTimeLogUtil", "statistics post failed: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        LogUtil.debugLog("RealTimeLogUtil", "statistics post: " + response.code());
        // Closes the response so its connection is released; the body is never read.
        response.close();
    }
}
