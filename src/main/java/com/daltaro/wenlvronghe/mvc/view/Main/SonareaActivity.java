/*
 * Shows the lower-level areas of one district in a vertical list, with the district's name as the
 * header title. The district bean and a list of Data1Bean entries both arrive as serializable
 * intent extras and are passed unchanged to SonListAdapter. No network request is made here, so
 * loadDataSuccess has nothing to handle.
 */
package com.daltaro.wenlvronghe.mvc.view.Main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.entity.CityBean;
import com.daltaro.wenlvronghe.mvc.view.Main.adapter.SonListAdapter;

import java.util.List;

/**
 * 下级区域选择：城市列表中选了区县后打开
 */
public class SonareaActivity extends BaseMvcActivity {

    private RecyclerView ryArea;
    private List<CityBean.Data1Bean> data1BeanList;
    private CityBean.DataBean.DictListBean dictListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_sonarea;
    }

    @Override
    protected boolean isUseDefaultHeader() {
        return true;
    }

    @Override
    protected boolean isUseDefaultLoading() {
        return false;
    }

    @Override
    protected boolean isUseDefaultBroadCastReceiver() {
        return false;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        data1BeanList = (List<CityBean.Data1Bean>) getIntent().getSerializableExtra("data1BeanList");
        // The DictListBean extra must be present, since its name is read right away for the title.
        dictListBean = (CityBean.DataBean.DictListBean) getIntent().getSerializableExtra("DictListBean");
        titleTv.setText(dictListBean.getDeptName());
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.nav_back_n);
        ryArea = findViewById(R.id.ry_sonarea);
        ryArea.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initialized() {
        // The adapter gets this activity together with both extras; how rows look and respond to
        // taps is left to SonListAdapter.
        ryArea.setAdapter(new SonListAdapter(this, data1BeanList, dictListBean));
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

    }
}
