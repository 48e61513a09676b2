/*
 * Runs the home screen: a map fragment fills the main container and a side drawer offers order,
 * wallet, verification, violation, message and settings entries. Every drawer click first checks
 * for a stored login token and goes to the login screen without one. Each resume asks the
 * presenter for the user's verification state, using the stored phone and sysId. The presenter
 * answers through userInfo, which stores the status code and company number and recolours the
 * verification entry; onClick later reads that same status code to choose the verification screen.
 * Back presses close the drawer, then the map's bottom sheet, and exiting then needs a second
 * press within two seconds.
 */
package com.ralvolor.cjxt;

import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.pgyersdk.update.javabean.AppBean;
import com.ralvolor.cjxt.global.Update;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.global.utils.ActivityUtils;
import com.ralvolor.cjxt.model.UserInfoResponse;
import com.ralvolor.cjxt.present.dagger.component.DaggerMainActivityComponent;
import com.ralvolor.cjxt.present.dagger.module.MainActivityModule;
import com.ralvolor.cjxt.present.present.MainActivityPresent;
import com.ralvolor.cjxt.present.view.MainActivityView;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.activities.IdentifyActivity;
import com.ralvolor.cjxt.view.activities.IdentifyEndActivity;
import com.ralvolor.cjxt.view.activities.IdentifyingActivity;
import com.ralvolor.cjxt.view.activities.LoginActivity;
import com.ralvolor.cjxt.view.activities.MessageActivity;
import com.ralvolor.cjxt.view.activities.OrderActivity;
import com.ralvolor.cjxt.view.activities.SettingActivity;
import com.ralvolor.cjxt.view.activities.ViolationActivity;
import com.ralvolor.cjxt.view.activities.WalletActivity;
import com.ralvolor.cjxt.view.base.BaseActivity;
import com.ralvolor.cjxt.view.fragments.MapFragment;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.json.JSONException;

public class MainActivity extends BaseActivity<MainActivityPresent> implements View.OnClickListener, MainActivityView {

    private ImageView mIvUserHead;
    private TextView mTvUserName;
    private SuperTextView mStvOrder;
    private SuperTextView mStvWallet;
    private SuperTextView mStvVerify;
    private SuperTextView mStvViolationRecord;
    private SuperTextView mStvMessage;
    private SuperTextView mStvSetting;
    private NavigationView mNavView;
    private DrawerLayout mDrawerLayout;
    private FrameLayout mFlContainer;
    /**
     * Filled by the Dagger component in injectComponent; calls in this class go through the
     * presenter field inherited from the base class instead.
     */
    @Inject
    MainActivityPresent mMainActivityPresent;
    /**
     * Time of the last back press that showed the exit prompt; it starts at 0, so the first press
     * always prompts.
     */
    private long mExitTime;
    private MapFragment mapFragment;
    /**
     * Latest verification status code from the server; it starts as 04, so before any answer
     * arrives the verification entry opens the identification screen.
     */
    private String mUserStatusCode = "04";


    @Override
    protected int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        findViews();
        FragmentManager manager = getSupportFragmentManager();
        // Looking the fragment up by tag first reuses the one the fragment manager restores after
        // the activity is recreated, so a second MapFragment is not stacked in the container.
        mapFragment = (MapFragment) manager.findFragmentByTag("map");
        if (mapFragment == null) {
            mapFragment = new MapFragment();
            ActivityUtils.addFragmentToActivity(manager, mapFragment, R.id.fl_container, "map");
        }
        // Runs each time initView runs, so the update check repeats whenever the activity is
        // created again.
        checkUpdate();
    }

    /**
     * 蒲公英检查更新
     **/
    private void checkUpdate() {
        // Registers a non-forced update check that offers no retry after a failed download and
        // deletes earlier downloaded APKs first; only onUpdateAvailable acts, passing the download
        // URL and release note to Update.update, while the other two callbacks just log.
        new PgyUpdateManager.Builder().setForced(false)                //设置是否强制更新,非自定义回调更新接口此方法有用
                .setUserCanRetry(false)         //失败后是否提示重新下载，非自定义下载 apk 回调此方法有用
                .setDeleteHistroyApk(true)     // 检查更新前是否删除本地历史 Apk
                .setUpdateManagerListener(new UpdateManagerListener() {
                    @Override
                    public void onNoUpdateAvailable() {
                        //没有更新时回调此方法
                        LogUtils.e("pgyer", "there is no new version");
                    }

                    @Override
                    public void onUpdateAvailable(AppBean appBean) {
                        //有更新时回调此方法
                        LogUtils.e("pgyer", "there is new version can update" +
                                "new versionCode is " + appBean.getVersionCode());
                        Update.update(mContext, appBean.getDownloadURL(), appBean.getReleaseNote(), null);
                    }

                    @Override
                    public void checkUpdateFailed(Exception e) {
                        //更新检测失败回调
                        LogUtils.e("pgyer", "check update failed ", e);
                    }
                })
                .register();
    }

    private void findViews() {
        mIvUserHead = (ImageView) findViewById(R.id.iv_user_head);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mStvOrder = (SuperTextView) findViewById(R.id.stv_order);
        mStvWallet = (SuperTextView) findViewById(R.id.stv_wallet);
        mStvVerify = (SuperTextView) findViewById(R.id.stv_verify);
        mStvViolationRecord = (SuperTextView) findViewById(R.id.stv_violation_record);
        mStvMessage = (SuperTextView) findViewById(R.id.stv_message);
        mStvSetting = (SuperTextView) findViewById(R.id.stv_setting);
        mNavView = (NavigationView) findViewById(R.id.nav_view);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        // Builds the activity's component from the application-wide component and a module bound
        // to this activity, then injects the annotated presenter field.
        DaggerMainActivityComponent.builder().appComponent(MyApplication.getAppComponent()).mainActivityModule(new MainActivityModule(this)).build().inject(this);
    }

    @Override
    protected void setListener() {
        //DEBUG版本设置测试固定的ip及修改ip的接口
        if (BuildConfig.DEBUG) {
            //測試
            mIvUserHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String ip1 = "http://api.example:7777/";
                    // Seeds the preference with a default address when it is empty, so the dialog
                    // has something to show and the substring calls below have enough characters.
                    if (TextUtils.isEmpty(SPUtils.getInstance().getString("ip"))) {
                        SPUtils.getInstance().put("ip", ip1);
                    }
                    final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    View view = View.inflate(MainActivity.this, R.layout.test, null);
                    final TextView tv_ip = view.findViewById(R.id.tv_ip);
                    final String ip = SPUtils.getInstance().getString("ip", "");
                    tv_ip.setText(ip);
                    final EditText et_ip = view.findViewById(R.id.et_ip);
                    final EditText et_ip_all = view.findViewById(R.id.et_ip_all);
                    Button btn = view.findViewById(R.id.btn);
                    builder.setView(view);
                    final AlertDialog alertDialog = builder.create();
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String str = et_ip.getText().toString().trim();
                            String str_all = et_ip_all.getText().toString().trim();
                            if (!TextUtils.isEmpty(str)) {
                                // String.replace swaps every occurrence of the characters at index
                                // 17 to 19 of the stored address for the typed text; an address
                                // shorter than 20 characters makes substring throw.
                                String newIP = ip.replace(ip.substring(17, 20), str);
                                SPUtils.getInstance().put("ip", newIP);
                                LogUtils.e("ip保存成功   ", newIP);
                            }
                            if (!TextUtils.isEmpty(str_all)) {
                                String newIP = ip.replace(ip.substring(7, 20), str_all);
                                SPUtils.getInstance().put("ip", newIP);
                            }
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            });
        }
        mTvUserName.setOnClickListener(this);
        mStvOrder.setOnClickListener(this);
        mStvWallet.setOnClickListener(this);
        mStvVerify.setOnClickListener(this);
        mStvViolationRecord.setOnClickListener(this);
        mStvMessage.setOnClickListener(this);
        mStvSetting.setOnClickListener(this);
        mIvUserHead.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String token = SPUtils.getInstance().getString(Constants.KEY_TOKEN);
        // Without a token, every click, including those on the name and avatar, opens the login
        // screen instead of the tapped entry.
        if (TextUtils.isEmpty(token)) {
            startActivity(LoginActivity.class);
        } else {
            switch (v.getId()) {
                case R.id.stv_order:
                    startActivity(OrderActivity.class);
                    break;
                case R.id.stv_wallet:
                    startActivity(WalletActivity.class);
                    break;
                case R.id.stv_verify:
                    // Routes by the last status code from userInfo: 01 opens the finished screen,
                    // 03 the pending screen, and 04 or 06 the identification form; any other code,
                    // null included, does nothing.
                    if ("01".equals(mUserStatusCode)) {
                        startActivity(IdentifyEndActivity.class);
                    } else if ("03".equals(mUserStatusCode)) {
                        startActivity(IdentifyingActivity.class);
                    } else if ("04".equals(mUserStatusCode) ||
                            "06".equals(mUserStatusCode)) {
                        startActivity(IdentifyActivity.class);
                    }
                    break;
                case R.id.stv_violation_record:
                    startActivity(ViolationActivity.class);
                    break;
                case R.id.stv_message:
                    startActivity(MessageActivity.class);
                    break;
                case R.id.stv_setting:
                    startActivity(SettingActivity.class);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here rather than once at creation updates the label after the user logs in or
        // returns from verification.
        String token = SPUtils.getInstance().getString(Constants.KEY_TOKEN);
        if (!TextUtils.isEmpty(token)) {
            mTvUserName.setText(SPUtils.getInstance().getString("phone"));
            try {
                // If building the JSON body throws, the exception is only printed and no request
                // is sent, so the label keeps its previous state.
                RequestBody body = new HttpBody().addParams("mobile", SPUtils.getInstance().getString("phone"))
                        .addParams("sysId", SPUtils.getInstance().getString(Constants.KEY_SYSID)).toBody();
                presenter.getIdentifyState(body);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Logged-out users see a guest name and the plain verification label; mUserStatusCode
            // is left as it was, which does not matter because onClick sends them to login first.
            mTvUserName.setText("游客");
            mStvVerify.setLeftString("实名认证");
        }
    }

    /**
     * Toggles the start-side drawer; it is public so code outside the activity can call it.
     */
    public void openOrCloseDrawer() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then lets the map fragment hide its bottom sheet, and
        // moves on to exit only when hideBotoomSheet returns false; super.onBackPressed is never
        // called, so with no map fragment back does nothing.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else if (mapFragment != null) {
            if (!mapFragment.hideBotoomSheet()) {
                exit();
            }
        }
    }

    @Override
    public void userInfo(Object object) {
        if (object != null) {
            Gson gson = new Gson();
            try {
                // The presenter hands over an untyped object, so it is serialised back to JSON and
                // parsed into UserInfoResponse; a shape mismatch raises JsonSyntaxException, which
                // is printed and leaves the old state.
                UserInfoResponse model = gson.fromJson(gson.toJson(object), UserInfoResponse.class);
                // Stored before the null check, so onClick uses it even when no label branch
                // matches.
                mUserStatusCode = model.statusCode;
                // Saves the company number under KEY_COMPANY_NO on every answer.
                SPUtils.getInstance().put(Constants.KEY_COMPANY_NO, model.corpNo);
                if (mUserStatusCode != null) {
                    // Each known code appends a coloured suffix to the label: 01 is green for
                    // passed, 03 orange for pending, 04 red for failed and 06 red for incomplete;
                    // other codes leave the previous label in place.
                    if (mUserStatusCode.equals("01")) {
                        mStvVerify.setLeftString(new SpanUtils().append("实名认证")
                                .append("    (通过)")
                                .setForegroundColor(getResColor(R.color.green_verify))
                                .create());
                    } else if (mUserStatusCode.equals("03")) {
                        mStvVerify.setLeftString(new SpanUtils().append("实名认证")
                                .append("    (待审核)")
                                .setForegroundColor(getResColor(R.color.orange_verify))
                                .create());
                    } else if (mUserStatusCode.equals("04")) {
                        mStvVerify.setLeftString(new SpanUtils().append("实名认证")
                                .append("    (未通过)")
                                .setForegroundColor(getResColor(R.color.red_verify))
                                .create());
                    } else if (mUserStatusCode.equals("06")) {
                        mStvVerify.setLeftString(new SpanUtils().append("实名认证")
                                .append("    (未完善)")
                                .setForegroundColor(getResColor(R.color.red_verify))
                                .create());
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void error(String error) {
    }

    public void exit() {
        // A two-second double-press window: a first press at time T shows the toast and records T.
        // A second press at T+1500 ms gives 1500, not above 2000, so the app exits, while one at
        // T+2500 ms only prompts again. A gap of exactly 2000 ms also exits.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtil.showToast("再按一次退出" + getString(R.string.app_name));
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            // System.exit ends the whole process after finishing this activity, not just this
            // screen.
            System.exit(0);
        }
    }

}
