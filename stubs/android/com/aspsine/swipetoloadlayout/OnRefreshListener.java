// Replacement for the swipetoloadlayout library (no registry serves it): our own code, written from the app's calls.
package com.aspsine.swipetoloadlayout;

/**
 * 下拉到顶部松手后回调
 */
public interface OnRefreshListener {
    void onRefresh();
}
