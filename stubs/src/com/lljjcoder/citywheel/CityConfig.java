/*
 * Stand-in for the city picker library (com.lljjcoder), which no reachable registry serves. Only
 * the members the app calls.
 */
package com.lljjcoder.citywheel;

/** The picker's options; the app only ever uses the defaults. */
public class CityConfig {
    public static class Builder {
        public CityConfig build() {
            return new CityConfig();
        }
    }
}
