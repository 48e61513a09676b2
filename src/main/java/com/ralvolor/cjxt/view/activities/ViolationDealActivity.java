/*
 * Collects up to four violation photos and uploads them with the violation id passed in the intent
 * extra lvvid. Tapping any of the four image views opens the picker through TakePhoto for the
 * slots still free. Each picked path is compressed, and each compressed file is appended to
 * fileList. It is shown in the view whose index is the list size before the append, so views fill
 * in order whichever one was tapped. Submit refuses an empty list, otherwise it sends LivvId and
 * fileList to the presenter, whose reply closes the dialog and finishes the activity on success.
 */
package com.ralvolor.cjxt.view.activities;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.global.photo.TakePhoto;
import com.ralvolor.cjxt.present.dagger.component.DaggerViolationDetailComponent;
import com.ralvolor.cjxt.present.dagger.module.ViolationDetailModule;
import com.ralvolor.cjxt.present.present.ViolationDetailPresent;
import com.ralvolor.cjxt.present.view.ViolationDetailView;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import top.zibin.luban.OnCompressListener;

public class ViolationDealActivity extends BaseActivity<ViolationDetailPresent> implements View.OnClickListener, ViolationDetailView {

    private TakePhoto takePhoto;//选择图片帮助类

    private Button btn_commit;

    private ImageView firstImage, secondImage, thirdImage, fourImage;

    /**
     * Read once in initView. It is null if the caller sent no lvvid extra.
     */
    private String LivvId;// 违章ID

    /**
     * Caps both fileList and the number of views that can show a photo.
     */
    private final int MAX_SELECT_NUM = 4;


    @Inject
    ViolationDetailPresent violationDetailPresent;

    @Override
    protected int bindLayout() {
        return R.layout.activity_violation_deal;
    }

    @Override
    protected void initView() {
        initAppBar("违章处理", R.color.white, true);

        btn_commit = findViewById(R.id.btn_commit);
        firstImage = findViewById(R.id.iv_license);
        secondImage = findViewById(R.id.iv_id_face);
        thirdImage = findViewById(R.id.iv_id_back);
        fourImage = findViewById(R.id.iv_id_back_license);

        LivvId = getIntent().getStringExtra("lvvid");
    }

    @Override
    protected void setListener() {
        btn_commit.setOnClickListener(this);
        firstImage.setOnClickListener(this);
        secondImage.setOnClickListener(this);
        thirdImage.setOnClickListener(this);
        fourImage.setOnClickListener(this);
    }


    @Override
    protected void injectComponent() {
        super.injectComponent();
        DaggerViolationDetailComponent.builder().appComponent(MyApplication.getAppComponent())
                .violationDetailModule(new ViolationDetailModule(this))
                .build().inject(this);
    }


    @Override
    public void onClick(View v) {

        // All four image cases do the same thing, so the view tapped does not decide where the
        // next photo appears.
        switch (v.getId()) {
            case R.id.iv_license:
                pickPhoto();
                break;
            case R.id.iv_id_face:
                pickPhoto();
                break;
            case R.id.iv_id_back:
                pickPhoto();
                break;
            case R.id.iv_id_back_license:
                pickPhoto();
                break;
            case R.id.btn_commit:
                commitImage();
                break;
        }
    }

    /**
     * 移除图片
     *
     * @param pos
     */
    private void removePicture(int pos) {
        fileList.remove(pos);
    }

    private void setAddEnable(boolean enable) {
    }


    /**
     * Holds the compressed files in the order their callbacks arrive. Its size is both the next
     * display index and the count of slots used.
     */
    List<File> fileList = new ArrayList(MAX_SELECT_NUM);


    private void pickPhoto() {
        // Example: with 1 file held, getShouldSelectNum gives 3 and the picker is asked for at
        // most 3. With 4 held, only a toast is shown.
        if (fileList.size() >= MAX_SELECT_NUM) {
            ToastUtil.showToast("最多只能添加4张图片");
        } else {
            // Created lazily and reused. It must exist before hanlderBack.onSuccess runs, because
            // that callback compresses through it.
            if (takePhoto == null) takePhoto = new TakePhoto(this);
            takePhoto.pickPhoto(hanlderBack, new ArrayList<String>(), getShouldSelectNum());
        }
    }

    private int getShouldSelectNum() {
        // A null list counts as 0, which gives the full MAX_SELECT_NUM.
        return MAX_SELECT_NUM - (fileList == null ? 0 : fileList.size());
    }

    /**
     * 将图片显示在空白的ImageView上
     *
     * @param path
     * @param pos
     */
    private void showImage(String path, int pos) {
        // Positions outside 0 to 3 show nothing, but the file stays in fileList.
        switch (pos) {
            case 0:
                firstImage.setImageDrawable(Drawable.createFromPath(path));
                break;
            case 1:
                secondImage.setImageDrawable(Drawable.createFromPath(path));
                break;
            case 2:
                thirdImage.setImageDrawable(Drawable.createFromPath(path));
                break;
            case 3:
                fourImage.setImageDrawable(Drawable.createFromPath(path));
                break;
        }
    }

    /**
     * 提交图片按钮
     */
    private void commitImage() {

        // Checked first so the presenter is never called with no files and no loading dialog is
        // shown for nothing.
        if (fileList == null || fileList.size() == 0) {
            ToastUtil.showToast("请选择违章图片");
            return;
        }

        showLoadingDialog();
        presenter.lvvrUpload(LivvId, fileList);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
            , @NonNull int[] grantResults) {
        // Only request code 22 is handled. If the first permission is granted the pick is tried
        // again, otherwise the refusal is only logged.
        if (requestCode == 22) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.i(TAG, "同意授权");
                pickPhoto();
            } else {
                LogUtils.i(TAG, "拒绝授权");
            }
        }
    }


    /**
     * 选择图片回调
     */
    private IHandlerCallBack hanlderBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
        }

        /**
         * 选择完成后的回调   然后开始压缩图片
         * @param photoList
         */
        @Override
        public void onSuccess(List<String> photoList) {
            LogUtils.e("onSuccess");
            // A null list skips compression, so fileList stays as it was.
            if (photoList != null) {
                takePhoto.compressPictures(photoList, new OnCompressListener() {
                    @Override
                    public void onStart() {
                        setAddEnable(false);
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Read before the add, so the first file gets 0. With two files held, the
                        // next one gets 2 and goes to thirdImage.
                        int pos = getPostionKey();
                        LogUtils.e(TAG, "onSuccess" + pos);
                        fileList.add(file);
                        showImage(file.getPath(), pos);
                        setAddEnable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setAddEnable(true);
                    }
                });
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onError() {
        }
    };


    @Override
    public void success(String result) {
        dismissLoadingDialog();
        Log.e(TAG, "success: " + result);

        ToastUtil.showToast("上传成功");
        // Closing returns to the caller. When that is ViolationActivity, its onResume reloads the
        // records.
        finish();
    }

    @Override
    public void error(String result) {
        dismissLoadingDialog();
        Log.e(TAG, "error: " + result);
        // The reply text is added to the toast, and the screen stays open with fileList kept for
        // another try.
        ToastUtil.showToast("上传失败   " + result);
    }

    /**
     * 下一张图片的显示位置，即已选图片数
     *
     * @return
     */
    private int getPostionKey() {

        // Always equals fileList.size(); an empty list gives 0 as well.
        return (fileList != null && !fileList.isEmpty()) ? fileList.size() : 0;
    }

}
