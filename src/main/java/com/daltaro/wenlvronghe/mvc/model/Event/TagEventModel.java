/*
 * Fetches the activity tag list for a user as an EventTagBean by sending userId as the single
 * query parameter of a POST through TagEventService.
 */
package com.daltaro.wenlvronghe.mvc.model.Event;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.EventTagBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * des:标签数据信息
 */
public class TagEventModel extends BaseModel {
    TagEventModel.TagEventService service = networkManager
            .getRetrofit("http://www.tourapp.example")
            .create(TagEventService.class);

    public final String TAG = getClass().getName();

    /**
     * Returns a cold Flowable: the request runs once per subscription, and failures arrive through
     * onError.
     */
    public Flowable<EventTagBean> post(String userId) {


        return service.getBeforeNews(userId);

    }



    public interface TagEventService {
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appActivity/appActivityTagList.do")
        Flowable<EventTagBean> getBeforeNews(@Query("userId") String userId
        );
    }


}
