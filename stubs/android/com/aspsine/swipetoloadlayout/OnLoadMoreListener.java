// Replacement for the swipetoloadlayout library (no registry serves it): our own code, written from the app's calls.
package com.aspsine.swipetoloadlayout;

/**
 * 上拉到底部松手后回调
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
