/*
 * Shows one venue's details and, under them, its activity rooms. The venue comes either ready-made
 * from the "bean" extra or, when that extra is absent, from a request using the "id" extra. Both
 * paths go through setData, which fills the text fields, loads the large image and then requests
 * the room list. So the rooms are only fetched after the venue data is present. A bitmap left in a
 * static field by the previous screen serves as a placeholder until the large image arrives.
 */
package com.daltaro.wenlvronghe.mvc.view.Space;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.application.StaticBean;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.entity.SpaceDetailBean;
import com.daltaro.wenlvronghe.entity.SpaceRoomListBean;
import com.daltaro.wenlvronghe.mvc.model.Space.SpaceDetailModel;
import com.daltaro.wenlvronghe.mvc.model.Space.SpaceRoomListModel;
import com.daltaro.wenlvronghe.mvc.view.Space.adapter.SpaceRoomListAdapter;
import com.daltaro.wenlvronghe.util.BitmapUtils;
import com.daltaro.wenlvronghe.util.ContentUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 场馆详情：extra "bean"（SpaceDetailBean）或 "id"（在此加载），下方是场馆的活动室
 */
public class SpaceDetailActivity extends BaseMvcActivity {

    private ImageView detailIv;
    private TextView nameTv, addressTv, phoneTv, timeTv, descTv, roomTitleTv;
    private ListView roomLv;
    private SpaceRoomListAdapter roomAdapter;
    private SpaceDetailModel spaceDetailModel;
    private SpaceRoomListModel spaceRoomListModel;
    /**
     * Set only from the "bean" extra. When it is null, initialized falls back to loading the venue
     * by id.
     */
    private SpaceDetailBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_detail;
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
        titleTv.setText("场馆详情");
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.nav_back_n);
        detailIv = findViewById(R.id.detail_iv);
        nameTv = findViewById(R.id.name_tv);
        addressTv = findViewById(R.id.address_tv);
        phoneTv = findViewById(R.id.phone_tv);
        timeTv = findViewById(R.id.time_tv);
        descTv = findViewById(R.id.desc_tv);
        roomTitleTv = findViewById(R.id.room_title_tv);
        roomLv = findViewById(R.id.room_lv);
        // Created with no data. The list stays empty until the room reply calls setDataChange.
        roomAdapter = new SpaceRoomListAdapter(this, null);
        roomLv.setAdapter(roomAdapter);
        // 列表图片先显示，大图加载完后替换；用过即清掉
        if (StaticBean.AnimationBitMap != null) {
            detailIv.setImageBitmap(StaticBean.AnimationBitMap);
            // The static bitmap is cleared after use so that a later detail screen cannot show
            // this venue's image as its placeholder.
            StaticBean.AnimationBitMap = null;
        }
        spaceDetailModel = new SpaceDetailModel();
        spaceRoomListModel = new SpaceRoomListModel();
        bean = (SpaceDetailBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    protected void initialized() {
        if (bean != null) {
            setData(bean);
        } else {
            String userid = MyApplication.sharepref.getString("userid", "");
            // The stored user id is sent along with the venue id. No room request is made until
            // this reply reaches setData.
            requestNetWorkData(spaceDetailModel.post(getIntent().getStringExtra("id"), userid), spaceDetailModel.TAG);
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
        if (tag.equals(spaceDetailModel.TAG)) {
            // The reply is passed to setData unchecked. setData itself handles the case where the
            // data part is missing.
            setData((SpaceDetailBean) data);
        }
        if (tag.equals(spaceRoomListModel.TAG)) {
            SpaceRoomListBean roomBean = (SpaceRoomListBean) data;
            if ("0".equals(roomBean.getStatus()) && roomBean.getData() != null) {
                // The rooms heading is shown only when at least one room came back. If the reply
                // is a failure, both the heading and the list are left unchanged.
                roomTitleTv.setVisibility(roomBean.getData().size() > 0 ? View.VISIBLE : View.GONE);
                roomAdapter.setDataChange(roomBean.getData());
            }
        }
    }

    private void setData(SpaceDetailBean bean) {
        SpaceDetailBean.DataInfo info = bean.getData();
        // Without venue data a toast is shown and nothing further happens, so the room list is
        // never requested.
        if (info == null) {
            ContentUtil.makeToast(this, "场馆不存在");
            return;
        }
        nameTv.setText(info.getVenueName());
        addressTv.setText("地址：" + info.getVenueAddress());
        phoneTv.setText("电话：" + info.getVenueTel());
        timeTv.setText("开放时间：" + info.getVenueOpenTime());
        descTv.setText(info.getVenueMemo());
        // loadImage is used instead of displayImage so the placeholder set in setupViews stays
        // until a bitmap is ready. A null result leaves the placeholder in place.
        MyApplication.imageLoader.loadImage(BitmapUtils.checkImgUrl(info.getVenueIconUrl()), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    detailIv.setImageBitmap(loadedImage);
                }
            }
        });
        // The room list is requested only from here, so it always follows valid venue data and
        // uses that venue's id.
        requestNetWorkData(spaceRoomListModel.post(info.getVenueId(), "0", "20"), spaceRoomListModel.TAG);
    }
}
