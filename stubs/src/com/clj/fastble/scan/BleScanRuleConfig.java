/* Stand-in for the FastBLE library (com.clj.fastble), no registry serves it; see BleManager. */
package com.clj.fastble.scan;

/** 描述: 扫描规则. Names and auto-connect have nothing to act on here; the timeout bounds the scan. */
public class BleScanRuleConfig {
    private final long mScanTimeOut;

    BleScanRuleConfig(long scanTimeOut) {
        mScanTimeOut = scanTimeOut;
    }

    public long getScanTimeOut() {
        return mScanTimeOut;
    }

    public static class Builder {
        private long scanTimeOut;

        public Builder setDeviceName(boolean fuzzy, String... names) {
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            return this;
        }

        public Builder setScanTimeOut(long scanTimeOut) {
            this.scanTimeOut = scanTimeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return new BleScanRuleConfig(scanTimeOut);
        }
    }
}
