/*
 * Startup screen that ensures fine location and external storage write permissions, then opens
 * MainActivity or GuideActivity depending on the "guide_finished" preference and closes itself.
 * Below API level M it routes at once. From M on it routes when both permissions are already
 * granted or are granted in the permission result, and it finishes without routing when either one
 * is denied.
 */
package com.ralvolor.cjxt.view.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.cjxt.MainActivity;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.view.base.BaseActivity;

public class SplashActivity extends BaseActivity {
    /**
     * Request code tying the permission request to its result branch.
     */
    private static final int CODE_PERMISSION_LOCATION = 1;

    @Override
    protected int bindLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // 请求权限，如果有权限就直接处理页面跳转，如果没有权限就请求权限
        requestPermision();
    }

    @Override
    protected void setListener() {

    }

    private void requestPermision() {
        // Below M permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int accessFine = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
            int writeStore = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (accessFine == PackageManager.PERMISSION_GRANTED && writeStore == PackageManager.PERMISSION_GRANTED) {
                // 具备权限,直接处理，不再弹窗提示获取权限授权
                dealLogic();
            } else {
                // Both permissions are asked for together; the answer arrives in
                // onRequestPermissionsResult in the same order as this array.
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        CODE_PERMISSION_LOCATION);
            }
        } else {
            dealLogic();
        }

    }

    private void dealLogic() {
        // A missing key reads as false, so a first launch goes to the guide.
        boolean guide_finished = SPUtils.getInstance().getBoolean("guide_finished");
        if (guide_finished) {
            //跳转到主页界面
            startActivity(MainActivity.class);
        } else {
            //跳转到引导页面
            startActivity(GuideActivity.class);
        }
        // Finishing keeps Back from returning to the splash screen.
        finish();
    }

    // 请求权限返回结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case CODE_PERMISSION_LOCATION:
                // Index 0 is location and 1 is storage: both granted routes on, either denied
                // closes the screen, and an empty result matches no branch.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {// 说明授权成功
                    dealLogic();
                } else if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {//拒绝位置授权
                    //不可交还，退出程序
                    finish();
                } else if (grantResults.length > 1
                        && grantResults[1] == PackageManager.PERMISSION_DENIED) {//拒绝存储授权
                    //不可交还，退出程序
                    finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
