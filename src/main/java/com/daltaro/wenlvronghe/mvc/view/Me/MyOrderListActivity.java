/*
 * Lists the user's orders under four tabs whose position doubles as the order type sent to the
 * server. Selecting a tab stores its position in type, restyles the tab views and requests that
 * type's orders. The position is appended to the request tag so that loadDataSuccess can ignore
 * replies for any tab other than the current one. A shared static flag lets other screens ask for
 * a reload when this one resumes.
 */
package com.daltaro.wenlvronghe.mvc.view.Me;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.application.StaticBean;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.entity.BaseOrderListBean;
import com.daltaro.wenlvronghe.mvc.model.User.OrderListModel;
import com.daltaro.wenlvronghe.mvc.view.User.adapter.MyOrderListAdapter;
import com.daltaro.wenlvronghe.mvc.view.User.adapter.MyOrderTagAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 我的订单：四个标签（待审核，待支付，待参加，历史），每个标签的订单由 OrderListModel 按标签序号取回
 */
public class MyOrderListActivity extends BaseMvcActivity {

    private TabLayout tabLayout;
    private ListView orderLv;
    private MyOrderTagAdapter tagAdapter;
    private MyOrderListAdapter orderAdapter;
    private OrderListModel orderListModel;
    /**
     * Position of the selected tab, from 0 to 3. It is sent as the order type, appended to the
     * request tag and passed to the list adapter so rows can be drawn for that type.
     */
    private int type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_orderlist;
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
        titleTv.setText("我的订单");
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.nav_back_n);
        tabLayout = findViewById(R.id.order_tabs);
        orderLv = findViewById(R.id.order_lv);
        tagAdapter = new MyOrderTagAdapter(getSupportFragmentManager(), Arrays.asList("待审核", "待支付", "待参加", "历史"), this);
        // Each tab gets a custom view from tagAdapter. Only the tab whose index equals the
        // starting type, 0, is drawn in the selected style.
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(tagAdapter.getTabView(null, i, 12, i == type)));
        }
        orderAdapter = new MyOrderListAdapter(this, new ArrayList<BaseOrderListBean>(), type);
        orderLv.setAdapter(orderAdapter);
        orderListModel = new OrderListModel();
    }

    @Override
    protected void initialized() {
        // Clearing the flag before the first load means the request made just below already covers
        // any pending refresh. onResume then reloads only if something sets the flag again
        // afterward.
        StaticBean.isneedUpdataOrderList = false;
        requestOrderList();
    }

    @Override
    protected void setListeners() {
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim();
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                type = tab.getPosition();
                // Passing the existing custom view back restyles it in place rather than creating
                // a new view. onTabUnselected does the same for the tab being left.
                tagAdapter.getTabView(tab.getCustomView(), type, 12, true);
                requestOrderList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tagAdapter.getTabView(tab.getCustomView(), tab.getPosition(), 12, false);
            }

            // Selecting the tab that is already current sends no new request.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 订单状态在别处改变过（如去支付），重新加载
        if (StaticBean.isneedUpdataOrderList) {
            StaticBean.isneedUpdataOrderList = false;
            requestOrderList();
        }
    }

    private void requestOrderList() {
        String userid = MyApplication.sharepref.getString("userid", "");
        // The tag includes the type, so a request for tab 2 is tagged TAG followed by "2". That is
        // the exact string loadDataSuccess compares against.
        requestNetWorkData(orderListModel.post(userid, type + "", "0", "50"), orderListModel.TAG + type);
    }

    @Override
    public void loadDataSuccess(Object data, String tag) {
        // 只显示当前标签的回复，切换过快时旧标签的回复丢弃
        if (tag.equals(orderListModel.TAG + type)) {
            // The adapter receives the type together with the list, so the rows and their type
            // always come from the same reply. A null list is handed on as is, and the empty view
            // is then shown.
            ArrayList<BaseOrderListBean> list = (ArrayList<BaseOrderListBean>) data;
            orderAdapter.setDataChanged(list, type);
            emptyView.setVisibility(list == null || list.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
