/*
 * Fetches the detail of one activity order for a user by POSTing userId and activityOrderId as
 * query parameters to userActivityOrderDetail, returning an OrderDetailEventBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.User;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.OrderDetailEventBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class EventOrderDetailModel extends BaseModel {
    public final String TAG=getClass().getName();
    EventOrderDetailService service=networkManager.getRetrofit("http://www.venue-portal.example").create(EventOrderDetailService.class);

    /**
     * Takes the same two ids as CancelEvnetOrderModel.post, in the same order, so one pair of
     * values serves both calls.
     */
    public Flowable<OrderDetailEventBean> post(String userId,String activityOrderId){
        return service.getBeforeNews(userId, activityOrderId);
    }

    public interface EventOrderDetailService {
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/appUserOrder/userActivityOrderDetail.do")
        Flowable<OrderDetailEventBean> getBeforeNews(@Query("userId") String userId, @Query("activityOrderId") String activityOrderId);
    }
}
