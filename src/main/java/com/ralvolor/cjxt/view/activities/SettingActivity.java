/*
 * Settings menu. onClick sends each of five rows to its target: ResetActivity, one of two web
 * pages, AboutUsActivity, or a logout confirmation. The confirmation uses a CenterDialog that is
 * created on first use and reused afterwards. When confirm is tapped, OnCenterItemClick clears the
 * saved token and finishes this activity.
 */
package com.ralvolor.cjxt.view.activities;

import android.view.View;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.utils.SoftHideKeyBoardUtil;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;
import com.ralvolor.cjxt.view.customView.CenterDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener, CenterDialog.OnCenterItemClickListener {

    private SuperTextView mStvModifyPwd;
    private SuperTextView mStvCommonQuestion;
    private SuperTextView mStvCarGuide;
    private SuperTextView mStvAbout;
    private TextView mTvExit;
    private CenterDialog centerDialog;
    /**
     * Dialog scenes; they choose only the confirm button's label. In this screen only
     * DIALOG_SCENE_LOGOUT is ever passed.
     */
    private static final int DIALOG_SCENE_CALL = 1;
    private static final int DIALOG_SCENE_LOGOUT = 2;
    /**
     * Records the scene of the last shown dialog; the click handler does not read it.
     */
    private int mCurrent_scene;//当前对话框场景

    @Override
    protected int bindLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        initAppBar("设置", R.color.white, true);
        SoftHideKeyBoardUtil.assistActivity(this, false);
        mStvModifyPwd = findViewById(R.id.stv_modify_pwd);
        mStvCommonQuestion = findViewById(R.id.stv_common_question);
        mStvCarGuide = findViewById(R.id.stv_car_guide);
        mStvAbout = findViewById(R.id.stv_about);
        mTvExit = findViewById(R.id.tv_exit);
    }


    @Override
    protected void setListener() {
        mStvModifyPwd.setOnClickListener(this);
        mStvCommonQuestion.setOnClickListener(this);
        mStvCarGuide.setOnClickListener(this);
        mStvAbout.setOnClickListener(this);
        mTvExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_modify_pwd:
                startActivity(ResetActivity.class);
                break;
            case R.id.stv_common_question:
                startH5Activity("http://app.example:7777/static/question.html", "常见问题");
                break;
            case R.id.stv_car_guide:
                startH5Activity("http://app.example:7777/static/guide.html", "用车指引");
                break;
            case R.id.stv_about:
               startActivity(AboutUsActivity.class);
                break;
            case R.id.tv_exit:
                showCenterDialog(DIALOG_SCENE_LOGOUT);
                break;
        }
    }

    /**
     * The dialog is created once and reused. On every call the button labels are looked up after
     * show() and rewritten for the requested scene, so reusing it for another scene updates its
     * text.
     */
    private void showCenterDialog(int scene) {
        if (centerDialog == null) {
            centerDialog = new CenterDialog(this, R.layout.quit_dialog,
                    new int[]{R.id.tv_cancel, R.id.tv_sure, R.id.iv_close});
        }
        mCurrent_scene = scene;
        LogUtils.e(TAG, "mCurrent_scene= " + scene);
        centerDialog.show();
        TextView dialog_sure = centerDialog.findViewById(R.id.tv_sure);
        TextView dialog_cancel = centerDialog.findViewById(R.id.tv_cancel);
        if (scene == DIALOG_SCENE_CALL) {
            dialog_sure.setText(getResString(R.string.call));
            dialog_cancel.setText(getResString(R.string.cancel));

        } else if (scene == DIALOG_SCENE_LOGOUT) {
            dialog_sure.setText(getResString(R.string.logout));
            dialog_cancel.setText(getResString(R.string.cancel));
        }
        // The listener is set again on each show; since it is always this activity, repeated calls
        // change nothing.
        centerDialog.setOnCenterItemClickListener(this);
    }

    @Override
    public void OnCenterItemClick(CenterDialog dialog, View view) {
        // Only the confirm id is handled, and it logs out whatever the scene. Cancel and close do
        // nothing in this handler.
        switch (view.getId()) {
            case R.id.tv_sure:
                ToastUtil.showToast("退出登录");
                // Clearing the token is the whole logout step here; this screen then closes.
                SPUtils.getInstance().put("token","");
                finish();
                break;
        }
    }
}
