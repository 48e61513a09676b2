/*
 * Robolectric tests that drive the account screens as a user would: register, log in, reset and
 * change the password, log out, upload verification photos and open info pages. Each test then
 * checks toasts, screen state, values stored in SPUtils and what the backend recorded. Helpers
 * from the base test case start screens, type, click and wait for toasts. This file adds helpers
 * that read the SMS code from the backend, answer the camera intent by writing a picture to its
 * output file, drop the network, and read the drawer's verification label. State passes between
 * steps through SPUtils and the backend, so the order of steps within a test matters.
 */
package com.ralvolor.cjxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.cjxt.model.RentalListResponse;
import com.ralvolor.cjxt.utils.AesUtil;
import com.ralvolor.cjxt.view.activities.H5Activity;
import com.ralvolor.cjxt.view.activities.IdentifyActivity;
import com.ralvolor.cjxt.view.activities.IdentifyEndActivity;
import com.ralvolor.cjxt.view.activities.IdentifyingActivity;
import com.ralvolor.cjxt.view.activities.LoginActivity;
import com.ralvolor.cjxt.view.activities.PreUseCarActivity;
import com.ralvolor.cjxt.view.activities.RegisterActivity;
import com.ralvolor.cjxt.view.activities.ResetActivity;
import com.ralvolor.cjxt.view.activities.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs J2-J7 and J36, each from the screen that opens it, against the backend
 * stand-in; then the checks, answers and stored values they rest on.
 */
public class AccountJobsTest extends AppTestCase {
    /**
     * A phone with no member at the start, as registerChecksRunInOrder confirms by finding no
     * member status for it afterwards.
     */
    private static final String NEW_PHONE = "13700000001";

    // ---- one test a job ----

    @Test
    public void j2RegisterFromTheLoginScreen() {
        // Registration opened from the login screen's register link. On success the screen must
        // finish, the backend must hold the member with status 06, and the phone must be
        // remembered locally.
        RegisterActivity reg = openRegister(R.id.tv_register);
        assertEquals("注册", title(reg));
        String code = sms(reg, NEW_PHONE);
        fill(reg, "Abc12345", "Abc12345", code);
        ((CheckBox) reg.findViewById(R.id.cb)).setChecked(true);
        // The agreement box is ticked above; without it, submit stops at the last check with the
        // agreement toast.
        click(reg, R.id.tv_sure);
        waitForToast("注册成功");
        assertTrue(reg.isFinishing());
        assertEquals("06", backend.memberStatus(NEW_PHONE));
        assertEquals(NEW_PHONE, SPUtils.getInstance().getString("phone"));
        // the password went out under the account key pair and came back as typed
        logInAs(NEW_PHONE, "Abc12345", "登录成功");
    }

    /**
     * A visitor is first sent to login from the car sheet, then logs in from the drawer. After
     * that, the drawer shows the phone and its settings entry opens settings instead of login.
     */
    @Test
    public void j3LogInWhereAVisitorIsSentToLogInThenEveryCheckPasses() {
        // the car sheet's "use" (once LoginOrRegisterActivity) sends a visitor to the login screen
        RentalListResponse.AutoEntityListBean car = new RentalListResponse.AutoEntityListBean();
        // Only the fields the sheet reads are filled: no tariffs, and flag 02.
        car.noDeductibleFlag = "02";
        car.tariffEntityList = new ArrayList<>();
        PreUseCarActivity pre = start(PreUseCarActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PreUseCarActivity.class).putExtra("open", "use").putExtra("carInfo", car));
        // No token is stored yet, so the use button leads to the login screen.
        click(pre, R.id.tv_car_use);
        follow(pre, LoginActivity.class);

        MainActivity main = start(MainActivity.class);
        assertEquals("游客", text(main, R.id.tv_user_name));
        click(main, R.id.stv_setting);
        LoginActivity login = follow(main, LoginActivity.class);
        type(login, R.id.et_account, PHONE);
        type(login, R.id.et_pwd, PASSWORD);
        click(login, R.id.tv_login);
        waitForToast("登录成功");
        assertTrue(login.isFinishing());
        assertEquals(PHONE, SPUtils.getInstance().getString("phone"));
        assertFalse(TextUtils.isEmpty(SPUtils.getInstance().getString("token")));
        // The drawer name changes only after the main screen resumes, as it would when the login
        // screen above it closes.
        resume(main);
        assertEquals(PHONE, text(main, R.id.tv_user_name));
        click(main, R.id.stv_setting);
        follow(main, SettingActivity.class);
    }

    @Test
    public void j4ForgottenPasswordSetsANewOne() {
        // The bar's right link on the login screen opens the same RegisterActivity in
        // forgotten-password mode, with its own title and the agreement row hidden.
        RegisterActivity reg = openRegister(R.id.tv_bar_right);
        assertEquals("忘记密码", title(reg));
        assertFalse(reg.findViewById(R.id.ll_contract).isShown());
        // a code of type 02: the stand-in refuses type 01 for a member that exists
        String code = sms(reg, PHONE);
        fill(reg, "New12345", "New12345", code);
        click(reg, R.id.tv_sure);
        waitForToast("密码重置成功,请重新登录");
        assertTrue(reg.isFinishing());
        // After the reset, the old password is refused and the new one accepted.
        logInAs(PHONE, PASSWORD, "手机号或密码错误");
        logInAs(PHONE, "New12345", "登录成功");
    }

    @Test
    public void j5ChangePasswordFromTheSettings() {
        logIn();
        ResetActivity reset = openFromSettings(R.id.stv_modify_pwd, ResetActivity.class);
        typeReset(reset, PASSWORD, "Chg12345", "Chg12345");
        click(reset, R.id.tv_sure);
        waitForToast("修改成功");
        // A password change empties the stored token and ends on the login screen.
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertTrue(reset.isFinishing());
        follow(reset, LoginActivity.class);
        logInAs(PHONE, PASSWORD, "手机号或密码错误");
        logInAs(PHONE, "Chg12345", "登录成功");
    }

    @Test
    public void j6LogOutFromTheSettings() {
        logIn();
        MainActivity main = start(MainActivity.class);
        assertEquals(PHONE, text(main, R.id.tv_user_name));
        click(main, R.id.stv_setting);
        SettingActivity setting = follow(main, SettingActivity.class);
        click(setting, R.id.tv_exit);
        // The exit button asks for confirmation; the sure button of the latest dialog completes
        // the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertTrue(setting.isFinishing());
        resume(main);
        assertEquals("游客", text(main, R.id.tv_user_name));
        // Logged out, the label has no status suffix.
        assertEquals("实名认证", verifyLabel(main).toString());
    }

    @Test
    public void j7RealNameVerificationUploadsFourPhotos() throws Exception {
        // Storage room must be registered before the photo slots are tapped, because they check
        // free space before starting the camera.
        roomForPhotos();
        logIn();
        MainActivity main = start(MainActivity.class);
        // Waited for, because the label changes only once user info reaches the main screen; a
        // fresh member shows the incomplete suffix.
        waitForLabel(main, "实名认证    (未完善)");
        click(main, R.id.stv_verify);
        IdentifyActivity identify = follow(main, IdentifyActivity.class);
        photo(identify, R.id.iv_license);
        photo(identify, R.id.iv_id_back);
        photo(identify, R.id.iv_id_face);
        photo(identify, R.id.iv_id_back_license);
        click(identify, R.id.btn_commit);
        waitForToast("上传成功");
        assertTrue(identify.isFinishing());
        // Status 03 after upload, which the drawer shows as pending and which leads to
        // IdentifyingActivity.
        assertEquals("03", backend.memberStatus(PHONE));
        resume(main);
        waitForLabel(main, "实名认证    (待审核)");
        click(main, R.id.stv_verify);
        follow(main, IdentifyingActivity.class);
    }

    @Test
    public void j36InfoPagesOpenInTheWebScreen() throws IOException {
        // The agreement link and two settings entries must each open the web screen with the right
        // title and a URL that the backend serves.
        RegisterActivity reg = openRegister(R.id.tv_register);
        click(reg, R.id.tv_protocol);
        H5Activity h5 = follow(reg, H5Activity.class);
        assertEquals("用户协议", title(h5));
        String url = shadowOf((WebView) h5.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("http://app.example:7777/static/agreement.html", url);
        assertPageServed(url, "用户协议");
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.stv_common_question);
        h5 = follow(setting, H5Activity.class);
        assertEquals("常见问题", title(h5));
        url = shadowOf((WebView) h5.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("http://app.example:7777/static/question.html", url);
        assertPageServed(url, "常见问题");
        click(setting, R.id.stv_car_guide);
        // The guide entry's intent is only read, not started, so its url and title extras are
        // checked directly.
        Intent guide = shadowOf(setting).getNextStartedActivity();
        assertEquals("http://app.example:7777/static/guide.html", guide.getStringExtra("url"));
        assertEquals("用车指引", guide.getStringExtra("title"));
        assertPageServed(guide.getStringExtra("url"), "用车指引");
    }

    /** The page's path, fetched from the backend stand-in that the page host reaches: 200 and the page's title. */
    private void assertPageServed(String url, String title) throws IOException {
        // getPath().substring(1) drops the leading slash before fetching the path from the
        // backend; the page body must carry the matching title tag.
        assertTrue(fetch(backend, new URL(url).getPath().substring(1), null).contains("<title>" + title + "</title>"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void registerChecksRunInOrderWithTheirToastsAndSendNothing() {
        // Each expect clears toasts, clicks and compares the latest toast, so every step sees the
        // first rule the current fields break. Ten digits fail the phone check for both buttons,
        // and a password that starts lowercase fails the password rule.
        RegisterActivity reg = start(RegisterActivity.class);
        String phoneTip = reg.getString(R.string.input_right_phone), pwdTip = reg.getString(R.string.tips_for_pwd);
        expect(reg, R.id.tv_verify_code, phoneTip);
        type(reg, R.id.et_phone, "1234567890");
        expect(reg, R.id.tv_verify_code, phoneTip);
        expect(reg, R.id.tv_sure, phoneTip);
        type(reg, R.id.et_phone, NEW_PHONE);
        fill(reg, "abc12345", "", "");
        expect(reg, R.id.tv_sure, pwdTip);
        fill(reg, "Abc12345", "", "");
        expect(reg, R.id.tv_sure, "确认新密码不能为空");
        fill(reg, "Abc12345", "Abc123456", "");
        expect(reg, R.id.tv_sure, "密码不一致,请重新输入");
        // A mismatch also empties the confirmation field.
        assertEquals("", text(reg, R.id.et_pwd_again));
        fill(reg, "Abc12345", "Abc12345", "");
        expect(reg, R.id.tv_sure, "请输入4位验证码");
        fill(reg, "Abc12345", "Abc12345", "1234");
        expect(reg, R.id.tv_sure, "请勾选用户协议");
        // Offline, the code request stops at the network check, so the backend ends with neither a
        // code nor a member for the new phone.
        offline();
        expect(reg, R.id.tv_verify_code, reg.getString(R.string.tips_no_network));
        assertNull(backend.lastSmsCode(NEW_PHONE));
        assertNull(backend.memberStatus(NEW_PHONE));
    }

    @Test
    public void registerFailuresFromTheBackendLetTheUserTryAgain() {
        RegisterActivity reg = start(RegisterActivity.class);
        // a code for a phone already registered: the button is offered again
        type(reg, R.id.et_phone, PHONE);
        click(reg, R.id.tv_verify_code);
        waitForToast("该手机号已注册");
        TextView button = reg.findViewById(R.id.tv_verify_code);
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
        String code = sms(reg, NEW_PHONE);
        // A sent code disables the button and turns its text into a countdown ending in s.
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().endsWith("s"));
        // a wrong code is refused; the screen accepts another submit
        fill(reg, "Abc12345", "Abc12345", code.equals("0000") ? "0001" : "0000");
        ((CheckBox) reg.findViewById(R.id.cb)).setChecked(true);
        click(reg, R.id.tv_sure);
        waitForToast("验证码错误");
        // A refused code leaves the screen open, and a second submit with the real code succeeds.
        assertFalse(reg.isFinishing());
        type(reg, R.id.et_verify_code, code);
        click(reg, R.id.tv_sure);
        waitForToast("注册成功");
    }

    @Test
    public void loginChecksTokenAndRememberedPassword() {
        LoginActivity login = start(LoginActivity.class);
        String phoneTip = login.getString(R.string.input_right_phone);
        // The login checks fire in order: empty phone, short phone, empty password, weak password.
        // None of them stores a token.
        expect(login, R.id.tv_login, phoneTip);
        type(login, R.id.et_account, "139");
        expect(login, R.id.tv_login, phoneTip);
        type(login, R.id.et_account, PHONE);
        expect(login, R.id.tv_login, "请输入密码");
        type(login, R.id.et_pwd, "test1234");
        expect(login, R.id.tv_login, login.getString(R.string.tips_for_pwd));
        assertEquals("", SPUtils.getInstance().getString("token"));

        // success keeps the token; the password only when "remember" is ticked, AES under the
        // login screen's pair
        logIn();
        assertFalse(TextUtils.isEmpty(SPUtils.getInstance().getString("token")));
        // Without remember ticked, no password is stored.
        assertEquals("", SPUtils.getInstance().getString("pwd"));
        login = start(LoginActivity.class);
        type(login, R.id.et_account, PHONE);
        type(login, R.id.et_pwd, PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_remember)).setChecked(true);
        click(login, R.id.tv_login);
        waitForToast("登录成功");
        String saved = SPUtils.getInstance().getString("pwd");
        assertNotEquals(PASSWORD, saved);
        // The stored value is AES ciphertext that decrypts, with the login screen's key and IV,
        // back to the typed password.
        assertEquals(PASSWORD, AesUtil.decrypt(saved, "YOUR_AES_KEY_16B", "YOUR_AES_IV_16B_"));
        login = start(LoginActivity.class);
        // A new login screen fills both fields from what was stored.
        assertEquals(PHONE, text(login, R.id.et_account));
        assertEquals(PASSWORD, text(login, R.id.et_pwd));
        CheckBox remember = login.findViewById(R.id.cb_remember);
        // Unticking empties the stored password at once, and ticking again writes back the same
        // ciphertext.
        remember.setChecked(true);
        remember.setChecked(false);
        assertEquals("", SPUtils.getInstance().getString("pwd"));
        remember.setChecked(true);
        assertEquals(saved, SPUtils.getInstance().getString("pwd"));

        // a refused password clears the token, the saved password and the field
        type(login, R.id.et_pwd, "Wrong1234");
        // A refused login empties the token, the stored password and the password field, and the
        // screen stays open.
        click(login, R.id.tv_login);
        waitForToast("手机号或密码错误");
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertEquals("", SPUtils.getInstance().getString("pwd"));
        assertEquals("", text(login, R.id.et_pwd));
        assertFalse(login.isFinishing());
        offline();
        // Offline, login stops at the network toast.
        expect(login, R.id.tv_login, "网络异常!");
    }

    @Test
    public void changePasswordChecksRunInOrderAndAWrongOldPasswordFails() {
        logIn();
        // Kept so the test can show that a refused change leaves the token untouched.
        String token = SPUtils.getInstance().getString("token");
        ResetActivity reset = start(ResetActivity.class);
        String pwdTip = reset.getString(R.string.tips_for_pwd);
        // The change-password checks fire in order: old password empty, old password weak, new
        // empty, new weak, confirmation empty, confirmation mismatch.
        expect(reset, R.id.tv_sure, "请输入旧密码");
        typeReset(reset, "test", "", "");
        expect(reset, R.id.tv_sure, pwdTip);
        typeReset(reset, "Old12345", "", "");
        expect(reset, R.id.tv_sure, "请输入新密码");
        typeReset(reset, "Old12345", "new12345", "");
        expect(reset, R.id.tv_sure, pwdTip);
        typeReset(reset, "Old12345", "New12345", "");
        expect(reset, R.id.tv_sure, "请再次输入新密码");
        typeReset(reset, "Old12345", "New12345", "New54321");
        expect(reset, R.id.tv_sure, "两次输入密码不一致,请重新输入");
        // A mismatch empties the confirmation field.
        assertEquals("", text(reset, R.id.et_pwd_new_again));
        typeReset(reset, "Old12345", "New12345", "New12345");
        click(reset, R.id.tv_sure);
        waitForToast("原密码错误");
        assertFalse(reset.isFinishing());
        // A wrong old password keeps the token and the screen.
        assertEquals(token, SPUtils.getInstance().getString("token"));
        offline();
        expect(reset, R.id.tv_sure, "网络异常!");
    }

    @Test
    public void drawerVerificationLabelsAndWhereTheyLead() {
        logIn();
        MainActivity main = start(MainActivity.class);
        waitForLabel(main, "实名认证    (未完善)");
        // After login, the company number from the user info is stored under KEY_COMPANY_NO.
        assertEquals("20000001", SPUtils.getInstance().getString(Constants.KEY_COMPANY_NO));
        // Each status code is fed to the screen; its label text, suffix colour and target screen
        // are checked.
        label(main, "01", "实名认证    (通过)", R.color.green_verify, IdentifyEndActivity.class);
        label(main, "03", "实名认证    (待审核)", R.color.orange_verify, IdentifyingActivity.class);
        label(main, "04", "实名认证    (未通过)", R.color.red_verify, IdentifyActivity.class);
        label(main, "06", "实名认证    (未完善)", R.color.red_verify, IdentifyActivity.class);
        // an unknown status keeps the label and leads nowhere
        label(main, "02", "实名认证    (未完善)", R.color.red_verify, null);
    }

    @Test
    public void verificationPhotosFollowTheTabAndNeedAllFour() throws Exception {
        logIn();
        IdentifyActivity identify = start(IdentifyActivity.class);
        // With no free space registered, the slot shows the low-memory toast and starts no camera.
        click(identify, R.id.iv_license);
        assertEquals("内存不足,请清理内存", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(identify).getNextStartedActivity());
        roomForPhotos();
        photo(identify, R.id.iv_license);
        // the document photo moves with the tab: 0101 becomes the passport's 0601
        TabLayout tabs = identify.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        // The document label must follow the tab selection.
        assertEquals(identify.getString(R.string.person_passport), text(identify, R.id.id_license_text));
        photo(identify, R.id.iv_id_back);
        photo(identify, R.id.iv_id_face);
        click(identify, R.id.iv_id_back_license);
        // A cancelled camera result leaves the fourth slot empty, so commit is refused with the
        // photo-count toast.
        shadowOf(identify).receiveResult(shadowOf(identify).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        click(identify, R.id.btn_commit);
        assertEquals("照片数量不够,请检查", ShadowToast.getTextOfLatestToast());
        photo(identify, R.id.iv_id_back_license);
        Thread.sleep(1100); // past the commit button's double-click guard
        click(identify, R.id.btn_commit);
        waitForToast("上传成功");
        // The backend lists all four file codes, with the document in its passport form.
        assertEquals("[02, 03, 04, 0601]", backend.idFiles(PHONE).toString());

        // the screen is recreated while the camera is open: the photo still reaches its slot
        ActivityController<IdentifyActivity> again = Robolectric.buildActivity(IdentifyActivity.class).setup();
        // The camera intent is taken before recreate, and its result is delivered to the new
        // instance; idling the main looper lets the picture load into the slot.
        Intent camera = shoot(again.get(), R.id.iv_id_face);
        again.recreate();
        shadowOf(again.get()).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ImageView) again.get().findViewById(R.id.iv_id_face)).getDrawable());
    }

    // ---- helpers ----

    private RegisterActivity openRegister(int id) {
        // Starts the login screen and follows the link with this id to RegisterActivity, in
        // whichever mode that link opens.
        LoginActivity login = start(LoginActivity.class);
        click(login, id);
        return follow(login, RegisterActivity.class);
    }

    private <T extends Activity> T openFromSettings(int id, Class<T> cls) {
        SettingActivity setting = start(SettingActivity.class);
        click(setting, id);
        return follow(setting, cls);
    }

    /** Asks for a code and reads it from the stand-in, as a user reads the SMS. */
    private String sms(RegisterActivity reg, final String phone) {
        // The code can be read only after the sent toast, once the backend has recorded it.
        type(reg, R.id.et_phone, phone);
        click(reg, R.id.tv_verify_code);
        waitForToast("验证码已发送,请注意查收");
        return backend.lastSmsCode(phone);
    }

    private static void fill(RegisterActivity reg, String pwd, String again, String code) {
        type(reg, R.id.et_pwd, pwd);
        type(reg, R.id.et_pwd_again, again);
        type(reg, R.id.et_verify_code, code);
    }

    private static void typeReset(ResetActivity reset, String old, String pwd, String again) {
        type(reset, R.id.et_pwd_old, old);
        type(reset, R.id.et_pwd_new, pwd);
        type(reset, R.id.et_pwd_new_again, again);
    }

    /**
     * Only the toast is checked, so this serves for both accepted and refused logins.
     */
    private static void logInAs(String phone, String pwd, String toast) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_account, phone);
        type(login, R.id.et_pwd, pwd);
        click(login, R.id.tv_login);
        waitForToast(toast);
    }

    /** A click that is answered at once by this toast. */
    private static void expect(Activity activity, int id, String toast) {
        // Cleared first so that an earlier toast cannot satisfy the comparison.
        ShadowToast.reset();
        click(activity, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the screens see as no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The device's storage has room for photos (IdentifyActivity asks for 5 MB). */
    private static void roomForPhotos() {
        // Registers external storage with 100000 blocks, 50000 of them free and available, which
        // is above the screen's threshold.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    /** Answers the camera intent that the slot started by writing a picture to its EXTRA_OUTPUT. */
    private static void photo(IdentifyActivity activity, int slot) throws Exception {
        shadowOf(activity).receiveResult(shoot(activity, slot), Activity.RESULT_OK, null);
    }

    /** Taps the slot and writes the picture the camera would; answers the camera intent. */
    private static Intent shoot(IdentifyActivity activity, int slot) throws Exception {
        click(activity, slot);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera must have been given an output uri, and its last segment names the file to
        // write.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A small solid 40 × 30 PNG is enough for the slot to show an image and for the upload to
        // carry a file.
        bitmap.eraseColor(0xff3366cc);
        // the content uri names the file in the app's picture folder (xml/file_paths)
        try (OutputStream os = new FileOutputStream(new File(Constants.pictureFile, out.getLastPathSegment()))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return camera;
    }

    /** The drawer as it shows this status: label, colour of its suffix, and the screen a tap opens. */
    private static void label(MainActivity main, String status, String text, int color, Class<?> opens) {
        Map<String, String> info = new HashMap<>();
        info.put("statusCode", status);
        main.userInfo(info);
        CharSequence label = verifyLabel(main);
        assertEquals(text, label.toString());
        // The last ForegroundColorSpan on the label is the one whose colour is checked.
        ForegroundColorSpan[] spans = ((Spanned) label).getSpans(0, label.length(), ForegroundColorSpan.class);
        assertEquals(ContextCompat.getColor(main, color), spans[spans.length - 1].getForegroundColor());
        click(main, R.id.stv_verify);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Compares class names, and treats the case where no screen should open as null on both
        // sides.
        assertEquals(opens == null ? null : opens.getName(), next == null ? null : next.getComponent().getClassName());
    }

    private static void waitForLabel(final MainActivity main, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return verifyLabel(main).toString().equals(text);
            }
        });
    }

    private static CharSequence verifyLabel(MainActivity main) {
        SuperTextView stv = main.findViewById(R.id.stv_verify);
        // The label is the SuperTextView's first child TextView, whose text keeps its spans.
        return ((TextView) stv.getChildAt(0)).getText();
    }

    private static String title(Activity activity) {
        return text(activity, R.id.tv_bar_title);
    }

    /** Brings the screen back to the front, as when the one above it closes. */
    private static void resume(Activity activity) {
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        // Pausing and then resuming through instrumentation runs onResume; idling drains posted
        // work so the refreshed views can be read.
        in.callActivityOnPause(activity);
        in.callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
