/*
 * Runs a keyword search for either venues or events, chosen once from the "from" extra, and lists
 * each hit as a short text entry. The search button posts the trimmed keyword to the matching
 * model. loadDataSuccess rebuilds two parallel lists, one of display text and one of ids, and a
 * tap opens the detail page for the id at the same position. Every reply first empties both lists,
 * so a failed reply leaves an empty list and a toast.
 */
package com.daltaro.wenlvronghe.mvc.view.Main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.API.JumpMethod;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.customView.CustomRippleView;
import com.daltaro.wenlvronghe.entity.EventListBean;
import com.daltaro.wenlvronghe.entity.SpaceListBean;
import com.daltaro.wenlvronghe.mvc.model.App.SearchEventListModel;
import com.daltaro.wenlvronghe.mvc.model.App.SearchSpaceListModel;
import com.daltaro.wenlvronghe.util.ContentUtil;
import com.daltaro.wenlvronghe.util.MyUtil;

import java.util.ArrayList;

/**
 * 搜索：from 为 "activity" 搜索活动，"venue" 搜索场馆
 */
public class SearchActivity extends BaseMvcActivity {

    private EditText searchEt;
    private CustomRippleView searchRv;
    private ListView listView;
    private boolean isVenue;
    private SearchEventListModel searchEventModel;
    private SearchSpaceListModel searchSpaceModel;
    /**
     * names and ids are filled together, so index i of one matches index i of the other; the
     * adapter reads names directly, so names must stay the same list object.
     */
    private ArrayList<String> names = new ArrayList<>();
    private ArrayList<String> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_search;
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
        return false;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // Any value other than "venue", including a missing extra, searches events.
        isVenue = "venue".equals(getIntent().getStringExtra("from"));
        titleTv.setText(isVenue ? "搜索场馆" : "搜索活动");
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.nav_back_n);
        searchEt = findViewById(R.id.search_et);
        searchRv = findViewById(R.id.search_rv);
        listView = findViewById(R.id.search_lv);
        adapter = new ArrayAdapter<>(this, R.layout.item_search_result, names);
        listView.setAdapter(adapter);
        searchEventModel = new SearchEventListModel();
        searchSpaceModel = new SearchSpaceListModel();
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void setListeners() {
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim();
            }
        });

        searchRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String keyword = searchEt.getText().toString().trim();
                // Trimming first means surrounding spaces are neither sent nor counted by
                // hasContent.
                if (!MyUtil.hasContent(keyword)) {
                    ContentUtil.makeToast(SearchActivity.this, "请输入关键字");
                    return;
                }
                if (isVenue) {
                    requestNetWorkData(searchSpaceModel.post(keyword), searchSpaceModel.TAG);
                } else {
                    requestNetWorkData(searchEventModel.post(keyword), searchEventModel.TAG);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isVenue) {
                    // position can index ids because the list rows come from names, which is built
                    // in the same order.
                    JumpMethod.jumpSpaceDetail(SearchActivity.this, ids.get(position));
                } else {
                    JumpMethod.jumpEventDetail(SearchActivity.this, ids.get(position));
                }
            }
        });
    }

    @Override
    public void loadDataSuccess(Object data, String tag) {
        // Both lists are cleared before the tag is checked, so a reply with a status other than
        // "0" or with null data still empties the results.
        names.clear();
        ids.clear();
        if (tag.equals(searchEventModel.TAG)) {
            EventListBean bean = (EventListBean) data;
            if ("0".equals(bean.getStatus()) && bean.getData() != null) {
                for (EventListBean.DataInfo info : bean.getData()) {
                    // Each row holds the name, then a new line with the start time and address
                    // separated by two spaces, for example "name\nstart  address".
                    names.add(info.getActivityName() + "\n" + info.getActivityStartTime() + "  " + info.getActivityAddress());
                    ids.add(info.getActivityId());
                }
            }
        }
        if (tag.equals(searchSpaceModel.TAG)) {
            SpaceListBean bean = (SpaceListBean) data;
            if ("0".equals(bean.getStatus()) && bean.getData() != null) {
                for (SpaceListBean.DataInfo info : bean.getData()) {
                    names.add(info.getVenueName() + "\n" + info.getVenueAddress());
                    ids.add(info.getVenueId());
                }
            }
        }
        adapter.notifyDataSetChanged();
        // This one toast covers both a failed reply and a search that matched nothing.
        if (names.size() == 0) {
            ContentUtil.makeToast(this, "没有找到相关内容");
        }
    }
}
