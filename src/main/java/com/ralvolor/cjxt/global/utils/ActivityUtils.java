/*
 * Static helpers that add a Fragment to a container view in one committed transaction, and skip
 * the add when an input is missing or the fragment is already attached.
 */
package com.ralvolor.cjxt.global.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ActivityUtils {

    /**
     * The private constructor keeps this class static-only.
     */
    private ActivityUtils() {
    }

    private static final String TAG = "ActivityUtils";

    /**
     * 在FragmentManager添加Fragment
     *
     * @param fragmentManager
     * @param fragment        Fragment
     * @param frameId         FragmentId
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager,
                                             Fragment fragment, int frameId,String tag) {
        // Returns quietly on a null manager, a null fragment or a fragment that is already added,
        // so a repeated call does nothing; tag may be null here.
        if (fragmentManager==null||fragment==null||fragment.isAdded()){
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment,tag);
        // commit runs later, so the fragment is not attached yet when this method returns.
        transaction.commit();
    }
    public static void addFragmentToActivityWithTag(FragmentManager fragmentManager,
                                             Fragment fragment, int frameId,String tag) {
        // Differs from addFragmentToActivity only in that it also returns quietly when tag is
        // null.
        if (fragmentManager==null||fragment==null||fragment.isAdded()||tag==null){
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment,tag);
        transaction.commit();
    }
}
