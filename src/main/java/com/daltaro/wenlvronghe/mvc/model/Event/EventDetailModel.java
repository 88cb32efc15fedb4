/*
 * Retrieves the detail record of one activity for a given user as an EventDetailBean by passing
 * activityId and userId to EventDetailService as POST query parameters.
 */
package com.daltaro.wenlvronghe.mvc.model.Event;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.EventDetailBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * des:活动详情数据信息
 */
public class EventDetailModel extends BaseModel {
    EventDetailModel.EventDetailService service = networkManager
            .getRetrofit("http://www.tourapp.example")
            .create(EventDetailService.class);

    public final String TAG = getClass().getName();

    /**
     * Argument order is activityId then userId, the reverse of the collect and want-to-go models.
     */
    public Flowable<EventDetailBean> post(String activityId,String userId ) {


        return service.getBeforeNews(activityId,userId);

    }

    public interface EventDetailService {
        /**
         * max-age=0 is attached to every detail request.
         */
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appActivity/cmsActivityAppDetail.do?")
        Flowable<EventDetailBean> getBeforeNews(@Query("activityId") String activityId, @Query("userId") String userId);
    }


}
