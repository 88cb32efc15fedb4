// Replacement for the swipetoloadlayout library (no registry serves it): our own code, written from the app's calls.
// A FrameLayout around the child with id "swipe_target": pulling that child down while it is at its top calls the
// OnRefreshListener, pulling it up while it is at its end calls the OnLoadMoreListener, each only while enabled.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private static final int NONE = 0;
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = -1;

    private View target;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    // 松手时触发回调所需的位移
    private final float triggerOffset;
    private float downY;
    private float lastY;
    private float offset;
    private int mode = NONE;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerOffset = 48 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (target == null) {
            // 被拖动的是 id 为 swipe_target 的子视图
            int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
            target = id != 0 ? findViewById(id) : null;
            if (target == null) {
                return super.dispatchTouchEvent(ev);
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                mode = NONE;
                offset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                if (mode == NONE) {
                    float dy = y - downY;
                    if (dy > touchSlop && refreshEnabled && !refreshing && !target.canScrollVertically(-1)) {
                        mode = REFRESH;
                    } else if (dy < -touchSlop && loadMoreEnabled && !loadingMore && !target.canScrollVertically(1)) {
                        mode = LOAD_MORE;
                    }
                    if (mode != NONE) {
                        // 从这里开始由本布局处理拖动，子视图收到取消
                        lastY = y;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                } else {
                    // 位移为手指移动距离的一半，且不越过起点
                    offset += (y - lastY) / 2;
                    lastY = y;
                    if (offset * mode < 0) {
                        offset = 0;
                    }
                    // Only the target moves; this stub draws no refresh header or load-more
                    // footer, whereas the library lays out the children with ids
                    // swipe_refresh_header and swipe_load_more_footer and pulls them into view.
                    target.setTranslationY(offset);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode != NONE) {
                    int released = mode;
                    boolean reached = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= triggerOffset;
                    mode = NONE;
                    offset = 0;
                    target.setTranslationY(0);
                    if (reached) {
                        // 回调里可以直接改变状态（setRefreshing(false) 等）
                        if (released == REFRESH && refreshListener != null) {
                            refreshing = true;
                            refreshListener.onRefresh();
                        } else if (released == LOAD_MORE && loadMoreListener != null) {
                            loadingMore = true;
                            loadMoreListener.onLoadMore();
                        }
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /**
     * Here this only sets the flag that blocks a new pull; in the library, setRefreshing(true)
     * also scrolls the header into view and then calls onRefresh, so a refresh started this way
     * gets no callback from this stub.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }
}
