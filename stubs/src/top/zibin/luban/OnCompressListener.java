/*
 * Stand-in for the Luban image compression library (top.zibin.luban, 1.1.x API), which no
 * reachable registry serves. Only the members the app calls.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    /** Called once per compressed file, with the file written into the target dir. */
    void onSuccess(File file);

    void onError(Throwable e);
}
