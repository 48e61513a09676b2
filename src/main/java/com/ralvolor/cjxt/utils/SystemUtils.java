/*
 * Reports the free space on external storage in whole megabytes.
 */
package com.ralvolor.cjxt.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * 描述: 系统信息
 */
public class SystemUtils {

    /**
     * SD 卡剩余空间, 单位 MB
     */
    public static long getSDFreeSize() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Integer division rounds down, so 1.5 MB available reports 1.
        return statFs.getAvailableBytes() / (1024 * 1024);
    }
}
