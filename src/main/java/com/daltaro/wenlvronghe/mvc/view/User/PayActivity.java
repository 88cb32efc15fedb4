/*
 * Shows one event order and, while it is unpaid, lets the user pay with Alipay. initialized
 * fetches the order detail for the "id" extra, and its reply fills the name, number, price and
 * status views. Tapping pay requests the order string from AliPayInfoModel, whose reply starts
 * PayTask.payV2 as a third request tagged PAY_TAG. A "9000" result flags the order list for
 * refresh and fetches the detail again. Both the header back button and the system back go through
 * onBackPressed, which reopens the order list.
 */
package com.daltaro.wenlvronghe.mvc.view.User;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.application.StaticBean;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.entity.BaseOrderListBean;
import com.daltaro.wenlvronghe.entity.OrderDetailEventBean;
import com.daltaro.wenlvronghe.entity.ResultBean;
import com.daltaro.wenlvronghe.mvc.model.User.AliPayInfoModel;
import com.daltaro.wenlvronghe.mvc.model.User.EventOrderDetailModel;
import com.daltaro.wenlvronghe.mvc.view.Me.MyOrderListActivity;
import com.daltaro.wenlvronghe.util.ContentUtil;

import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * 活动订单支付：extra "id" 为活动订单 id。待支付时可用支付宝支付，返回时回到订单列表
 */
public class PayActivity extends BaseMvcActivity {

    /**
     * Tag for the Alipay SDK call, which goes through requestNetWorkData like the two HTTP
     * requests and is routed to loadDataSuccess by this tag.
     */
    private final String PAY_TAG = "alipay";
    //orderPaymentStatus：0 无需支付，1 待支付，2 支付成功，3 申请退款，4 退款成功
    private final String[] PAY_STATUS = {"无需支付", "待支付", "已支付", "正在退款", "退款成功"};
    private String orderId;
    private TextView nameTv, ordernumTv, priceTv, statusTv;
    private Button payBtn;
    private EventOrderDetailModel eventOrderDetailModel;
    private AliPayInfoModel aliPayInfoModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_pay;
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
        titleTv.setText("订单支付");
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.nav_back_n);
        // Read once here; both the detail request and the Alipay request use it.
        orderId = getIntent().getStringExtra("id");
        nameTv = findViewById(R.id.name_tv);
        ordernumTv = findViewById(R.id.ordernum_tv);
        priceTv = findViewById(R.id.price_tv);
        statusTv = findViewById(R.id.status_tv);
        payBtn = findViewById(R.id.pay_btn);
        eventOrderDetailModel = new EventOrderDetailModel();
        aliPayInfoModel = new AliPayInfoModel();
    }

    @Override
    protected void initialized() {
        String userid = MyApplication.sharepref.getString("userid", "");
        requestNetWorkData(eventOrderDetailModel.post(userid, orderId), eventOrderDetailModel.TAG);
    }

    @Override
    protected void setListeners() {
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Routes the header back button through onBackPressed, so it also reopens the
                // order list.
                onBackPressed();
            }
        });
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNetWorkData(aliPayInfoModel.post(orderId), aliPayInfoModel.TAG);
            }
        });
    }

    /**
     * 进入支付页时订单列表已关闭，返回时重新打开
     */
    @Override
    public void onBackPressed() {
        // The list is started before this screen finishes, so the user lands on the list rather
        // than on whatever was below.
        startActivityHasAnim(new Intent(this, MyOrderListActivity.class));
        finishHasAnim();
    }

    @Override
    public void loadDataSuccess(Object data, String tag) {
        if (tag.equals(eventOrderDetailModel.TAG)) {
            OrderDetailEventBean bean = (OrderDetailEventBean) data;
            // A non-"0" status or missing data stops here with a toast, leaving the views as they
            // were.
            if (!"0".equals(bean.getStatus()) || bean.getData() == null) {
                ContentUtil.makeToast(this, "订单不存在");
                return;
            }
            BaseOrderListBean order = bean.getData();
            nameTv.setText(order.getActivityName());
            ordernumTv.setText("订单号:" + order.getOrderNumber());
            // e.g. "30" shows "30元", while the literal "免费" is shown unchanged.
            priceTv.setText("免费".equals(order.getOrderPrice()) ? "免费" : order.getOrderPrice() + "元");
            // Both orderPayStatus and orderPaymentStatus must be "1"; any other value, null
            // included, hides the pay button.
            boolean unpaid = "1".equals(order.getOrderPayStatus()) && "1".equals(order.getOrderPaymentStatus());
            String payStatus = order.getOrderPaymentStatus();
            // The regex allows exactly one digit from 0 to 4, so parseInt stays inside PAY_STATUS.
            // For example, "2" shows "已支付", while null, "5" or "12" show "未知状态".
            statusTv.setText(payStatus != null && payStatus.matches("[0-4]") ? PAY_STATUS[Integer.parseInt(payStatus)] : "未知状态");
            payBtn.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        }
        if (tag.equals(aliPayInfoModel.TAG)) {
            ResultBean bean = (ResultBean) data;
            // A non-"0" status toasts the server's message, and no payment starts.
            if (!"0".equals(bean.getStatus())) {
                ContentUtil.makeToast(this, bean.getData());
                return;
            }
            final String orderInfo = bean.getData();
            // 支付接口须在子线程调用
            requestNetWorkData(Flowable.fromCallable(new Callable<Map<String, String>>() {
                @Override
                public Map<String, String> call() {
                    // payV2 takes the signed order string from the server, and true lets the SDK
                    // show its own loading UI; the returned map carries resultStatus among other
                    // keys.
                    return new PayTask(PayActivity.this).payV2(orderInfo, true);
                }
            }), PAY_TAG);
        }
        if (tag.equals(PAY_TAG)) {
            Map<String, String> result = (Map<String, String>) data;
            // resultStatus "9000" is Alipay's success code; every other value takes the else
            // branch.
            if ("9000".equals(result.get("resultStatus"))) {
                ContentUtil.makeToast(this, "支付成功");
                // A static flag, so the order list reloads the next time it checks it.
                StaticBean.isneedUpdataOrderList = true;
                // Fetches the detail again, so the status text and pay button follow the server's
                // record of the payment.
                initialized();
            } else {
                statusTv.setText("支付未完成");
                ContentUtil.makeToast(this, "支付未完成");
            }
        }
    }
}
