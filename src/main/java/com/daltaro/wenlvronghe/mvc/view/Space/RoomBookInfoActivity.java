/*
 * Shows the details of one activity-room booking, which arrive in the launching intent, and lets
 * users whose type is not "2" start certification. setupViews reads the intent extras and fills
 * the text views. initialized then chooses whether to show the certification prompt, using the
 * bean that setupViews stored. The button opens a certification web page in NativeWebViewActivity,
 * and next_tv moves to the order list.
 */
package com.daltaro.wenlvronghe.mvc.view.Space;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.customView.webView.NativeWebViewActivity;
import com.daltaro.wenlvronghe.entity.RoomBookInfoBean;
import com.daltaro.wenlvronghe.mvc.model.Account.UserInfoModel;
import com.daltaro.wenlvronghe.mvc.view.Me.MyOrderListActivity;

/**
 * 活动空间详情
 */
public class RoomBookInfoActivity extends BaseMvcActivity{

    /**
     * Flag values for GoToCertification; each picks one certification URL base and page title.
     */
    private final int SHIMING = 5;
    private final int ZIZHI = 6;

    private String roomId;
    private String bookId;
    /**
     * Passed through unchanged into the certification URL as the tuserId parameter.
     */
    private String tuserId;
    /**
     * Booking details deserialized from the "bean" extra; the display, the visibility choice and
     * the URL all read it.
     */
    private RoomBookInfoBean.DataInfo bean;

    private ImageView Partiion_iv;
    private TextView Myroom_tv;
    private Button btn;
    private TextView next_tv;
    private TextView venue_title_name;
    private TextView venue_phone;
    private TextView venue_time;
    private TextView venue_username;
    private TextView venue_name;

    private UserInfoModel userInfoModel;

    @Override
    protected boolean isUseDefaultHeader() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wff_myroom_stutas_layout;
    }

    @Override
    protected boolean isUseDefaultBroadCastReceiver() {
        return false;
    }

    @Override
    protected boolean isUseDefaultLoading() {
        return true;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // The launching intent must carry extras, including a serializable "bean". Without them,
        // getExtras or the bean getters throw NullPointerException.
        roomId = this.getIntent().getExtras().getString("roomId");
        bookId = this.getIntent().getExtras().getString("bookId");
        tuserId = this.getIntent().getExtras().getString("tuserId");
        bean = (RoomBookInfoBean.DataInfo)this.getIntent().getExtras().getSerializable("bean");
        Partiion_iv = (ImageView) this.findViewById(R.id.Partition_iv);
        Myroom_tv = (TextView) this.findViewById(R.id.Myroom_tv);
        btn = (Button)this.findViewById(R.id.btn);
        titleTv.setText("活动室预订");
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.nav_back_n);
        next_tv = (TextView) this.findViewById(R.id.next_tv);
        venue_title_name = (TextView)this.findViewById(R.id.venue_title_name);
        venue_phone = (TextView)this.findViewById(R.id.venue_phone);
        venue_time = (TextView)this.findViewById(R.id.venue_time);
        venue_username = (TextView)this.findViewById(R.id.venue_username);
        venue_name = (TextView)this.findViewById(R.id.venue_name);
        venue_title_name.setText(bean.getRoomName());
        // The contact is shown as name and phone separated by two spaces; date and open period are
        // joined by one space.
        venue_phone.setText(bean.getOrderName() + "  " + bean.getOrderTel());
        venue_time.setText(bean.getDate() + " " + bean.getOpenPeriod());
        venue_username.setText(bean.getTuserName());
        venue_name.setText(bean.getVenueName());
        userInfoModel = new UserInfoModel();
    }

    @Override
    public void loadDataSuccess(Object data, String tag) {

    }

    @Override
    protected void initialized() {
        // User type "2" hides the button, image and prompt. Any other value, null included
        // (because "2".equals(null) is false), shows them with the real-name prompt.
        if (!"2".equals(bean.getUserType())){
            btn.setVisibility(View.VISIBLE);
            Partiion_iv.setVisibility(View.VISIBLE);
            Myroom_tv.setVisibility(View.VISIBLE);
            Myroom_tv.setText("本活动室预约需要进行实名认证，请进行资料完善，以便通过预约审核，谢谢");
        }else {
            btn.setVisibility(View.GONE);
            Partiion_iv.setVisibility(View.GONE);
            Myroom_tv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListeners() {
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim();
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Real-name status is checked before qualification, so a user lacking both is sent
                // to real-name first. If both checks pass, the click does nothing.
                if (!(MyApplication.isRealCheck())){//未实名
                    GoToCertification(SHIMING);
                }else if (!(MyApplication.isTeamCheck())){//实名，未资质
                    GoToCertification(ZIZHI);
                }
            }
        });

        next_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的-预定订单列表
                Intent intent = new Intent(RoomBookInfoActivity.this , MyOrderListActivity.class);
                // The order list is started before this screen finishes, so pressing back from the
                // list skips this page.
                startActivityHasAnim(intent);
                finishHasAnim();
            }
        });
    }

    /**
     * Builds the certification URL from a base chosen by flag plus query parameters. A flag
     * matching neither constant leaves head empty and title null; the shown callers pass only
     * SHIMING or ZIZHI.
     */
    private void GoToCertification(int flag){
        String head = "";
        String url = "";
        String title = null;
        if (flag == SHIMING){
            head = "https://www.portal-host.example/wechatUser/auth.do?type=app&userId=";
            title = "实名认证";
        }else if(flag == ZIZHI){
            head = "https://www.portal-host.example/wechatRoom/authTeamUser.do?type=app&userId=";
            title = "资质认证";
        }
        // Only tuserName is passed through Uri.encode; the other values are appended as they are.
        // For example, with SHIMING and userId 42, the URL is the real-name base followed by
        // "42&roomOrderId=" and the remaining parameters.
        url = head + MyApplication.getUserinfo().getUserId() +
                "&roomOrderId=" + bean.getCmsRoomOrderId() +
                "&tuserName=" + Uri.encode(bean.getTuserName()) +
                "&tuserId=" + tuserId +
                "&tuserIsDisplay=" + bean.getTuserIsDisplay() +
                "&userType=" + MyApplication.getUserinfo().getUserType();
        // The page opens on top of this activity without finishing it, so back returns here.
        Intent intentBox = new Intent(this,NativeWebViewActivity.class);
        intentBox.putExtra("url",url);
        intentBox.putExtra("title",title);
        startActivityHasAnim(intentBox);
    }
}
