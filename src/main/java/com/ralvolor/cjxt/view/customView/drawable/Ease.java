/*
 * Builds the standard ease-in-out cubic Bezier interpolator, slow at both ends.
 */
package com.ralvolor.cjxt.view.customView.drawable;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

public class Ease {
    public static Interpolator inOut(){
        return PathInterpolatorCompat.create(0.42f,0f,0.58f,1f);
    }
}
