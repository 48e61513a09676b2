/* Stand-in for the FastBLE library (com.clj.fastble), no registry serves it; see BleManager. */
package com.clj.fastble.exception;

public class BleException {
    private final String mDescription;

    public BleException(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public String toString() {
        return "BleException: " + mDescription;
    }
}
