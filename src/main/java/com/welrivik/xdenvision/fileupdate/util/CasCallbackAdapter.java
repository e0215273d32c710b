/*
 * Implements all three CAS client callbacks as empty methods, so P2P status, message and data
 * events are received and ignored.
 */
package com.welrivik.xdenvision.fileupdate.util;

import com.hik.CASClient.CASClientCallback;

/**
 * CAS客户端回调的空实现
 */
final class CasCallbackAdapter implements CASClientCallback {
    /**
     * Set once in the constructor to the upload task this adapter was built for.
     */
    final FtpUploadFile task;

    CasCallbackAdapter(FtpUploadFile uploadTask) {
        this.task = uploadTask;
    }

    @Override
    public final void onP2PStatus(int statusCode, int status) {
    }

    @Override
    public final void onMessageCallBack(int type, int id, int resultCode, int status, int subSerialNum, int subSerialLen) {

    }

    @Override
    public final void onDataCallBack(int type, int id, int dataType, byte[] data, int len) {

    }
}
