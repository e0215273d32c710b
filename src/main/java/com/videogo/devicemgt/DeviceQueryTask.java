/*
 * Runs a server lookup of a device in the background, using the first string argument and the
 * device's serial, and shows a WaitDialog while it runs. On the main thread it dismisses the
 * dialog and passes the returned string to onSuccess, or the error code to onError2.
 */
package com.videogo.devicemgt;

import android.content.Context;

import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.ApiClient;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.widget.WaitDialog;

/**
 * 根据sn反查设备信息
 */
public final class DeviceQueryTask extends HikAsyncTask {

    private WaitDialog progressDialog;
    /**
     * Stays 0 unless the query throws; it is written on the background thread and read in
     * onPostExecute.
     */
    private int errorCode;
    private String errorDetail;
    private Context context;
    private DeviceInfoEx deviceInfo;
    private QueryCallback listener;

    public interface QueryCallback {
        public void onSuccess(String strResult);

        public void onError2(int errorCode);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new WaitDialog(context);
        progressDialog.show();
    }

    /**
     * The context is kept for the dialog created in onPreExecute, which must run before
     * onPostExecute dismisses it.
     */
    public DeviceQueryTask(Context context, DeviceInfoEx info, QueryCallback callback) {
        this.context = context;
        listener = callback;
        deviceInfo = info;
    }

    @Override
    protected Object doInBackground(Object[] datas) {
        // The arguments must be an actual String array, because the cast fails on any other array
        // type; element 0 becomes the query's first argument.
        return queryDeviceString((String[]) datas);
    }

    @Override
    protected void onPostExecute(Object result) {
        String strResult = (String) result;
        super.onPostExecute(strResult);
        progressDialog.dismiss();
        if (listener != null) {
            // A null result with error code 0 is still reported through onError2, with code 0.
            if (errorCode == 0 && strResult != null) {
                listener.onSuccess(strResult);
            } else {
                listener.onError2(errorCode);
            }
        }
    }

    private String queryDeviceString(String... params) {
        String strResult = null;
        try {
            strResult = ApiClient.getInstance().queryDeviceInfo(params[0], deviceInfo.getDeviceSerial());
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
            // Keeps the server's code and description for onPostExecute; the description is not
            // passed to the callback.
            this.errorCode = e.getErrorCode();
            this.errorDetail = e.getErrorDescription();
        }
        return strResult;
    }

}
