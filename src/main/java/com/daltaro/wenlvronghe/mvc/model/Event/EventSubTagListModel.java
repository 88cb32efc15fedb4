/*
 * Loads the second-level activity tag list as an EventTagSubBean. Neither post nor
 * EventSubTagListService takes arguments, so every call POSTs to the same URL with no query string
 * or body.
 */
package com.daltaro.wenlvronghe.mvc.model.Event;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.EventTagSubBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * des:二级标签列表数据信息
 */
public class EventSubTagListModel extends BaseModel {
    EventSubTagListModel.EventSubTagListService service = networkManager
            .getRetrofit("http://www.tourapp.example")
            .create(EventSubTagListService.class);

    public final String TAG = getClass().getName();

    public Flowable<EventTagSubBean> post(
    ) {


        return service.getBeforeNews( );

    }
    public interface EventSubTagListService {
        /**
         * Each request carries Cache-Control max-age=3600, which is one hour.
         */
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/appActivity/appActivityListTagSub.do")
        Flowable<EventTagSubBean> getBeforeNews( );
    }


}
