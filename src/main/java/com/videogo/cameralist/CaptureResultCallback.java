package com.videogo.cameralist;

/**
 * 抓图结果回调
 */
public interface CaptureResultCallback
{
    /**
     * 设置抓图的结果
     * 
     * @param flag 抓图的结果标识，true 为成功，false为失败
     */
    public void onResult(boolean flag);
}
