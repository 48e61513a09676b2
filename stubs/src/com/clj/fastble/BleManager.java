/*
 * Stand-in for the FastBLE library (com.clj.fastble), which no reachable registry serves. There is
 * no Bluetooth LE radio here: a scan runs for its timeout and finds nothing, a connection fails,
 * and nothing is ever written to or heard from a car.
 */
package com.clj.fastble;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;

/** 描述: 蓝牙管理 (单例). Callbacks come on the main thread. */
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final long DEFAULT_SCAN_TIMEOUT = 10000;
    private Handler mHandler;
    private Application mContext;
    private BleScanRuleConfig mScanRule;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the application; the stand-in has no radio to open with it. */
    public void init(Application application) {
        mContext = application;
    }

    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setReConnectCount(int count, long intervalMillis) {
        return this;
    }

    public BleManager setOperateTimeout(int timeoutMillis) {
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        mScanRule = config;
    }

    /** Scans for the rule's timeout and finishes with no device: there is no radio to hear one. */
    public void scan(final BleScanCallback callback) {
        callback.onScanStarted(true);
        long timeout = mScanRule != null && mScanRule.getScanTimeOut() > 0 ? mScanRule.getScanTimeOut() : DEFAULT_SCAN_TIMEOUT;
        handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onScanFinished(new ArrayList<BleDevice>());
            }
        }, timeout);
    }

    public void connect(final BleDevice device, final BleGattCallback callback) {
        callback.onStartConnect();
        handler().post(new Runnable() {
            @Override
            public void run() {
                callback.onConnectFail(device, new BleException("no Bluetooth LE radio: nothing to connect to"));
            }
        });
    }

    public void notify(BleDevice device, String serviceUUID, String notifyUUID, BleNotifyCallback callback) {
        callback.onNotifyFailure(new BleException("device is not connected"));
    }

    public void write(BleDevice device, String serviceUUID, String writeUUID, byte[] data, BleWriteCallback callback) {
        callback.onWriteFailure(new BleException("device is not connected"));
    }

    public void disconnect(BleDevice device) {
    }

    /** Drops the pending scan and connect results. */
    public void destroy() {
        handler().removeCallbacksAndMessages(null);
    }

    private Handler handler() {
        if (mHandler == null || mHandler.getLooper() != Looper.getMainLooper()) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }
}
