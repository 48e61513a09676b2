/*
 * Exposes the app's custom permission names as string constants.
 */
package com.ralvolor.cjxt;

public final class Manifest {
  public static final class permission {
    /**
     * 用于接收推送消息的权限定义
     */
    public static final String MIPUSH_RECEIVE = "com.baming.car.permission.MIPUSH_RECEIVE";
  }
}
