/*
 * Shows one event's name, time range, address, description and image. The event arrives either
 * ready-made as the serializable "bean" extra or, when that is absent, from a detail request using
 * the "id" extra and the stored user id; both routes end in setData. The header image first shows
 * any bitmap waiting in the shared StaticBean.AnimationBitMap slot. It is replaced once the image
 * from the event's icon URL has loaded.
 */
package com.daltaro.wenlvronghe.mvc.view.Event;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.application.StaticBean;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.entity.EventDetailBean;
import com.daltaro.wenlvronghe.mvc.model.Event.EventDetailModel;
import com.daltaro.wenlvronghe.util.BitmapUtils;
import com.daltaro.wenlvronghe.util.ContentUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 活动详情：extra "bean"（EventDetailBean）或 "id"（在此加载）
 */
public class EventDetailActivity extends BaseMvcActivity {

    private ImageView detailIv;
    private TextView nameTv, timeTv, addressTv, descTv;
    private EventDetailModel eventDetailModel;
    /**
     * Holds the "bean" extra. Null here selects the network path in initialized.
     */
    private EventDetailBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_detail;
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
        titleTv.setText("活动详情");
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.nav_back_n);
        detailIv = findViewById(R.id.detail_iv);
        nameTv = findViewById(R.id.name_tv);
        timeTv = findViewById(R.id.time_tv);
        addressTv = findViewById(R.id.address_tv);
        descTv = findViewById(R.id.desc_tv);
        // 列表图片先显示，大图加载完后替换；用过即清掉，不留给下一个详情
        if (StaticBean.AnimationBitMap != null) {
            detailIv.setImageBitmap(StaticBean.AnimationBitMap);
            StaticBean.AnimationBitMap = null;
        }
        eventDetailModel = new EventDetailModel();
        // getSerializableExtra returns null when the extra was not supplied, which routes
        // initialized to the request by id.
        bean = (EventDetailBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    protected void initialized() {
        if (bean != null) {
            setData(bean);
        } else {
            String userid = MyApplication.sharepref.getString("userid", "");
            // The id comes straight from the "id" extra; if that extra is also missing, null is
            // what gets passed to the model.
            requestNetWorkData(eventDetailModel.post(getIntent().getStringExtra("id"), userid), eventDetailModel.TAG);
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
    }

    @Override
    public void loadDataSuccess(Object data, String tag) {
        if (tag.equals(eventDetailModel.TAG)) {
            // Assumes the detail model delivers an EventDetailBean for this tag.
            setData((EventDetailBean) data);
        }
    }

    /**
     * The parameter shadows the field, so on the network path the field stays null.
     */
    private void setData(EventDetailBean bean) {
        EventDetailBean.DataInfo info = bean.getData();
        // With no data, the labels keep their layout defaults and the image keeps any preview
        // bitmap.
        if (info == null) {
            ContentUtil.makeToast(this, "活动不存在");
            return;
        }
        nameTv.setText(info.getActivityName());
        String time = info.getActivityStartTime();
        // The end time is appended only when present and different from the start: start "A" and
        // end "B" give "A 至 B", while an equal or null end shows just "A".
        if (info.getActivityEndTime() != null && !info.getActivityEndTime().equals(time)) {
            time = time + " 至 " + info.getActivityEndTime();
        }
        timeTv.setText("时间：" + time);
        addressTv.setText("地址：" + info.getActivityAddress());
        descTv.setText(info.getActivityMemo());
        // loadImage with a listener, rather than displaying directly, leaves the preview bitmap in
        // place until a non-null image arrives, so a failed load keeps the preview.
        MyApplication.imageLoader.loadImage(BitmapUtils.checkImgUrl(info.getActivityIconUrl()), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    detailIv.setImageBitmap(loadedImage);
                }
            }
        });
    }
}
