/*
 * Shows the score passed in by the caller above a list of score history entries. The history is
 * loaded once when the screen opens. On a successful reply the list is replaced and the empty view
 * is toggled; on any other reply a toast appears.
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
import com.daltaro.wenlvronghe.entity.ScoreBean;
import com.daltaro.wenlvronghe.mvc.model.User.ScoreListModel;
import com.daltaro.wenlvronghe.mvc.view.User.adapter.MyScoreListAdapter;
import com.daltaro.wenlvronghe.util.ContentUtil;

import java.util.ArrayList;

/**
 * 我的积分：extra "score" 为当前积分，下方为积分明细
 */
public class MyScoreActivity extends BaseMvcActivity {

    private TextView scoreTv;
    private ListView scoreLv;
    private MyScoreListAdapter scoreAdapter;
    private ScoreListModel scoreListModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_score;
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
        titleTv.setText("我的积分");
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.nav_back_n);
        scoreTv = findViewById(R.id.score_tv);
        scoreLv = findViewById(R.id.score_lv);
        // The current score is not fetched here; it is taken from the "score" string extra
        // supplied by the caller.
        scoreTv.setText(getIntent().getStringExtra("score") + " 积分");
        // The list starts empty and is filled only by loadDataSuccess.
        scoreAdapter = new MyScoreListAdapter(this, new ArrayList<ScoreBean.DataInfo.DetailInfo>());
        scoreLv.setAdapter(scoreAdapter);
        scoreListModel = new ScoreListModel();
    }

    @Override
    protected void initialized() {
        String userid = MyApplication.sharepref.getString("userid", "");
        // This is the only request this screen makes, so it is the only tag loadDataSuccess has to
        // handle.
        requestNetWorkData(scoreListModel.post(userid, "0", "50"), scoreListModel.TAG);
    }

    @Override
    protected void setListeners() {
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim();
            }
        });
    }

    @Override
    public void loadDataSuccess(Object data, String tag) {
        if (tag.equals(scoreListModel.TAG)) {
            ScoreBean bean = (ScoreBean) data;
            // Success requires status "0" and a non-null data object. Otherwise a toast is shown
            // and the list and empty view are left as they were.
            if ("0".equals(bean.getStatus()) && bean.getData() != null) {
                scoreAdapter.setDataChanged(bean.getData().getList());
                // The count is read back from the adapter after the update, not from the reply, so
                // the empty view follows what is actually displayed.
                emptyView.setVisibility(scoreAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            } else {
                ContentUtil.makeToast(this, "加载失败");
            }
        }
    }
}
