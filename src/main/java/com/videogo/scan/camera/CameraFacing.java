package com.videogo.scan.camera;

/**
 * 相机类型，前置或是后置
 */
public enum CameraFacing {

  /**
   * 后置相机
   */
  BACK,

  /**
   * 前置相机
   */
  FRONT,

}
