package com.daltaro.wenlvronghe.application;

import android.graphics.Bitmap;

import com.daltaro.wenlvronghe.entity.CityBean;

/**
 * 界面之间共享的状态
 */
public class StaticBean {
    /**
     * 活动页的地区已改变
     */
    public static boolean isActivityAreaIdChanged;
    /**
     * 空间页的地区已改变
     */
    public static boolean isSpaceAreaIdChanged;
    /**
     * 用户标签已修改，活动页需重新加载标签
     */
    public static boolean isNeedUpdata_fixtag;
    /**
     * 订单已改变，订单列表需刷新
     */
    public static boolean isneedUpdataOrderList;
    /**
     * 列表进入详情时共享元素动画的图片
     */
    public static Bitmap AnimationBitMap;
    /**
     * 选中的区县
     */
    public static CityBean.DataBean.DictListBean Space_List_Bean;
}
