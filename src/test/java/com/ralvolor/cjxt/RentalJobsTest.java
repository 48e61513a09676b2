/*
 * Drives the map screen through booking, renting, unlocking, locking and returning a car, and
 * checks each step both on screen and by querying the backend through api(...). Most tests log in,
 * open the map and wait for a bottom sheet that is recognised by the button only shown in that
 * order state: tv_book_cancel after a booking, tv_car_return during a rental. Some states are
 * created directly at the backend before the map opens, so the screen has to restore them itself.
 * The private helpers wait for an activity to finish, keep taps a second apart and parse the
 * unsettled orders.
 */
package com.ralvolor.cjxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.widget.CheckBox;

import com.allen.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralvolor.cjxt.model.RentalOrderResponse;
import com.ralvolor.cjxt.view.activities.LoginActivity;
import com.ralvolor.cjxt.view.activities.PreUseCarActivity;
import com.ralvolor.cjxt.view.activities.SettleActivity;
import com.ralvolor.cjxt.view.fragments.MapFragment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J11-J16 from the map screen, and the order status branches they rest on. */
public class RentalJobsTest extends MainScreenTestCase {

    /** Opens the first car of station 101 (沪AD10101) on the map. */
    private MainActivity openCar() {
        // No login happens here, so j13 can reach the login screen from this path while the other
        // callers log in first.
        MainActivity main = openMap();
        tapMap(main, STATION_101, 30);
        clickRow(main, R.id.rcy_car_list, 0);
        return main;
    }

    /** The demo member rents car OC100101 straight at the backend, then opens the map. */
    private MainActivity openMapRenting() {
        logIn();
        // The rental exists at the backend before the map opens, so waiting for tv_car_return
        // proves the map restored it; noDeductibleStatus "01" is the cover that j16 expects to be
        // charged as 10.
        api("api/rent/order/add", "{mobile:'" + PHONE + "',autoNo:'OC100101',noDeductibleStatus:'01'}");
        MainActivity main = openMap();
        waitForSheet(main, R.id.tv_car_return);
        return main;
    }

    @Test
    public void j11BookACarThenJ12CancelTheBooking() {
        logIn();
        MainActivity main = openCar();
        click(main, R.id.tv_car_book);
        waitForToast("预约成功");
        assertEquals("沪AD10101", text(main, R.id.tv_car_license));
        // The pickup deadline must be a full "yyyy-MM-dd HH:mm" time inside the message, e.g.
        // 请于2024-01-02 03:04前取车.
        assertTrue(text(main, R.id.tv_book_time).matches("请于\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d前取车"));
        // The booking is also checked at the backend, so a toast alone cannot pass the test.
        assertTrue(api("api/book/findbyphone/" + PHONE + "/x", null).contains("\"autoNo\":\"OC100101\""));
        click(main, R.id.tv_car_find);
        waitForToast("寻车成功");

        // Cancelling needs the dialog's confirm button; afterwards the sheet is hidden and the
        // backend's booking list is empty.
        click(main, R.id.tv_book_cancel);
        clickInDialog(R.id.tv_sure);
        waitForToast("取消成功");
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheetState(main));
        assertTrue(api("api/book/findbyphone/" + PHONE + "/x", null).contains("\"data\":[]"));
    }

    @Test
    public void j13StartARentalAfterLoggingIn() {
        MainActivity main = openCar();
        click(main, R.id.tv_car_use);
        PreUseCarActivity pre = follow(main, PreUseCarActivity.class);
        // The screen offers the no-deductible cover at 10.0, the same 10 that is added to j16's
        // fee.
        assertEquals("购买不计免赔    10.0元", text(pre, R.id.tv_insurance));
        // Still logged out, so the tap opens LoginActivity and PreUseCarActivity must stay open
        // behind it.
        click(pre, R.id.tv_car_use);
        follow(pre, LoginActivity.class);
        assertFalse(pre.isFinishing());

        logIn();
        ((CheckBox) pre.findViewById(R.id.cb)).setChecked(true);
        click(pre, R.id.tv_car_use);
        finished(pre);
        // Started activities are only recorded under Robolectric, so pre's result code and intent
        // are handed back to main by hand; without this main never sees the rental.
        shadowOf(main).receiveResult(pre.getIntent(), shadowOf(pre).getResultCode(), shadowOf(pre).getResultIntent());
        waitForSheet(main, R.id.tv_car_return);
        assertEquals("沪AD10101", text(main, R.id.tv_car_license));
        // The start time must begin with today's date in "yyyy.MM.dd " form.
        assertTrue(text(main, R.id.tv_start_time).startsWith(new SimpleDateFormat("yyyy.MM.dd ").format(new Date())));
        String order = api("api/rent/order/unsettle", "{mobile:'" + PHONE + "'}");
        // A running rental is expected to be orderStatus "02" and must carry the cover that was
        // ticked.
        assertTrue(order.contains("\"orderStatus\":\"02\"") && order.contains("\"noDeductibleStatus\":\"01\""));
    }

    /** Back in the app, the booking, then the rental picked up from it, then the unpaid order come back. */
    @Test
    public void j14RestoreBookingRentalAndUnpaidOrder() {
        logIn();
        // The booking is made at the backend, so the map must show it without the app having
        // created it.
        api("api/book/create", "{custMobile:'" + PHONE + "',autoNo:'OC100102'}");
        MainActivity main = openMap();
        waitForSheet(main, R.id.tv_book_cancel);
        assertEquals("沪AD10102", text(main, R.id.tv_car_license));

        // J13 from the booking
        click(main, R.id.tv_car_use);
        PreUseCarActivity pre = follow(main, PreUseCarActivity.class);
        // Already logged in, so this tap starts the rental straight away with the cover left
        // unticked.
        click(pre, R.id.tv_car_use);
        finished(pre);
        // Destroying main makes the next openMap build a fresh activity that has to rebuild the
        // rental from the backend.
        mainController.pause().stop().destroy();

        main = openMap();
        waitForSheet(main, R.id.tv_car_return);
        assertEquals("沪AD10102", text(main, R.id.tv_car_license));

        List<RentalOrderResponse> orders = unsettled();
        // Return verification runs at the backend for the first unsettled order, leaving it
        // unpaid.
        api("api/rent/order/returncarverify/" + orders.get(0).rentOrderId + "/" + PHONE, "{}");
        // Pausing and resuming main is what the test relies on to have the unpaid order picked up,
        // which shows as a started activity.
        mainController.pause().resume();
        final MainActivity back = main;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(back).peekNextStartedActivity() != null;
            }
        });
        SettleActivity settle = follow(main, SettleActivity.class);
        // The settle screen must show the order number of the same order that was verified.
        assertEquals(orders.get(0).orderNo, ((SuperTextView) settle.findViewById(R.id.stv_order)).getRightString());
    }

    @Test
    public void j15UnlockLockAndFindTheCarThenBluetoothFindsNoCar() {
        MainActivity main = openMapRenting();
        click(main, R.id.tv_open_door);
        waitForToast("开锁成功");
        click(main, R.id.tv_close_door);
        waitForToast("锁车成功");
        click(main, R.id.tv_car_find);
        waitForToast("寻车成功");

        // A second tap on the sheet within a second would be ignored, so the test waits before
        // tapping again.
        afterASecond();
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the door command takes the Bluetooth path, which first asks for
        // Bluetooth to be switched on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(main, R.id.tv_open_door);
        waitForToast("请先打开手机蓝牙");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        click(main, R.id.tv_close_door);
        // Idling the main looper for six seconds lets the Bluetooth scan run out without finding
        // the car.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitForToast("未扫描到目标蓝牙,请稍后重试!");
    }

    @Test
    public void j16ReturnTheCarOnlyOnceItIsLocked() {
        MainActivity main = openMapRenting();
        click(main, R.id.tv_open_door);
        waitForToast("开锁成功");
        // The return is tried while the doors are still unlocked; it is refused with a toast and
        // starts no activity.
        click(main, R.id.tv_car_return);
        clickInDialog(R.id.tv_sure);
        waitForToast("请先锁好车门再还车");
        assertNull(shadowOf(main).getNextStartedActivity());

        click(main, R.id.tv_close_door);
        waitForToast("锁车成功");
        // The wait keeps the next tap from falling inside the one-second window after the lock.
        afterASecond();
        click(main, R.id.tv_car_return);
        clickInDialog(R.id.tv_sure);
        waitForToast("还车校验成功");
        SettleActivity settle = follow(main, SettleActivity.class);
        assertEquals("15.0元", text(settle, R.id.tv_fee_need)); // start fee 5 + no-deductible cover 10
        // After return verification the backend reports the order as orderStatus "03".
        assertTrue(api("api/rent/order/unsettle", "{mobile:'" + PHONE + "'}").contains("\"orderStatus\":\"03\""));
    }

    /** Status "05" only marks the car in use; no order at all clears the marks and the sheet. */
    @Test
    public void orderStatusBranches() {
        logIn();
        MainActivity main = openMap();
        // The fragment is fetched by its "map" tag so that queryOrder can be fed hand-made orders
        // without the backend.
        MapFragment fragment = (MapFragment) main.getSupportFragmentManager().findFragmentByTag("map");
        View marker = main.findViewById(R.id.tv_show);
        RentalOrderResponse order = new RentalOrderResponse();
        order.orderStatus = "05";
        // A single order with status "05" shows the tv_show marker only: the sheet stays hidden
        // and nothing is started.
        fragment.queryOrder(Collections.singletonList(order));
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheetState(main));
        assertNull(shadowOf(main).getNextStartedActivity());

        // An empty list must clear the marker again.
        fragment.queryOrder(new ArrayList<RentalOrderResponse>());
        assertEquals(View.GONE, marker.getVisibility());
    }

    private static void finished(final Activity activity) {
        // Polls until the activity has called finish, so the test does not race the activity's
        // background work.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** The sheet's buttons ignore a second tap within a second. */
    private static void afterASecond() {
        try {
            // 1100 ms leaves 100 ms over the one-second window; an interrupt is turned into a test
            // failure.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private List<RentalOrderResponse> unsettled() {
        // The response is an object whose "data" field holds the order list, so it is parsed
        // twice: first into a JsonObject, then that element into a List through a TypeToken,
        // because the element type is erased at runtime.
        String json = api("api/rent/order/unsettle", "{mobile:'" + PHONE + "'}");
        return new Gson().fromJson(new Gson().fromJson(json, JsonObject.class).get("data"),
                new TypeToken<List<RentalOrderResponse>>() {
                }.getType());
    }
}
