package com.videogo.restful.bean.resp;

/**
 * 设置布防状态
 * 
 */
public class CameraGroupDefenceMode{

}
