/*
 * Runs the photo flow around one Activity. pickPhoto asks for storage-write and camera permissions
 * and, once they are granted, opens a GalleryPick picker. compressPic and compressPictures shrink
 * the chosen images with Luban into Constants.pictureFilePath. The Activity given to the
 * constructor is the only shared state, and it is used for permissions, dialog text, the picker
 * and compression. When permission is refused or a rationale is due, getPermission shows a dialog
 * that leads the user to settings instead of asking again.
 */
package com.ralvolor.cjxt.global.photo;

import android.Manifest;
import android.app.Activity;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.ralvolor.cjxt.Constants;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.utils.PermissionUtil;
import com.ralvolor.cjxt.utils.SystemUtils;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 描述: 相机(拍照,相册) 工具类
 */
public class TakePhoto {
    /**
     * Every method uses this Activity as the host for permission requests, string resources, the
     * picker and compression.
     */
    private Activity mActivity;
    public TakePhoto(Activity activity){
        this.mActivity = activity;
    }

    /**
     * Results come back through iHandlerCallBack rather than a return value. path marks the images
     * already chosen, and selectNum caps how many can be picked.
     */
    public void pickPhoto(IHandlerCallBack iHandlerCallBack,List<String> path,int selectNum) {
        String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String cameraPermission = Manifest.permission.CAMERA;
        String[] permissions = {writePermission,cameraPermission};
        // The picker is opened only from the grant callback, so nothing is shown before this call
        // returns.
        PermissionUtils.requestPermissions(mActivity, 0, permissions,
                new PermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The picker stays closed when the free SD space from getSDFreeSize is
                        // below 5, in whatever unit that helper reports.
                        if (SystemUtils.getSDFreeSize()<5){
                            ToastUtil.showToast("内存不足,请清理内存");
                        }else if (!FileUtils.createOrExistsDir(Constants.pictureFile)){
                            ToastUtil.showToast("文件夹创建失败,无法获取照片");
                        }else {
                            // The second multiSelect call overrides the first, which leaves
                            // multi-select on with selectNum as the limit, and maxSize repeats
                            // that limit.
                            GalleryConfig galleryConfig = new GalleryConfig.Builder()
                                    .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                                    .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                                    .provider("com.baming.car.provider")   // provider
                                    .pathList(path)                         // 记录已选的图片
                                    .multiSelect(false)                      // 是否多选
                                    .multiSelect(true, selectNum)           // 配置是否多选的同时 配置多选数量
                                    .maxSize(selectNum)                       // 配置多选时 的多选数量
                                    .crop(false)                             // 不开启裁剪功能
                                    .isShowCamera(true)                     // 显示相机按钮
                                    .filePath(Constants.pictureFilePath)          // 图片存放路径
                                    .build();
                            // The config is stored on the GalleryPick singleton, so it replaces
                            // any config set earlier before the picker opens.
                            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mActivity);
                        }
                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions) {
                        // A denial does not ask again; it only shows the settings dialog.
                        getPermission();
                    }
                }, new PermissionUtils.RationaleHandler() {
                    @Override
                    protected void showRationale() {
                        // The rationale case is handled the same way as a denial: the settings
                        // dialog is shown and permission is not requested again.
                        getPermission();
                    }
                });
    }
    /**
     * Builds the missing-permission dialog from the Activity's string resources, with a cancel
     * choice and a go-to-settings choice.
     */
    public void getPermission(){
        String permissionTitle = mActivity.getString(R.string.permission_title);
        String photoPermission = mActivity.getString(R.string.photo_permission_content);
        String cancel = mActivity.getString(R.string.cancel);
        String goSetting = mActivity.getString(R.string.goSetting);
        PermissionUtil.showMissingPermissionDialog(mActivity, permissionTitle, photoPermission, cancel, goSetting, "");
    }
    /**
     * Compresses one file into Constants.pictureFilePath; launch starts the work and the outcome
     * arrives only through listener.
     */
    public void compressPic(File originalFile, OnCompressListener listener){
        Luban.with(mActivity).load(originalFile).setTargetDir(Constants.pictureFilePath)
                .setCompressListener(listener)
                .launch();
    }
    /**
     * Same as compressPic but for a list of paths, all written to the same target directory and
     * reported to the same listener.
     */
    public void compressPictures(List<String> originalPath, OnCompressListener listener){
        Luban.with(mActivity).load(originalPath).setTargetDir(Constants.pictureFilePath)
                .setCompressListener(listener)
                .launch();
    }
}
