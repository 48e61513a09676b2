/*
 * Collects a feedback report and posts it through the presenter's questionReback. The report holds
 * a car plate, the ticked problem boxes, a description and pictures chosen through
 * PictureSelector. mPicList holds the picture paths and is shared with the GridViewAdapter. Grid
 * taps open either the picker or the PlusImageActivity preview, and onActivityResult uses their
 * results to grow or replace the list and refresh the count label. success and error dismiss the
 * loading dialog that submitQuetions shows, and finish clears the picker's cache files first.
 */
package com.ralvolor.cjxt.view.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ralvolor.cjxt.Constants;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.adapter.GridViewAdapter;
import com.ralvolor.cjxt.present.dagger.component.DaggerQuestionComponent;
import com.ralvolor.cjxt.present.dagger.module.QuestionModule;
import com.ralvolor.cjxt.present.present.QuestionPresent;
import com.ralvolor.cjxt.present.view.QuestionView;
import com.ralvolor.cjxt.utils.PictureSelectorConfig;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;
import com.ralvolor.cjxt.view.customView.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class QuestionActivity extends BaseActivity<QuestionPresent>
        implements View.OnClickListener, QuestionView {

    private EditText mEtCarLicense;
    private RelativeLayout mRlContainer;
    private EditText mEtAdvise;
    private TextView mTvPicNum;
    private TextView mTvBarRight;
    private TextView mTvSubmit;
    private MyGridView mGridView;

    /**
     * The same list object is handed to GridViewAdapter and to the preview, so it is changed in
     * place. Reassigning the field would leave the grid showing the old list.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private GridViewAdapter mAdapter;

    /**
     * Filled by injectComponent; submission goes through the base class's presenter field instead.
     */
    @Inject
    QuestionPresent mQuestionPresent;
    @Override
    protected int bindLayout() {
        return R.layout.activity_question;
    }

    @Override
    protected void initView() {
        initAppBar("问题反馈", R.color.white, true);
        mTvBarRight = (TextView) findViewById(R.id.tv_bar_right);
        mTvBarRight.setVisibility(View.VISIBLE);
        mTvBarRight.setText("查看回复");
        mTvBarRight.setTextColor(getResColor(R.color.theme_color));
        mTvBarRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18f); // 18dip
        mEtCarLicense = (EditText) findViewById(R.id.et_carLicense);
        mRlContainer = (RelativeLayout) findViewById(R.id.rl_container);
        mEtAdvise = (EditText) findViewById(R.id.et_advise);
        mTvPicNum = (TextView) findViewById(R.id.tv_pic_num);
        mGridView = (MyGridView) findViewById(R.id.gridView);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);

        // The count label starts at zero and is formatted through the picture_num string resource.
        mTvPicNum.setText(getString(R.string.picture_num, 0));
        initGridView();
    }

    @Override
    protected void setListener() {
        mTvBarRight.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }
    @Override
    protected void injectComponent() {
        super.injectComponent();
        // Builds the screen's component from the base class's app component and a module bound to
        // this view, then fills the @Inject field.
        DaggerQuestionComponent.builder().appComponent(getAppComponent()).questionModule(new QuestionModule(this)).build().inject(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                submitQuetions();
                break;
            case R.id.tv_bar_right:
                startActivity(AnswerActivity.class);
                break;
        }
    }

    private void submitQuetions() {
        // Both inputs are trimmed, so text made only of spaces counts as empty.
        String carLicense = mEtCarLicense.getText().toString().trim();
        String msg = mEtAdvise.getText().toString().trim();
        // The checks run in a fixed order: plate, then at least one ticked box, then description.
        // Only the first failing check is reported.
        if (TextUtils.isEmpty(carLicense)) {
            ToastUtil.showToast("请输入车牌号");
        } else {
            StringBuilder sb = new StringBuilder();
            // Every child of mRlContainer is cast to CheckBox, so the layout must hold only
            // checkboxes there. The code is the one-based child index with a leading "0": ticking
            // children 0 and 2 builds "01,03,".
            for (int i = 0; i < mRlContainer.getChildCount(); i++) {
                CheckBox cb = (CheckBox) mRlContainer.getChildAt(i);
                if (cb.isChecked()) {
                    sb.append("0").append((i + 1)).append(",");
                }
            }
            String recordItem = sb.toString();
            if (TextUtils.isEmpty(recordItem)) { //必须选择一个
                ToastUtil.showToast("必须勾选一个问题");
            } else {
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast("请描述您的问题");
                } else {
                    // Drops the trailing comma, so "01,03," becomes "01,03".
                    if (recordItem.endsWith(",")) {
                        recordItem = recordItem.substring(0, recordItem.length() - 1);
                    }
                    // The dialog is shown only once all checks pass, and success or error closes
                    // it.
                    showLoadingDialog();
                    List<MultipartBody.Part> picList = new ArrayList<>(mPicList.size());
                    if (mPicList.size() > 0) {
                        for (int i = 0; i < mPicList.size(); i++) {
                            File f = new File(mPicList.get(i));
                            String picName = getPicName(i);
                            // Each file is sent as image/png whatever its real format. Its part
                            // name comes from getPicName and its filename is the file's own name.
                            RequestBody body = RequestBody.create(MediaType.parse("image/png"), f);
                            MultipartBody.Part part = MultipartBody.Part.createFormData(picName, f.getName(), body);
                            picList.add(part);
                        }
                    }
                    // Phone and sysId come from the same SPUtils keys that the car-use screen
                    // reads.
                    presenter.questionReback(SPUtils.getInstance().getString("phone"),carLicense,SPUtils.getInstance().getString("key_sysid"),recordItem,msg,picList);
                }
            }
        }
    }

    /**
     * Maps index 0–5 to "upload1" through "upload6". Any other index returns the initial empty
     * value.
     */
    private String getPicName(int i) {
        String picName = "";
        switch (i) {
            case 0:
                picName = "upload1";
                break;
            case 1:
                picName = "upload2";
                break;
            case 2:
                picName = "upload3";
                break;
            case 3:
                picName = "upload4";
                break;
            case 4:
                picName = "upload5";
                break;
            case 5:
                picName = "upload6";
                break;
        }
        return picName;
    }

    private void initGridView() {
        mAdapter = new GridViewAdapter(mContext, mPicList);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell acts as the add slot unless the list already holds
                // MAX_SELECT_PIC_NUM paths; then it is a picture and opens the preview. With 2
                // paths stored, the picker is asked for MAX_SELECT_PIC_NUM − 2 more.
                if (position == parent.getChildCount() - 1) {
                    if (mPicList.size() == Constants.MAX_SELECT_PIC_NUM) { //如果数据集合size=6则是查看大图
                        scanBigPicImg(position);
                    } else { //选择图片
                        //传递值的大小为总大小减去目前集合所剩余的位置
                        selectPic(Constants.MAX_SELECT_PIC_NUM - mPicList.size());
                    }
                } else {
                    //查看大图
                    scanBigPicImg(position);
                }
            }
        });
    }

    /**
     * 查看大图,position是点击位置
     */
    private void scanBigPicImg(int position) {
        //查看大图
        Intent intent = new Intent(mContext, PlusImageActivity.class);
        // The preview gets the full path list and the tapped position, so it can start on that
        // picture.
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        // The preview replies with its result code and the list left after deletions.
        startActivityForResult(intent, Constants.REQUEST_CODE_MAIN);
    }

    /**
     * 选择图片
     *
     * @param size 还能选择的照片数
     */
    private void selectPic(int size) {
        // Opens the picker configured for multiple choice. Its picks return through
        // onActivityResult with PictureConfig.CHOOSE_REQUEST.
        PictureSelectorConfig.initMultiConfig(this, size);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results count only when confirmed with RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(selectList);
                    break;
            }
        }
        // This check is separate from the RESULT_OK block, because the preview replies with its
        // own result code and the list that remains.
        if (requestCode == Constants.REQUEST_CODE_MAIN) {
            if (resultCode == Constants.RESULT_CODE_VIEW_IMG) {
                ArrayList<String> toDeletePicList = data.getStringArrayListExtra("img_list");
                //注意使用addAll(),不能使用等号赋值
                mPicList.clear();
                mPicList.addAll(toDeletePicList);
                mAdapter.notifyDataSetChanged();
            }
        }
        // Runs after every result, cancelled ones included, so the label always matches the list
        // size.
        mTvPicNum.setText(getString(R.string.picture_num, mPicList.size()));
    }


    private void refreshAdapter(List<LocalMedia> picList) {
        // The adapter is notified after each added path rather than once after the loop.
        for (LocalMedia localMedia : picList) {
            // 是否压缩
            // Only compressed picks are added, so an uncompressed result is not kept.
            if (localMedia.isCompressed()) {
                // Only the compressed copy's path is stored.
                String compressPath = localMedia.getCompressPath();
                mPicList.add(compressPath);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void error(String error) {
        dismissLoadingDialog();
        ToastUtil.showToast(error);
    }

    @Override
    public void success(Object object) {
        // After a successful upload the screen closes through the overridden finish, which also
        // clears the cached picture files.
        dismissLoadingDialog();
        ToastUtil.showToast("提交成功");
        finish();
    }

    @Override
    public void finish() {
        // 销毁之前清除图片缓存文件
        PictureFileUtils.deleteCacheDirFile(this);
        super.finish();
    }
}
