/* Stand-in for the FastBLE library (com.clj.fastble), no registry serves it; see BleManager. */
package com.clj.fastble.data;

/** 描述: 扫描到的设备. None is ever found here. */
public class BleDevice {
}
