/*
 * Lets the user pick an area one level at a time. Each level is requested through
 * AreaListChangeModel and shown in a list or in one of two grids, chosen by the grade of its first
 * item. Tapping an item either closes the page, opens a native page or a web page, or loads the
 * next level by setting placeId and calling initialized() again. The back buttons reload the
 * parent level through parentBean. If the intent gives a name but no id, the name is first looked
 * up to find the id. list holds the rows shown and allList the whole level, and both the search
 * and the item taps read them.
 */
package com.daltaro.wenlvronghe.mvc.view.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.API.JumpMethod;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.customView.CustomRippleView;
import com.daltaro.wenlvronghe.customView.webView.NativeWebViewActivity;
import com.daltaro.wenlvronghe.entity.AreaListBean;
import com.daltaro.wenlvronghe.mvc.model.App.AreaListChangeModel;
import com.daltaro.wenlvronghe.mvc.view.Main.adapter.AreaListAdapter;
import com.daltaro.wenlvronghe.util.ContentUtil;
import com.daltaro.wenlvronghe.util.MyUtil;

import java.util.ArrayList;

/**
 * 区域选择
 */
public class AreaListActivity extends BaseMvcActivity {
    private CustomRippleView mCloseRv;
    private EditText mSearchEt;
    private CustomRippleView mSearchRv;
    private RelativeLayout mSelRl1;
    private TextView mCityTv;
    private RelativeLayout mSelRl2;
    private TextView mCityTv2;
    private TextView mChangecityTv;
    private RelativeLayout mSelRl3;
    private TextView mCityTv3;
    /**
     * 返回上一级
     */
    private TextView mBackCityTv;
    private RelativeLayout mAreaRl;
    private TextView mAreanameTv;
    private ListView mLv;
    private GridView mGv1;
    /**
     * 三级城市展示
     */
    public GridView mGv2;
    /**
     * 区域选择对象
     */
    private AreaListChangeModel areaListModel;
    private AreaListAdapter adapter;


    /**
     * These are the request parameters for the next load. Nothing in this class assigns placeCode,
     * so every request sends it as an empty string.
     */
    String placeId = "";
    String placeCode = "";
    String placeName = "";

    private Intent intent;

    @Override
    protected boolean isUseDefaultHeader() {
        return false;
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
    protected int getLayoutId() {
        return R.layout.activity_app_area_list;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        intent = getIntent();
        // The optional "id" and "name" extras decide which level the first request asks for.
        if (intent.hasExtra("id")) {
            placeId = intent.getExtras().getString("id");
        }
        if (intent.hasExtra("name")) {
            placeName = intent.getExtras().getString("name");
        }
        mCloseRv = (CustomRippleView) findViewById(R.id.close_rv);
        mSearchEt = (EditText) findViewById(R.id.search_et);
        mSearchRv = (CustomRippleView) findViewById(R.id.search_rv);
        mSelRl1 = (RelativeLayout) findViewById(R.id.sel_rl1);
        mCityTv = (TextView) findViewById(R.id.city_tv);
        mSelRl2 = (RelativeLayout) findViewById(R.id.sel_rl2);
        mCityTv2 = (TextView) findViewById(R.id.city_tv2);
        mChangecityTv = (TextView) findViewById(R.id.changecity_tv);
        mSelRl3 = (RelativeLayout) findViewById(R.id.sel_rl3);
        mCityTv3 = (TextView) findViewById(R.id.city_tv3);
        mBackCityTv = (TextView) findViewById(R.id.back_city_tv);
        mAreaRl = (RelativeLayout) findViewById(R.id.area_rl);
        mAreanameTv = (TextView) findViewById(R.id.areaname_tv);
        mLv = (ListView) findViewById(R.id.lv);
        mGv1 = (GridView) findViewById(R.id.gv1);
        mGv2 = (GridView) findViewById(R.id.gv2);

        areaListModel=new AreaListChangeModel();
        // This adapter wraps the still-empty list and is replaced in setAreaList once a level
        // arrives.
        adapter=new AreaListAdapter(this,list,1);
    }

    @Override
    protected void initialized() {

        // This is the name-only case. The lookup is sent with the "name" tag suffix, and placeName
        // is cleared first. When the lookup returns, loadDataSuccess sets placeId and calls
        // initialized() again, and that call takes the else branch. For example, name "X" with no
        // id gives a lookup, then placeId becomes the first result's id, then the normal request
        // is sent with an empty name.
        if (MyUtil.hasContent(placeName)&&!MyUtil.hasContent(placeId)){
            requestNetWorkData(areaListModel.post("", "", placeName), areaListModel.TAG + "name");
            placeName="";
        }else {
            requestNetWorkData(areaListModel.post(placeId, placeCode, placeName), areaListModel.TAG);
        }

    }

    @Override
    protected void setListeners() {
        mCloseRv. setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim2();
            }
        });
        //返回上一级
        mBackCityTv. setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At the top level parentBean is null, so the tap does nothing. Otherwise placeId
                // becomes the parent's parent id, which reloads the level that contains the
                // parent. Adding "" turns the id into a String.
                if (parentBean!=null){
                    placeId=parentBean.getPlaceParentId()+"";
                    initialized();
                }
            }
        });
        //返回上一级
        mChangecityTv. setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does the same as the back text above.
                if (parentBean!=null){
                    placeId=parentBean.getPlaceParentId()+"";
                    initialized();
                }
            }
        });
        //点击搜索
        mSearchRv. setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String s=mSearchEt. getText(). toString();
                // The search filters the whole level as loaded, so each search starts over, and an
                // empty search shows the whole level again. When nothing matches, the list and
                // adapter stay as they were.
                if (MyUtil.hasContent(s)&&allList.size()>0){
                    ArrayList<AreaListBean.DataInfo> listInfo=new ArrayList<>();
                    for (AreaListBean.DataInfo info:allList){
                        // The match is a plain substring match on the place name, so "A" matches
                        // any name that contains "A".
                        if (info.getPlaceName().contains(s)){
                            listInfo.add(info);
                        }
                    }
                    if (listInfo.size()>0){
                        list=listInfo;
                        adapter. setDataChange(list);
                    }
                }else {
                    list=allList;
                    adapter. setDataChange(list);
                }
            }
        });
        mLv. setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped item is found by the row id l cast to int and used as an index into
                // list, so the adapter's item ids must match positions in list.
                setClick(list.get((int)l));
            }
        });
        mGv1. setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                setClick(list.get((int)l));
            }
        });
        mGv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                setClick(list.get((int)l));
            }
        });
    }

    /**
     * The checks run in a fixed order: the special close case, then a native URL, then a web URL,
     * then drilling down by placeId. An item with none of these does nothing.
     */
    private void setClick(AreaListBean.DataInfo info){

        //选中重庆时直接关闭
        if (info.getPlaceName(). contains("重庆")&&!MyUtil.hasContent(info.getPlaceParentName())){
            finishHasAnim2();
            return;
        }
        //如果有原生的界面地址，优先打开原生界面
        if (MyUtil.hasContent(info.getPlaceAndroidUrl())) {
            // This branch leaves the area page open, unlike the web branch below, which finishes
            // it.
            JumpMethod.AppUrlJumping(info.getPlaceAndroidUrl(),this);

        } else if (MyUtil.hasContent(info.getPlaceWapUrl())) {
            //如果可以打开H5地址，则打开H5
            Intent intent = new Intent(this, NativeWebViewActivity.class);
            intent.putExtra("url", info.getPlaceWapUrl());
            intent.putExtra("from", "area");
            intent.putExtra("bean", info);
            startActivityHasAnim(intent);
            finishHasAnim2();
        } else if (MyUtil.hasContent(info.getPlaceId())) {
            //如果可以打开二级界面，则打开二级界面
            placeId = info.getPlaceId();
            initialized();
        }
    }

    AreaListBean.DataInfo parentBean;
    ArrayList<AreaListBean.DataInfo> list=new ArrayList<>();
    /** The whole level as loaded. list holds the part of it that is shown. */
    ArrayList<AreaListBean.DataInfo> allList=list;
    /**
     * Holds 1, 2 or 3 for grades "0", "1" and "2" and is passed to the adapter to choose its
     * layout. It stays -1 until a known grade has been shown.
     */
    int type=-1;
    @Override
    public void loadDataSuccess(Object response, String tag) {
        // Only the first match's id is used. If the status is not "200" or data1 is null or empty,
        // no further request is made.
        if (tag.equals(areaListModel.TAG+"name")){
            AreaListBean areaListBean=(AreaListBean) response;
            if ("200".equals(areaListBean.getStatus())&&areaListBean.getData1()!=null&&areaListBean.getData1().size()>0){

                placeId=areaListBean.getData1().get(0).getPlaceId();
                initialized();
            }
        }
        // The two tags always differ, because one is the other with "name" appended, so at most
        // one branch runs for a response.
        if (tag.equals(areaListModel.TAG)){
            AreaListBean areaListBean=(AreaListBean) response;
            if ("200".equals(areaListBean.getStatus())){
                // When data1 is empty, a toast is shown and the previous list and parent stay.
                if (areaListBean.getData1()!=null&&areaListBean.getData1().size()>0){
                    // getData() is the parent of the new level, and null at the top. It drives
                    // the back buttons and the area header.
                    parentBean=areaListBean.getData();
                    list=areaListBean.getData1();
                    allList=list;
                    setAreaList();
                    // In this branch list is never empty, so the empty view always ends up hidden.
                    if (emptyView!=null){
                        if (list.size()==0){
                            emptyView.setVisibility(View.VISIBLE);
                        }else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                }else {
                    ContentUtil.makeToast(this,"暂无数据");
                }
            }
        }
    }

    /**
     * 设置区域菜单
     */
    private void setAreaList() {
        // All sections and views are hidden first, then the ones for this level's grade are shown.
        // The first item's grade decides the layout for the whole level, and a grade other than
        // "0", "1" or "2" leaves everything hidden.
        mSelRl1. setVisibility(View.GONE);
        mSelRl2. setVisibility(View.GONE);
        mSelRl3. setVisibility(View.GONE);
        mAreaRl. setVisibility(View.GONE);

        mLv.setVisibility(View.GONE);
        mGv1.setVisibility(View.GONE);
        mGv2.setVisibility(View.GONE);
        if (list.size()>0){
            //0-第一级区域
            if ("0".equals(list.get(0).getPlaceGrade())){
                mLv.setVisibility(View.VISIBLE);
                type=1;
                // A new adapter is built on every load, and the field is replaced too, so search
                // updates go to the adapter that is on screen.
                adapter =new AreaListAdapter(this,list,type);
                mLv.setAdapter(adapter);
                mSelRl1. setVisibility(View.VISIBLE);
                mCityTv. setText("重庆市");
            }else if ("1".equals(list.get(0).getPlaceGrade())){
                mGv1. setVisibility(View.VISIBLE);
                type=2;
                adapter =new AreaListAdapter(this,list,type);
                mGv1. setAdapter(adapter);
                mSelRl2. setVisibility(View.VISIBLE);
                // When there is no location, a fixed city name is shown instead.
                if (MyApplication.locationInfo!=null){
                    mCityTv2. setText(MyApplication.locationInfo.getCity());
                }else {
                    mCityTv2. setText("重庆市");
                }
                //如果父节点不为空
                if (parentBean!=null){
                    mAreaRl. setVisibility(View.VISIBLE);
                    mAreanameTv. setText(parentBean.getPlaceName());
                }
            }else if ("2".equals(list.get(0).getPlaceGrade())){
                mGv2. setVisibility(View.VISIBLE);
                type=3;
                adapter =new AreaListAdapter(this,list,type);
                mGv2.setAdapter(adapter);
                mSelRl3. setVisibility(View.VISIBLE);
                if (MyApplication.locationInfo!=null){
                    // Shows the city and district separated by a comma, e.g. "City, District".
                    mCityTv3. setText(MyApplication.locationInfo.getCity()+", "+MyApplication.locationInfo.getDistrict());
                }else {
                    mCityTv3. setText("重庆市");
                }
                //如果父节点不为空
                if (parentBean!=null){
                    mAreaRl. setVisibility(View.VISIBLE);
                    mAreanameTv. setText(parentBean.getPlaceName());
                }
            }
        }
    }

}
