/*
 * Shows the signed-in user's own reviews in one list, with one tab for event reviews and one for
 * venue reviews. selectTab records the chosen tab, clears the list and sends the request that
 * belongs to that tab. loadDataSuccess turns each reply entry into a five-string row. It takes a
 * reply only when its tag and the current tab both match. Tapping a row opens the event or venue
 * detail screen, chosen by the tab, using the id in the row's last slot.
 */
package com.daltaro.wenlvronghe.mvc.view.Me;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.API.JumpMethod;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.entity.CommentEventListBean;
import com.daltaro.wenlvronghe.entity.CommentSpaceListBean;
import com.daltaro.wenlvronghe.mvc.model.User.CommentEventListModel;
import com.daltaro.wenlvronghe.mvc.model.User.CommentSpaceListModel;
import com.daltaro.wenlvronghe.util.BitmapUtils;
import com.daltaro.wenlvronghe.util.ContentUtil;

/**
 * 我的点评：对活动 / 场馆的点评，点击打开所点评的活动或场馆
 */
public class MyCommentListActivity extends BaseMvcActivity {

    private TextView tab1Tv, tab2Tv;
    private ListView listLv;
    /**
     * Index of the visible tab: 0 for event reviews and 1 for venue reviews. selectTab writes it.
     * The row click handler reads it to choose the detail screen, and loadDataSuccess reads it to
     * drop replies that belong to the other tab.
     */
    private int tab = 0;
    //每行：图片，名称，点评内容，时间，活动或场馆 id
    private ArrayAdapter<String[]> commentAdapter;
    /**
     * Both models are created once in setupViews and reused on every tab switch. Their TAG values
     * are what loadDataSuccess uses to tell the two kinds of reply apart.
     */
    private CommentEventListModel commentEventListModel;
    private CommentSpaceListModel commentSpaceListModel;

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
        titleTv.setText("我的点评");
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.nav_back_n);
        tab1Tv = findViewById(R.id.tab1_tv);
        tab2Tv = findViewById(R.id.tab2_tv);
        listLv = findViewById(R.id.list_lv);
        // Binds a five-string row straight onto item_me_comment. The ArrayAdapter's own default
        // text binding is bypassed, so the layout needs no single TextView id.
        commentAdapter = new ArrayAdapter<String[]>(this, R.layout.item_me_comment) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are rebound in full below, so every field and the click target are
                // overwritten for the new position.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_me_comment, parent, false);
                }
                final String[] row = getItem(position);
                MyApplication.imageLoader.displayImage(BitmapUtils.checkImgUrl(row[0]), (ImageView) convertView.findViewById(R.id.comment_iv), MyApplication.imgOptions);
                ((TextView) convertView.findViewById(R.id.name_tv)).setText(row[1]);
                ((TextView) convertView.findViewById(R.id.remark_tv)).setText(row[2]);
                ((TextView) convertView.findViewById(R.id.time_tv)).setText(row[3]);
                // A fresh listener is installed on every bind, so a recycled row view opens its
                // current row and not the one it showed before. The tab is read at click time.
                // That still matches the row, because selectTab empties the list on every switch.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tab == 0) {
                            JumpMethod.jumpEventDetail(MyCommentListActivity.this, row[4]);
                        } else {
                            JumpMethod.jumpSpaceDetail(MyCommentListActivity.this, row[4]);
                        }
                    }
                });
                return convertView;
            }
        };
        listLv.setAdapter(commentAdapter);
        commentEventListModel = new CommentEventListModel();
        commentSpaceListModel = new CommentSpaceListModel();
    }

    @Override
    protected void initialized() {
        // Starts on the event tab, which also sends the first request.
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
        // The selected tab gets the primary color and the other gets the normal text color. Tab 0
        // highlights tab1Tv, and tab 1 highlights tab2Tv.
        tab1Tv.setTextColor(getResources().getColor(tab == 0 ? R.color.colorPrimary : R.color.text_normal));
        tab2Tv.setTextColor(getResources().getColor(tab == 1 ? R.color.colorPrimary : R.color.text_normal));
        // Rows from the previous tab are removed at once, so they cannot be tapped while the new
        // request is pending.
        commentAdapter.clear();
        // The empty view stays hidden while loading. It is only shown again by a successful reply
        // that has no entries.
        emptyView.setVisibility(View.GONE);
        String userid = MyApplication.sharepref.getString("userid", "");
        if (tab == 0) {
            requestNetWorkData(commentEventListModel.post(userid, "0", "50"), commentEventListModel.TAG);
        } else {
            requestNetWorkData(commentSpaceListModel.post(userid, "0", "50"), commentSpaceListModel.TAG);
        }
    }

    @Override
    public void loadDataSuccess(Object data, String tag) {
        // Both checks are needed. Suppose the user opens the venue tab while an event request is
        // still pending: tab is then 1, so the late event reply reaches the final else and is
        // discarded.
        if (tag.equals(commentEventListModel.TAG) && tab == 0) {
            CommentEventListBean bean = (CommentEventListBean) data;
            // On failure the toast is shown and the method returns before the empty-view update.
            // The list, already cleared by selectTab, stays blank with the empty view hidden.
            if (!"0".equals(bean.getStatus()) || bean.getData() == null) {
                ContentUtil.makeToast(this, "加载失败");
                return;
            }
            // Cleared again because tapping the current tab sends a second request. Without this
            // clear, two replies for the same tab would each append their rows, and every entry
            // would show twice.
            commentAdapter.clear();
            for (CommentEventListBean.DataInfo info : bean.getData()) {
                // The field order here must match the row layout that getView reads. Index 4
                // carries the event id that the click handler passes on.
                commentAdapter.add(new String[]{info.getActivityIconUrl(), info.getActivityName(), info.getCommentRemark(), info.getCommentTime(), info.getActivityId()});
            }
        } else if (tag.equals(commentSpaceListModel.TAG) && tab == 1) {
            CommentSpaceListBean bean = (CommentSpaceListBean) data;
            if (!"0".equals(bean.getStatus()) || bean.getData() == null) {
                ContentUtil.makeToast(this, "加载失败");
                return;
            }
            commentAdapter.clear();
            for (CommentSpaceListBean.DataInfo info : bean.getData()) {
                commentAdapter.add(new String[]{info.getVenueIconUrl(), info.getVenueName(), info.getCommentRemark(), info.getCommentTime(), info.getVenueId()});
            }
        } else {
            // 已切换标签，丢弃旧标签的回复
            return;
        }
        // Reached only after one of the two success branches has filled the list. An empty result
        // shows the empty view.
        emptyView.setVisibility(commentAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
