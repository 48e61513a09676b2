/*
 * Stand-in for the GalleryPick image picker library (com.yancy.gallerypick), which no reachable
 * registry serves. Only the members the app calls.
 */
package com.yancy.gallerypick.inter;

import java.util.List;

/** The picker's answers: onStart when it opens, then onSuccess, onCancel or onError, then onFinish. */
public interface IHandlerCallBack {
    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
