/*
 * Requests an SMS code from the server in the background, showing a WaitDialog while it runs. When
 * it finishes, it reports 0 as onSuccess and any exception's error code as onError.
 */
package com.videogo.devicemgt;

import android.content.Context;

import com.videogo.common.HikAsyncTask;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.resp.SmsRespInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.widget.WaitDialog;

public final class SmsSendTask extends HikAsyncTask {

    private WaitDialog progressDialog;
    private String errorMessage;
    private Context context;
    private SmsCallback callback;

    /**
     * A new, empty response object is created per task and handed to requestSmsCode.
     */
    private SmsRespInfo smsInfo;

    public interface SmsCallback {
        public void onSuccess();

        public void onError(int errorCode);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new WaitDialog(context);
        progressDialog.show();
    }

    public SmsSendTask(Context context, SmsCallback callback) {
        smsInfo = new SmsRespInfo();
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] datas) {
        return getHandler();
    }

    @Override
    protected void onPostExecute(Object obj) {
        // doInBackground returns an Integer: 0 on success, or the exception's error code.
        Integer exceptionCode = (Integer) obj;
        super.onPostExecute(exceptionCode);

        progressDialog.dismiss();
        if (callback != null) {
            // getHandler never returns null, so this early return only matters if a null reaches
            // onPostExecute some other way.
            if (exceptionCode == null) {
                return;
            }
            int errorCode = exceptionCode;
            if (errorCode == 0) {
                callback.onSuccess();
            } else {
                callback.onError(errorCode);
            }
        }
    }

    /**
     * Any VideoGoNetSDKException is caught and its code returned; the description is stored but
     * not passed to the callback.
     */
    private Integer getHandler() {
        Integer result = 0;
        try {
            ApiClient.getInstance().requestSmsCode(smsInfo);
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
            result = e.getErrorCode();
            errorMessage = e.getErrorDescription();
        }

        return result;
    }

}
