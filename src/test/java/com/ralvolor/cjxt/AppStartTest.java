/*
 * Drives the app's start-up screens under Robolectric: the first test walks the first launch from
 * the splash through the guide to the main map, then starts the splash again to check it skips the
 * guide. The second test denies location and checks that the splash closes without marking the
 * guide done. Both tests depend on the shared `guide_finished` preference. That preference is
 * written only by the guide's start button. `print` and `texts` dump each screen's visible text to
 * standard output.
 */
package com.ralvolor.cjxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.cjxt.view.activities.GuideActivity;
import com.ralvolor.cjxt.view.activities.SplashActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J1: the app starts from its launcher. Also the README's start command, which prints each screen.
 */
public class AppStartTest extends AppTestCase {

    @Test
    public void firstLaunchShowsTheGuideThenTheMapWithStationsAndLaterGoesStraightToTheMap() {
        SplashActivity splash = start(SplashActivity.class);
        GuideActivity guide = follow(splash, GuideActivity.class);
        assertTrue(splash.isFinishing());
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Move to the last guide page (count minus 1, e.g. index 3 of 4) before tapping start.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        print(guide);
        click(guide, R.id.tv_guide_start);
        // The start tap must have stored `guide_finished`; the second splash launch below depends
        // on it.
        assertTrue(SPUtils.getInstance().getBoolean("guide_finished"));

        MainActivity main = follow(guide, MainActivity.class);
        // the stations near the device arrive: the first carries its company phone
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls until the stations answer has stored a non-empty `key_corp_tel`, which
                // arrives off the main thread.
                return !TextUtils.isEmpty(SPUtils.getInstance().getString("key_corp_tel"));
            }
        });
        assertEquals("400-820-0000", SPUtils.getInstance().getString("key_corp_tel"));
        print(main);

        // With `guide_finished` now true, the splash must open `MainActivity` directly; `follow`
        // fails if it starts the guide.
        follow(start(SplashActivity.class), MainActivity.class);
    }

    @Test
    public void aDeniedPermissionClosesTheSplash() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = start(SplashActivity.class);
        // Request code 1 with location denied and storage granted; the single denial is enough to
        // close the splash.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED});
        assertTrue(splash.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("guide_finished"));
    }

    private static void print(Activity activity) {
        StringBuilder sb = new StringBuilder();
        texts(activity.getWindow().getDecorView(), sb);
        System.out.println("[" + activity.getClass().getSimpleName() + "]" + sb);
    }

    private static void texts(View view, StringBuilder sb) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text add nothing, so the output reads like "[GuideActivity] | a |
        // b".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
