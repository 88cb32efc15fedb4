/*
 * Shows the user's saved events or saved venues under two text tabs, with one request per tab
 * switch. selectTab records the tab, recolours both tabs, clears the list and the empty view, and
 * sends the request for that tab. loadDataSuccess fills the list only when the reply's tag matches
 * the tab still selected. A reply with a status other than "0" or without data shows a toast and
 * leaves the list empty.
 */
package com.daltaro.wenlvronghe.mvc.view.Me;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.entity.CollectEventListBean;
import com.daltaro.wenlvronghe.entity.CollectSpaceListBean;
import com.daltaro.wenlvronghe.mvc.model.User.CollectEventListModel;
import com.daltaro.wenlvronghe.mvc.model.User.CollectSpaceListModel;
import com.daltaro.wenlvronghe.mvc.view.Event.adapter.EventListAdapter;
import com.daltaro.wenlvronghe.mvc.view.Space.adapter.SpaceListAdapter;
import com.daltaro.wenlvronghe.util.ContentUtil;

/**
 * 我的收藏：活动 / 场馆，点击打开详情
 */
public class MyCollectListActivity extends BaseMvcActivity {

    private TextView tab1Tv, tab2Tv;
    private ListView listLv;
    /**
     * 0 means events and 1 means venues; it is checked again when a reply arrives.
     */
    private int tab = 0;
    private CollectEventListModel collectEventListModel;
    private CollectSpaceListModel collectSpaceListModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_tablist;
    }

    @Override
    protected boolean isUseDefaultHeader() {
        return true;
    }

    @Override
    protected boolean isUseDefaultLoading() {
        return true;
    }

    @Override
    protected boolean isUseDefaultBroadCastReceiver() {
        return true;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        titleTv.setText("我的收藏");
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.nav_back_n);
        tab1Tv = findViewById(R.id.tab1_tv);
        tab2Tv = findViewById(R.id.tab2_tv);
        listLv = findViewById(R.id.list_lv);
        collectEventListModel = new CollectEventListModel();
        collectSpaceListModel = new CollectSpaceListModel();
    }

    @Override
    protected void initialized() {
        // The events tab is loaded first.
        selectTab(0);
    }

    @Override
    protected void setListeners() {
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim();
            }
        });
        tab1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });
        tab2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
    }

    private void selectTab(int tab) {
        this.tab = tab;
        tab1Tv.setTextColor(getResources().getColor(tab == 0 ? R.color.colorPrimary : R.color.text_normal));
        tab2Tv.setTextColor(getResources().getColor(tab == 1 ? R.color.colorPrimary : R.color.text_normal));
        // Clearing the adapter first means the old tab's rows never appear under the new tab while
        // its request is pending.
        listLv.setAdapter(null);
        emptyView.setVisibility(View.GONE);
        String userid = MyApplication.sharepref.getString("userid", "");
        if (tab == 0) {
            // Both tabs send the same user id and the same fixed "0" and "50" arguments.
            requestNetWorkData(collectEventListModel.post(userid, "0", "50"), collectEventListModel.TAG);
        } else {
            requestNetWorkData(collectSpaceListModel.post(userid, "0", "50"), collectSpaceListModel.TAG);
        }
    }

    @Override
    public void loadDataSuccess(Object data, String tag) {
        int size;
        // The tab check drops a late reply for a tab already left, for example an events reply
        // that lands after switching to venues.
        if (tag.equals(collectEventListModel.TAG) && tab == 0) {
            CollectEventListBean bean = (CollectEventListBean) data;
            // On failure the method returns before the empty view is touched, so the toast is the
            // only feedback.
            if (!"0".equals(bean.getStatus()) || bean.getData() == null) {
                ContentUtil.makeToast(this, "加载失败");
                return;
            }
            size = bean.getData().size();
            listLv.setAdapter(new EventListAdapter(this, bean.getData(), null, null));
        } else if (tag.equals(collectSpaceListModel.TAG) && tab == 1) {
            CollectSpaceListBean bean = (CollectSpaceListBean) data;
            if (!"0".equals(bean.getStatus()) || bean.getData() == null) {
                ContentUtil.makeToast(this, "加载失败");
                return;
            }
            size = bean.getData().size();
            listLv.setAdapter(new SpaceListAdapter(this, bean.getData(), null));
        } else {
            // 已切换标签，丢弃旧标签的回复
            return;
        }
        // size is read only on paths that set it; zero items show the base class's empty view, and
        // any other count hides it.
        emptyView.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
    }
}
