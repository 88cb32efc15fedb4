/*
 * Fetches one page of the user's orders. It POSTs the user id, order tab index, page index and
 * page size as query parameters and returns a Flowable list of BaseOrderListBean with no status
 * envelope. The Retrofit service is created once per model instance from the inherited
 * networkManager, and no request goes out until the Flowable is subscribed.
 */
package com.daltaro.wenlvronghe.mvc.model.User;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.BaseOrderListBean;

import io.reactivex.Flowable;

import java.util.ArrayList;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 我的订单列表, orderType 为订单标签的序号(0 待审核, 1 待支付, 2 待参加, 3 历史)
 */
public class OrderListModel extends BaseModel {
    /**
     * TAG is the runtime class name; activities pass it to requestNetWorkData and compare it in
     * loadDataSuccess to route results.
     */
    public final String TAG=getClass().getName();
    OrderListService service=networkManager.getRetrofit("http://www.venue-portal.example").create(OrderListService.class);

    /**
     * All four arguments are strings sent as given; nothing here checks orderType against the tab
     * range.
     */
    public Flowable<ArrayList<BaseOrderListBean>> post(String userId,String orderType,String pageIndex,String pageNum){
        return service.getBeforeNews(userId, orderType, pageIndex, pageNum);
    }

    public interface OrderListService {
        /**
         * max-age=0 makes caches revalidate, so each page request reaches the server instead of
         * reusing an earlier list.
         */
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appUserOrder/userOrderList.do")
        Flowable<ArrayList<BaseOrderListBean>> getBeforeNews(@Query("userId") String userId, @Query("orderType") String orderType, @Query("pageIndex") String pageIndex, @Query("pageNum") String pageNum);
    }
}
