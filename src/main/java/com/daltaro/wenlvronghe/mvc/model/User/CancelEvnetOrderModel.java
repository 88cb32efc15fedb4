/*
 * Calls removeAppActivity for a user's activity order, sending userId and activityOrderId as query
 * parameters and returning a ResultBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.User;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class CancelEvnetOrderModel extends BaseModel {
    public final String TAG=getClass().getName();
    CancelEvnetOrderService service=networkManager.getRetrofit("http://www.venue-portal.example").create(CancelEvnetOrderService.class);

    /**
     * Both ids are strings passed through unchanged; the request is sent only when the returned
     * Flowable is subscribed, and again on each further subscription.
     */
    public Flowable<ResultBean> post(String userId,String activityOrderId){
        return service.getBeforeNews(userId,activityOrderId);
    }

    public interface CancelEvnetOrderService {
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/appUserActivity/removeAppActivity.do")
        Flowable<ResultBean> getBeforeNews(@Query("userId") String userId, @Query("activityOrderId") String activityOrderId);
    }
}
