package com.ralvolor.cjxt.view.activities;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allen.library.SuperTextView;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.pgyersdk.update.javabean.AppBean;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.global.Update;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.model.UpdateResponse;
import com.ralvolor.cjxt.present.dagger.component.DaggerCheckUpdataComponent;
import com.ralvolor.cjxt.present.dagger.module.CheckUpdataModule;
import com.ralvolor.cjxt.present.present.CheckUpdataPresent;
import com.ralvolor.cjxt.present.view.CheckUpdataView;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;
import com.ralvolor.cjxt.view.customView.CenterDialog;

import java.util.Calendar;

import javax.inject.Inject;

public class AboutUsActivity extends BaseActivity<CheckUpdataPresent> implements View.OnClickListener, CheckUpdataView, ForceUpdateListener
{
    private SuperTextView mStvUpdate;
    private SuperTextView mStvContact;
    private TextView mTvCopyright;
    /**
     * Package-visible so AboutUsActivity_MembersInjector can assign it; injectComponent triggers
     * that assignment.
     */
    @Inject
    CheckUpdataPresent checkUpdataPresent;
    HttpBody httpBody = new HttpBody();
    private CenterDialog centerDialog;
    private String mContact_phone;

    @Override
    protected int bindLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView()
    {
        initAppBar("关于我们", R.color.white,true);
        mStvUpdate = findViewById(R.id.stv_update);
        mStvContact = findViewById(R.id.stv_contact);

        // Read from the same preferences key that showCallDialog reads again each time the dialog
        // opens.
        String contact_phone = SPUtils.getInstance().getString("key_corp_tel");
        mStvContact.setRightString(contact_phone);
        mTvCopyright = findViewById(R.id.tv_copyright);
        mTvCopyright.setText(getString(R.string.copyright_statement, Calendar.getInstance().get(Calendar.YEAR), getString(R.string.corp_name)));
    }

    @Override
    protected void setListener()
    {
        mStvUpdate.setOnClickListener(this);
        mStvContact.setOnClickListener(this);
    }

    @Override
    protected void initData()
    {
        super.initData();
        // The same literal is the local version that success compares with the server's versionNo.
        mStvUpdate.setRightString("1.0.4");
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        // The component combines the application-wide component with a module built around this
        // activity as the view; inject then fills checkUpdataPresent.
        DaggerCheckUpdataComponent.builder()
                .appComponent(MyApplication.getAppComponent())
                .checkUpdataModule(new CheckUpdataModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onClick(View v) {
        // Only the update and contact rows are registered in setListener, so other ids never reach
        // this switch.
        switch (v.getId()){
            case R.id.stv_update:
                checkUpdate();
                break;
            case R.id.stv_contact:
                showCallDialog();
                break;
        }
    }

    private void checkUpdate() {
        // Each tap builds and registers a new manager: the update is optional, a failed download
        // offers no retry, and older local APKs are deleted before the check.
        new PgyUpdateManager.Builder()
                .setForced(false)                //设置是否强制更新
                .setUserCanRetry(false)         //失败后是否提示重新下载
                .setDeleteHistroyApk(true)     // 检查更新前是否删除本地历史 Apk
                .setUpdateManagerListener(new UpdateManagerListener() {
                    @Override
                    public void onNoUpdateAvailable() {
                        //没有更新是回调此方法
                        LogUtils.e("pgyer", "there is no new version");
                        ToastUtil.showToast("您已经是最新版本啦!");
                    }
                    @Override
                    public void onUpdateAvailable(final AppBean appBean) {
                        //有更新回调此方法
                        LogUtils.e("pgyer", "there is new version can update"
                                + "new versionCode is " + appBean.getVersionCode());
                        // The fourth argument is passed as null.
                        Update.update(mContext,appBean.getDownloadURL(),appBean.getReleaseNote(),null);
                    }

                    @Override
                    public void checkUpdateFailed(Exception e) {
                        //更新检测失败回调
                        LogUtils.e("pgyer", "check update failed ", e);
                        ToastUtil.showToast("检测版本更新失败");
                    }
                })
                .register();
    }

    private void showCallDialog()
    {
        // The dialog is built once and reused; later taps reset its texts, colors and listener on
        // the same instance.
        if(centerDialog==null){
            centerDialog = new CenterDialog(this, R.layout.center_dialog, new int[]{R.id.dialog_cancel, R.id.dialog_sure});
        }
        centerDialog.show();
        TextView dialog_sure = centerDialog.findViewById(R.id.dialog_sure);
        TextView dialog_cancel = centerDialog.findViewById(R.id.dialog_cancel);
        TextView dialog_text = centerDialog.findViewById(R.id.dialog_text);
        dialog_sure.setText(getResString(R.string.call));
        dialog_cancel.setText(getResString(R.string.cancel));
        // Re-read on every opening and kept in a field, so the confirm button dials the number
        // current when the dialog was shown.
        mContact_phone = SPUtils.getInstance().getString("key_corp_tel");
        dialog_text.setText(mContact_phone);
        dialog_sure.setTextColor(getResColor(R.color.red2));
        dialog_text.setTextColor(getResColor(R.color.red2));
        centerDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                // Only the confirm button has a branch here.
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        // ACTION_DIAL opens the dialer prefilled rather than placing the call; for
                        // example, a stored "4001234567" becomes the URI "tel:4001234567".
                        Intent intent_call_phone = new Intent(Intent.ACTION_DIAL
                                , Uri.parse("tel:" + mContact_phone));
                        intent_call_phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent_call_phone);
                        break;
                }
            }
        });
    }

    @Override
    public void success(Object data) {
        dismissLoadingDialog();
        // A null or empty-string reply ends silently after the loading dialog is hidden.
        if (data==null||data.equals("")){
            return;
        }
        try {
            Gson gson=new Gson();
            //获取基本数据信息
            UpdateResponse updaterResponses= gson.fromJson(gson.toJson(data), UpdateResponse.class);
            if (updaterResponses != null){
                //比较版本号
                String versionNo = updaterResponses.getVersionNo();
                String version="1.0.4";

                // Compared by string equality, not by order. With the local "1.0.4", a server
                // "1.0.5" or "1.0.3" opens the market, while "1.0.4" or an empty value shows the
                // up-to-date toast.
                if (!TextUtils.isEmpty(versionNo)&&!version.equals(updaterResponses.getVersionNo())){

                    String url=updaterResponses.getVersionUrl();
                    String description=updaterResponses.getVersionDesc();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id="+getPackageName()));
                    // resolveActivity returns null when no installed app handles market URIs, so a
                    // toast is shown instead of starting an unhandled intent.
                    if (intent.resolveActivity(getPackageManager()) != null){
                        startActivity(intent);
                    }else {
                        Toast.makeText(this, "您的系统中没有安装应用市场", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastUtil.showToast("当前是最新版本");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during parsing or launching ends in this failure toast.
            ToastUtil.showToast("检查更新失败");
        }
    }

    @Override
    public void error(String msg) {
        // Hides the loading dialog, then logs and toasts the presenter's message unchanged.
        dismissLoadingDialog();
        LogUtils.e(msg);
        ToastUtil.showToast(msg);
    }

    @Override
    public void onShouldForceUpdate() {
        finish();
    }
}
