/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout, 1.x API), which no
 * reachable registry serves. Only the members the app calls.
 */
package com.scwang.smartrefresh.layout.api;

/** The layout as its listener sees it; the app calls nothing on it. */
public interface RefreshLayout {
}
