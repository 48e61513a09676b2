/*
 * Covers violation records and their proof pictures, messages, and feedback with its replies,
 * through the app's screens and direct backend calls. Pictures come from a faked gallery. pick
 * answers the GET_CONTENT request a screen started with ClipData of freshly generated PNGs, and
 * png registers each under a content URI in the shadow content resolver. The pictures counter
 * gives every image a distinct pixel and URI. Stored uploads and feedback are checked on the
 * backend with backend.pictures and call(backend, ...). List helpers and invoice creation are
 * shared from InvoiceJobsTest.
 */
package com.ralvolor.cjxt;

import static com.ralvolor.cjxt.InvoiceJobsTest.invoice;
import static com.ralvolor.cjxt.InvoiceJobsTest.item;
import static com.ralvolor.cjxt.InvoiceJobsTest.row;
import static com.ralvolor.cjxt.InvoiceJobsTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvolor.cjxt.utils.AesUtil;
import com.ralvolor.cjxt.view.activities.AnswerActivity;
import com.ralvolor.cjxt.view.activities.LoginActivity;
import com.ralvolor.cjxt.view.activities.MessageActivity;
import com.ralvolor.cjxt.view.activities.PlusImageActivity;
import com.ralvolor.cjxt.view.activities.QuestionActivity;
import com.ralvolor.cjxt.view.activities.ViolationActivity;
import com.ralvolor.cjxt.view.activities.ViolationDealActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yancy.gallerypick.config.PickActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** J29-J33: violations and their proof pictures, messages, feedback and its replies. */
public class RecordsJobsTest extends AppTestCase {
    /**
     * Counts pictures made by this test instance. It is pre-incremented, so the first is 1, and it
     * doubles as the marked pixel's x. That stays inside the 64-pixel width only up to 63
     * pictures.
     */
    private int pictures;

    @Before
    public void roomOnTheCard() {
        // 1 GB free on the external storage the photo helpers check
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 18, 1 << 18);
    }

    @Test
    public void j29_violationsFromTheDrawerByStatusAndAPendingOneOpensItsHandling() {
        logIn();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.stv_violation_record);
        ViolationActivity violations = follow(main, ViolationActivity.class);
        RecyclerView rows = violations.findViewById(R.id.rcy_violation);
        // The unhandled violation is listed first, with its deal button visible.
        waitForRows(rows, 1);
        View pending = item(rows, 0);
        assertEquals("沪AD10101", text(pending, R.id.tv_violation_plate));
        assertEquals("未处理", text(pending, R.id.tv_violation_status));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.tv_violation_deal).getVisibility());
        TabLayout tabs = violations.findViewById(R.id.tab);
        // Tab 1 lists handled violations, whose rows hide the deal button.
        tabs.getTabAt(1).select();
        View handled = item(rows, 0);
        assertEquals("沪AD10201", text(handled, R.id.tv_violation_plate));
        assertEquals(View.GONE, handled.findViewById(R.id.tv_violation_deal).getVisibility());
        // Tapping a handled row starts nothing.
        row(rows, 0);
        assertNull(shadowOf(violations).getNextStartedActivity());
        tabs.getTabAt(0).select();
        // Back on tab 0, the pending row opens the handling screen with that violation's id as
        // lvvid.
        row(rows, 0);
        ViolationDealActivity deal = follow(violations, ViolationDealActivity.class);
        assertEquals(violation("01"), deal.getIntent().getStringExtra("lvvid"));
    }

    @Test
    public void j30_upToFourPicturesArePickedCompressedAndUploaded() {
        logIn();
        String id = violation("01");
        ViolationDealActivity deal = start(ViolationDealActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ViolationDealActivity.class).putExtra("lvvid", id));
        // Submitting with no picture is refused at once with a toast.
        click(deal, R.id.btn_commit);
        assertEquals("请选择违章图片", ShadowToast.getTextOfLatestToast());
        click(deal, R.id.iv_license);
        pick(follow(deal, PickActivity.class), 3);
        click(deal, R.id.iv_id_face);
        // The first pick fills three slots, so only one of the two pictures picked now is kept.
        pick(follow(deal, PickActivity.class), 2);   // only one more fits
        // With four pictures held, the next slot refuses to open the picker.
        click(deal, R.id.iv_id_back_license);
        assertEquals("最多只能添加4张图片", ShadowToast.getTextOfLatestToast());
        click(deal, R.id.btn_commit);
        waitForToast("上传成功");
        assertTrue(deal.isFinishing());
        List<byte[]> stored = backend.pictures("lvvr/" + id);
        assertEquals(4, stored.size());
        // The last stored picture is non-empty, so the compressed data reached the backend.
        assertTrue(stored.get(3).length > 0);
        // After the upload, the same violation is the one found in status "04".
        assertEquals(id, violation("04"));
    }

    @Test
    public void anUploadTheServerRefusesSaysWhyAndKeepsTheScreen() {
        logIn();
        // A violation in status "03" is already handled, so the server refuses uploads for it.
        String handled = violation("03");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViolationDealActivity.class).putExtra("lvvid", handled);
        ViolationDealActivity deal = start(ViolationDealActivity.class, intent);
        // the camera is not allowed yet: the first tap asks, and the grant opens the picker
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        click(deal, R.id.iv_id_back);
        PermissionUtils.PermissionActivity ask = follow(deal, PermissionUtils.PermissionActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(ask).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission result is fed to the permission screen directly, as the system would; the
        // grant then opens the picker.
        ask.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        pick(follow(deal, PickActivity.class), 1);
        click(deal, R.id.btn_commit);
        // The toast carries the server's reason. The screen stays open and nothing is stored.
        waitForToast("上传失败   该违章已处理");
        assertFalse(deal.isFinishing());
        assertEquals(0, backend.pictures("lvvr/" + handled).size());
    }

    @Test
    public void feedbackChecksItsFieldsInOrderSendsEveryTickedCodeAndKeepsSixPictures() {
        logIn();
        QuestionActivity question = start(QuestionActivity.class);
        // The checks run in order: licence, then at least one ticked problem, then the
        // description. Each failure toasts without sending.
        submitExpecting(question, "请输入车牌号");
        type(question, R.id.et_carLicense, "沪AD10102");
        submitExpecting(question, "必须勾选一个问题");
        // Ticking boxes 0–5 sends codes 01–06: box index i becomes the code for i + 1, two digits,
        // comma-joined.
        tick(question, 0, 1, 2, 3, 4, 5);
        submitExpecting(question, "请描述您的问题");
        type(question, R.id.et_advise, "车辆无法开锁, 计费也不对");
        // Seven pictures are offered; only six are kept, as the counter text shows.
        addPictures(question, 7);
        assertEquals(question.getString(R.string.picture_num, 6), text(question, R.id.tv_pic_num));
        GridView grid = question.findViewById(R.id.gridView);
        // Position 5 is the sixth picture, so the preview opens titled 6/6.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        assertEquals("6/6", text(preview(question), R.id.tv_bar_title));
        click(question, R.id.tv_submit);
        waitForToast("提交成功");
        JsonObject feedback = call(backend, "api/custfeedback/list", "{\"custPhone\":\"" + PHONE + "\"}")
                .getAsJsonObject("data").getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals("01,02,03,04,05,06", feedback.get("feedbackCodes").getAsString());
        assertEquals(6, backend.pictures("feedback/" + feedback.get("feedbackId").getAsString()).size());
    }

    @Test
    public void j31_messagesShowNoneUntilTheMemberGetsOne() {
        // The seed's messageTemplates entry is removed before login; the list then shows only its
        // empty row.
        restartBackendWithout("messageTemplates");
        logIn();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.stv_message);
        MessageActivity messages = follow(main, MessageActivity.class);
        RecyclerView rows = messages.findViewById(R.id.rcy_message);
        waitForRows(rows, 1);
        assertEquals("没有消息", text(item(rows, 0), R.id.tv_empty));
        // Submitting an invoice through the backend gives the member a message, which the
        // pull-to-refresh then loads.
        invoice(backend, "上海某某科技有限公司");
        ((SmartRefreshLayout) messages.findViewById(R.id.swipeRefresh)).autoRefresh();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The empty row has no title view, so the wait ends once a real message row
                // replaces it.
                return item(rows, 0).findViewById(R.id.tv_message_title) != null;
            }
        });
        assertEquals("发票申请已提交", text(item(rows, 0), R.id.tv_message_title));
        assertEquals("开票通知", text(item(rows, 0), R.id.message_type));
    }

    @Test
    public void j32_feedbackFromTheMapWithPicturesPreviewedAndOneDeleted() {
        logIn();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btn_call);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RadioButton) sheet.findViewById(R.id.rb_0)).setChecked(true);
        QuestionActivity question = follow(main, QuestionActivity.class);
        type(question, R.id.et_carLicense, "沪AD10101");
        tick(question, 0, 2);
        type(question, R.id.et_advise, "后座很脏");
        addPictures(question, 3);
        assertEquals(question.getString(R.string.picture_num, 3), text(question, R.id.tv_pic_num));

        GridView grid = question.findViewById(R.id.gridView);
        // Position 1 is the second of three pictures, hence the 2/3 title.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        PlusImageActivity plus = preview(question);
        assertEquals("2/3", text(plus, R.id.tv_bar_title));
        click(plus, R.id.tv_plus_delete);
        // Going back returns the preview's shortened list as its result, which is handed to the
        // question screen by hand.
        plus.onBackPressed();
        shadowOf(question).receiveResult(shadowOf(question).getNextStartedActivityForResult().intent,
                shadowOf(plus).getResultCode(), shadowOf(plus).getResultIntent());
        assertEquals(question.getString(R.string.picture_num, 2), text(question, R.id.tv_pic_num));

        click(question, R.id.tv_submit);
        waitForToast("提交成功");
        assertTrue(question.isFinishing());
        JsonObject feedback = call(backend, "api/custfeedback/list", "{\"custPhone\":\"" + PHONE + "\"}")
                .getAsJsonObject("data").getAsJsonArray("content").get(0).getAsJsonObject();
        // Boxes 0 and 2 give codes 01 and 03.
        assertEquals("01,03", feedback.get("feedbackCodes").getAsString());
        assertEquals("沪AD10101", feedback.get("licenseNo").getAsString());
        assertEquals(2, backend.pictures("feedback/" + feedback.get("feedbackId").getAsString()).size());
    }

    @Test
    public void j33_repliesAskForLoginFirstThenPageTenAtATime() {
        // Eleven feedbacks for the member, one more than a page, created on the backend before any
        // login.
        for (int i = 1; i <= 11; i++) {
            call(backend, "api/custfeedback/add", "{\"custPhone\":\"" + PHONE + "\",\"licenseNo\":\"沪AD10101\","
                    + "\"feedbackCodes\":\"01\",\"feedbackDesc\":\"问题" + i + "\"}");
        }
        QuestionActivity question = start(QuestionActivity.class);
        click(question, R.id.tv_bar_right);
        // The replies button starts the replies screen; its intent is reused to build two separate
        // instances below.
        Intent toReplies = shadowOf(question).getNextStartedActivity();
        // back from the login screen without logging in, the replies screen closes
        ActivityController<AnswerActivity> left = Robolectric.buildActivity(AnswerActivity.class, toReplies).setup();
        // The first instance sends to login on creation. Leaving the login screen without logging
        // in and resuming makes it close itself without starting anything.
        follow(left.get(), LoginActivity.class).finish();
        left.pause().resume();
        assertTrue(left.get().isFinishing());
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        ActivityController<AnswerActivity> answer = Robolectric.buildActivity(AnswerActivity.class, toReplies).setup();
        LoginActivity login = follow(answer.get(), LoginActivity.class);
        type(login, R.id.et_account, PHONE);
        type(login, R.id.et_pwd, PASSWORD);
        click(login, R.id.tv_login);
        waitForToast("登录成功");
        // After a successful login, resuming the second instance loads the first page of ten,
        // newest first.
        answer.pause().resume();
        RecyclerView rows = answer.get().findViewById(R.id.rcy);
        waitForRows(rows, 10);
        assertEquals("问题11", text(item(rows, 0), R.id.tv_question));
        assertTrue(text(item(rows, 0), R.id.tv_answer).contains("沪AD10101"));
        // Scrolling to the end loads the eleventh, oldest feedback at position 10.
        rows.scrollBy(0, 100000);
        waitForRows(rows, 11);
        assertEquals("问题1", text(item(rows, 10), R.id.tv_question));

        // a member with no replies: the refresh empties the list and shows the empty view
        String other = "13700000002";
        // A second member is registered through the SMS code and sign-in calls, with the password
        // AES-encrypted as the app sends it.
        call(backend, "api/sms", "{\"mobile\":\"" + other + "\",\"opttype\":\"01\"}");
        call(backend, "api/signin", "{\"mobile\":\"" + other + "\",\"validCode\":\"" + backend.lastSmsCode(other)
                + "\",\"password\":\"" + AesUtil.encrypt(PASSWORD, "KEY_PLACEHOLDER_", "IV_PLACEHOLDER__") + "\"}");
        // Switching the stored phone makes the next resume load that member's replies, which are
        // none, so the list shows only its empty row.
        SPUtils.getInstance().put("phone", other);
        answer.pause().resume();
        waitForRows(rows, 1);
        assertEquals("暂无回复记录", text(item(rows, 0), R.id.tv_empty));
    }

    // ---- helpers ----

    private static void submitExpecting(Activity question, String toast) {
        click(question, R.id.tv_submit);
        // Validation toasts appear synchronously, so the latest toast is read without waiting.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void tick(Activity question, int... boxes) {
        // The problem check boxes are the container's children, addressed by their index.
        ViewGroup container = question.findViewById(R.id.rl_container);
        for (int box : boxes) {
            ((CheckBox) container.getChildAt(box)).setChecked(true);
        }
    }

    /** Taps the grid's add cell and answers the picker (request 188) with this many pictures. */
    private void addPictures(Activity question, int count) {
        GridView grid = question.findViewById(R.id.gridView);
        // The add cell is the grid's last child, whatever the number of pictures already shown.
        int last = grid.getChildCount() - 1;
        grid.performItemClick(grid.getChildAt(last), last, last);
        assertEquals(188, shadowOf(question).peekNextStartedActivityForResult().requestCode);
        // The question screen starts the picker itself, so its own started activity is answered.
        pick(question, count);
    }

    /** Starts the preview the question screen asked for, its intent parcelled as Android does (the list is a copy). */
    private static PlusImageActivity preview(Activity question) {
        // Peeked, not taken, so the request stays queued for receiveResult later.
        Intent asked = shadowOf(question).peekNextStartedActivityForResult().intent;
        assertEquals(PlusImageActivity.class.getName(), asked.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        asked.writeToParcel(parcel, 0);
        // The parcel is rewound before reading; without it, createFromParcel would start after the
        // written data.
        parcel.setDataPosition(0);
        return start(PlusImageActivity.class, Intent.CREATOR.createFromParcel(parcel));
    }

    /** Restarts the backend stand-in on a copy of the seed without this key. */
    private void restartBackendWithout(String key) {
        try {
            // The running server is stopped before the new one starts.
            backend.stop();
            JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            seed.remove(key);
            File file = File.createTempFile("seed", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
            // The property is set only around BackendServer.start and cleared in finally, so later
            // starts read the default seed.
            System.setProperty("backend.seed", file.getPath());
            // Port 0 takes any free port, so the app's stored base address is updated to the new
            // one.
            backend = BackendServer.start(0);
            SPUtils.getInstance().put("ip", "http://127.0.0.1:" + backend.port() + "/");
        } catch (IOException e) {
            throw new AssertionError(e);
        } finally {
            System.clearProperty("backend.seed");
        }
    }

    /** The id of the demo member's violation in this status. */
    private String violation(String status) {
        // Returns the first of the member's violations in this status, or null when none is.
        for (JsonElement v : call(backend, "api/lvvr/findByCustMobile/" + PHONE, null).getAsJsonArray("data")) {
            if (status.equals(v.getAsJsonObject().get("lvvrStatus").getAsString())) {
                return v.getAsJsonObject().get("lvvrId").getAsString();
            }
        }
        return null;
    }

    /** Answers the system picker that {@code picker} started with this many new PNG pictures from the gallery. */
    private void pick(Activity picker, int count) {
        Intent asked = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        // The first picture creates the ClipData and later ones are appended to it. A count of
        // zero leaves the answer with no clip.
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            ClipData.Item item = new ClipData.Item(png());
            if (clip == null) {
                clip = new ClipData("pictures", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent answer = new Intent();
        answer.setClipData(clip);
        shadowOf(picker).receiveResult(asked, Activity.RESULT_OK, answer);
        // Idling the main looper lets the screen process the pictures before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 64x48 PNG that the gallery serves under a content URI. */
    private Uri png() {
        try {
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            // One red pixel at x = pictures makes each image's bytes differ from the others'.
            image.setRGB(++pictures, 1, 0xff0000);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(image, "png", bytes);
            // The counter also numbers the URI, so each picture has its own content entry.
            Uri uri = Uri.parse("content://gallery/images/" + pictures);
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStream(uri, new ByteArrayInputStream(bytes.toByteArray()));
            return uri;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
