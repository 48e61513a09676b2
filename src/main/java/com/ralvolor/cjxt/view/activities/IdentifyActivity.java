/*
 * Collects four photos for real-name verification and uploads them in one request. A tap on an
 * image slot records the slot code and file name, asks for camera and storage permission, then
 * starts the camera writing to originalFile. onActivityResult passes that file to processPhoto,
 * which compresses it, shows the thumbnail and stores it in uploadFiles under the slot code. The
 * tab listener changes the code used for the document slot, and the commit button sends
 * uploadFiles through the presenter, whose success or error callback closes the loading dialog.
 */
package com.ralvolor.cjxt.view.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.cjxt.Constants;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.global.photo.TakePhoto;
import com.ralvolor.cjxt.present.dagger.component.DaggerIdentifyComponent;
import com.ralvolor.cjxt.present.dagger.module.IdentifyModule;
import com.ralvolor.cjxt.present.present.IdentifyPresent;
import com.ralvolor.cjxt.present.view.IdentifyView;
import com.ralvolor.cjxt.utils.NoDoubleClickListener;
import com.ralvolor.cjxt.utils.PermissionUtil;
import com.ralvolor.cjxt.utils.PhotoUtil;
import com.ralvolor.cjxt.utils.SystemUtils;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;

import java.io.File;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import top.zibin.luban.OnCompressListener;

/**
 * 类描述: 实名认证
 */
public class IdentifyActivity extends BaseActivity<IdentifyPresent> implements View.OnClickListener, IdentifyView {


    private ImageView iv_license, iv_id_face, iv_id_back, iv_id_back_license;
    private Button btn_commit;
    private TabLayout tab_layout;
    private TextView id_license_text, id_face_text;
    private TakePhoto takePhoto;
    private String originalPhotoName = null;// 原图名
    private String compressPhotoName = null;// 压缩图名
    /**
     * Code of the slot the current camera shot belongs to. It is set in onClick and read when the
     * compressed file arrives, so it has to survive the trip to the camera.
     */
    private String tag;
    private int requestCode;
    /**
     * Path the camera writes to. It is built in the permission callback from originalPhotoName and
     * later handed to the compressor.
     */
    private File originalFile;
    /**
     * Code used for the document slot, one of the three tab codes. It starts as ID_LICENSE to
     * match the first tab.
     */
    private String tabType;


    /**
     * These codes are the keys of uploadFiles and of the map sent to the presenter. The first
     * three are alternatives chosen by tab; the last three name fixed slots.
     */
    private static final String ID_LICENSE = "0101";//大陆公民
    private static final String ID_GAT = "0501"; //港澳台
    private static final String ID_PASSPORT = "0601"; //护照
    private static final String CAR_LICENSE = "02"; // 身份证（反面）
    private static final String CAR_LICENSE_BACK = "04"; //行驶证（反面）
    private static final String ID_FACE = "03"; //个人形象照
    /**
     * Captured files keyed by slot code, at most one file per key. uploadPictures refuses to send
     * fewer than four entries.
     */
    private Map<String, File> uploadFiles;


    @Inject
    IdentifyPresent identifyPresent;

    @Override
    protected int bindLayout() {
        return R.layout.activity_indentify;
    }

    @Override
    protected void initView() {
        initAppBar("实名认证", R.color.white, true);
        iv_license = findViewById(R.id.iv_license);
        iv_id_face = findViewById(R.id.iv_id_face);
        iv_id_back = findViewById(R.id.iv_id_back);
        iv_id_back_license = findViewById(R.id.iv_id_back_license);
        btn_commit = findViewById(R.id.btn_commit);
        tab_layout = findViewById(R.id.tab_layout);
        id_license_text = findViewById(R.id.id_license_text);
        id_face_text = findViewById(R.id.id_face_text);

        tab_layout.addTab(tab_layout.newTab().setText("大陆居民"));
        tab_layout.addTab(tab_layout.newTab().setText("港澳台"));
        tab_layout.addTab(tab_layout.newTab().setText("护照"));

        // A Hashtable rejects null keys and values, so a slot code must be set before anything is
        // put.
        uploadFiles = new Hashtable<>();
        tabType = ID_LICENSE;

    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        // Builds the component with this activity passed to IdentifyModule, then fills
        // identifyPresent.
        DaggerIdentifyComponent.builder()
                .appComponent(MyApplication.getAppComponent())
                .identifyModule(new IdentifyModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void setListener() {
        iv_license.setOnClickListener(this);
        iv_id_face.setOnClickListener(this);
        iv_id_back.setOnClickListener(this);
        iv_id_back_license.setOnClickListener(this);
        // Commit uses its own listener rather than this activity's onClick, so it never reaches
        // the switch there.
        btn_commit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                uploadPictures();
            }
        });
        tab_layout.addOnTabSelectedListener(new TabSelectedListener());
    }

    /**
     * 类描述: tabLayout的监听回调
     */
    private class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        /**
         * Document photo taken out of uploadFiles by onTabUnselected and held until onTabSelected
         * files it under the new tab's code. It is cleared after each selection.
         */
        File exsitFile;

        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            LogUtils.e(TAG, "onTabSelected" + tab.getText());
            switch (tab.getPosition()) {
                case 0:
                    tabType = ID_LICENSE;
                    setChangeText(R.string.person_id, R.string.hand_id);
                    break;
                case 1:
                    tabType = ID_GAT;
                    setChangeText(R.string.person_gat, R.string.hand_gat);
                    break;
                case 2:
                    tabType = ID_PASSPORT;
                    setChangeText(R.string.person_passport, R.string.hand_passport);
                    break;
            }
            //将切换前的结果上传
            if (exsitFile != null) {
                uploadFiles.put(tabType, exsitFile);
            }
            exsitFile = null;
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            LogUtils.e(TAG, "onTabUnselected" + tab.getText());
            String correntTab;
            switch (tab.getPosition()) {
                case 0:
                    correntTab = ID_LICENSE;
                    break;
                case 1:
                    correntTab = ID_GAT;
                    break;
                case 2:
                    correntTab = ID_PASSPORT;
                    break;
                // Not reached with the three tabs added in initView; any other position is treated
                // as ID_LICENSE.
                default:
                    correntTab = ID_LICENSE;
                    break;
            }
            if (uploadFiles.containsKey(correntTab)) {
                //这样可以防止未启动相机，上次图片被错误上传
                exsitFile = uploadFiles.remove(correntTab);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            LogUtils.e(TAG, "onTabReselected" + tab.getText());
        }
    }

    /**
     * 类描述: 切换显示
     */
    private void setChangeText(int person_id, int hand_id) {
        id_license_text.setText(person_id);
        id_face_text.setText(hand_id);
    }


    @Override
    public void onClick(View v) {

        // Only the slot choice happens here; the default branch keeps the previous names and tag.
        switch (v.getId()) {
            case R.id.iv_license:
                originalPhotoName = "original_license.png";
                compressPhotoName = "compress_license.png";
                // The document slot takes the current tab's code, so one view serves all three
                // document kinds.
                tag = tabType;
                break;
            case R.id.iv_id_face:
                originalPhotoName = "original_id_face.png";
                compressPhotoName = "compress_id_face.png";
                tag = ID_FACE;
                break;
            case R.id.iv_id_back:
                originalPhotoName = "original_id_back.png";
                compressPhotoName = "compress_id_back.png";
                tag = CAR_LICENSE;
                break;
            case R.id.iv_id_back_license:
                originalPhotoName = "original_iv_id_back_license.png";
                compressPhotoName = "compress_iv_id_back_license.png";
                tag = CAR_LICENSE_BACK;
                break;
            default:
                break;
        }

        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        // The permission result arrives later, and its callback reads originalPhotoName and tag as
        // set above.
        PermissionUtils.requestPermissions(this, 0, permission, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                //权限申请成功
                if (SystemUtils.getSDFreeSize() < 5) {
                    ToastUtil.showToast("内存不足,请清理内存");
                    return;
                }
                if (!FileUtils.createOrExistsDir(Constants.pictureFile)) {
                    ToastUtil.showToast("文件夹创建失败,无法获取照片");
                    return;
                }
                // Built only once the folder is confirmed. Repeated shots of the same slot reuse
                // the same name.
                originalFile = new File(Constants.pictureFile, originalPhotoName);
                // The request code must match the check in onActivityResult.
                PhotoUtil.startCamera(IdentifyActivity.this, Constants.CAMERA_WITH_DATA, null, originalFile);
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                //权限申请失败
                PermissionUtil.showMissingPermissionDialog(IdentifyActivity.this, "权限申请", "需要相机权限与内存卡读取权限", "取消", "去设置", "");
            }
        }, new PermissionUtils.RationaleHandler() {
            @Override
            protected void showRationale() {
                PermissionUtil.showMissingPermissionDialog(IdentifyActivity.this, "权限申请", "需要相机权限与内存卡读取权限", "取消", "去设置", "");
            }
        });

    }

    /**
     * 类描述: 将图片文件转流，并上传
     */
    private void uploadPictures() {

        // Example: with the document, face and both CAR_ slots taken, size is 4 and the upload
        // goes ahead; with three it stops here.
        if (uploadFiles.size() < 4) {
            ToastUtil.showToast("照片数量不够,请检查");
        } else {
            showLoadingDialog();
            String phone = SPUtils.getInstance().getString("phone");
            try {
                Map<String, RequestBody> bodyMap = new LinkedHashMap<>();

                if (uploadFiles.size() > 0) {
                    for (int i = 0; i < uploadFiles.size(); i++) {
                        // Keys are read by index from a fresh array on each pass. The
                        // LinkedHashMap then keeps that order for the request map.
                        String type = (String) uploadFiles.keySet().toArray()[i];
                        File file = uploadFiles.get(type);
                        // Every file is declared as image/png.
                        bodyMap.put(type, RequestBody.create(MediaType.parse("image/png"), file));
                        LogUtils.e(TAG, "tag= " + type + "   filename=" + uploadFiles.get(type).getName());
                    }
                }
                // The presenter answers through success or error below.
                presenter.uploadPictures(phone, bodyMap);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("上传失败");
            }

        }
    }


    /**
     * The camera may outlive this activity, so the slot and the file it writes are kept for the
     * result.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tag", tag);
        outState.putSerializable("originalFile", originalFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the values saved above, so that after the activity is recreated
        // onActivityResult can still tell which slot the photo belongs to.
        super.onRestoreInstanceState(savedInstanceState);
        tag = savedInstanceState.getString("tag");
        originalFile = (File) savedInstanceState.getSerializable("originalFile");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only camera results with RESULT_OK are handled, so a cancelled shot leaves uploadFiles
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == Constants.CAMERA_WITH_DATA) {
            LogUtils.e(TAG, "tag= " + tag + "   fileAbsolutePath=" + originalFile.getAbsolutePath());
            processPhoto();
        }
    }

    /**
     * 类描述: 压缩拍摄的照片，显示缩略图
     */
    private void processPhoto() {
        // The compressor helper is created on first use and reused afterwards.
        if (takePhoto == null) {
            takePhoto = new TakePhoto(this);
        }
        takePhoto.compressPic(originalFile, new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                Bitmap compressBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                // All three document codes go to the same view. A tag matching none shows nothing
                // but is still stored below.
                if (ID_LICENSE.equals(tag) || ID_GAT.equals(tag) || ID_PASSPORT.equals(tag)) {
                    iv_license.setImageBitmap(compressBitmap);
                } else if (ID_FACE.equals(tag)) {
                    iv_id_face.setImageBitmap(compressBitmap);
                } else if (CAR_LICENSE.equals(tag)) {
                    iv_id_back.setImageBitmap(compressBitmap);
                } else if (CAR_LICENSE_BACK.equals(tag)) {
                    iv_id_back_license.setImageBitmap(compressBitmap);
                }
                // Putting under the same tag replaces an earlier shot, so retaking a slot never
                // raises the count checked in uploadPictures.
                uploadFiles.put(tag, file);
            }

            @Override
            public void onError(Throwable e) {
                // A failed compression is only logged, and any earlier entry for the slot stays in
                // place.
                Log.e(TAG, "onError: " + e);
            }
        });
    }

    @Override
    public void success(String result) {
        // Closes the dialog opened in uploadPictures, then finishes the screen after a successful
        // upload.
        dismissLoadingDialog();
        Log.e(TAG, "success: " + result);
        ToastUtil.showToast("上传成功");
        finish();
    }

    @Override
    public void error(String result) {
        // Closes the loading dialog and keeps the screen open, so the photos can be sent again.
        dismissLoadingDialog();
        Log.e(TAG, "error: " + result);
        ToastUtil.showToast("上传失败   " + result);
    }
}
