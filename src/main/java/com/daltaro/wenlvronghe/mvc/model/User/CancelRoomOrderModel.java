/*
 * Calls removeAppRoomOrder for a user's room order, sending userId and roomOrderId as query
 * parameters and returning a ResultBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.User;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class CancelRoomOrderModel extends BaseModel {
    public final String TAG=getClass().getName();
    CancelRoomOrderService service=networkManager.getRetrofit("http://www.venue-portal.example").create(CancelRoomOrderService.class);

    /**
     * Unlike CancelEvnetOrderModel, this posts to the appUserVenue path with a roomOrderId rather
     * than an activityOrderId.
     */
    public Flowable<ResultBean> post(String userId,String roomOrderId){
        return service.getBeforeNews(userId, roomOrderId);
    }

    public interface CancelRoomOrderService {
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/appUserVenue/removeAppRoomOrder.do")
        Flowable<ResultBean> getBeforeNews(@Query("userId") String userId, @Query("roomOrderId") String roomOrderId);
    }
}
