/*
 * Collects feedback text and posts it, with the stored user id, through FeedBackModel and the base
 * class's requestNetWorkData. The reply comes back in loadDataSuccess under the model's TAG.
 * Status "0" shows a thank-you toast and closes the screen; any other status toasts the reply's
 * data as the message.
 */
package com.daltaro.wenlvronghe.mvc.view.User;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.entity.ResultBean;
import com.daltaro.wenlvronghe.mvc.model.User.FeedBackModel;
import com.daltaro.wenlvronghe.util.ContentUtil;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseMvcActivity {

    private EditText feedbackEt;
    private FeedBackModel feedBackModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_feedback;
    }

    /**
     * These flags turn on the base class's default header, loading indicator and broadcast
     * receiver; setupViews relies on that header's titleTv, backRv and backIv.
     */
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
        titleTv.setText("意见反馈");
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.nav_back_n);
        feedbackEt = findViewById(R.id.feedback_et);
        feedBackModel = new FeedBackModel();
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
        findViewById(R.id.commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = feedbackEt.getText().toString().trim();
                // trim runs first, so input made only of spaces is rejected too and no request is
                // sent.
                if (content.length() == 0) {
                    ContentUtil.makeToast(FeedbackActivity.this, "请输入反馈内容");
                    return;
                }
                String userid = MyApplication.sharepref.getString("userid", "");
                // The third argument is always empty from this screen.
                requestNetWorkData(feedBackModel.post(userid, content, ""), feedBackModel.TAG);
            }
        });
    }

    @Override
    public void loadDataSuccess(Object data, String tag) {
        // Only the feedback reply is handled; other tags are ignored.
        if (tag.equals(feedBackModel.TAG)) {
            ResultBean bean = (ResultBean) data;
            if ("0".equals(bean.getStatus())) {
                ContentUtil.makeToast(this, "提交成功，感谢您的反馈");
                finishHasAnim();
            } else {
                ContentUtil.makeToast(this, bean.getData());
            }
        }
    }
}
