/*
 * POSTs an activityId to the browse-count endpoint and returns the server's ResultBean. post
 * forwards the id as the single query parameter through LookNumService.
 */
package com.daltaro.wenlvronghe.mvc.model.Event;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * des:浏览数据信息
 */
public class LookNumModel extends BaseModel {
    LookNumModel.LookNumService service = networkManager
            .getRetrofit("http://www.tourapp.example")
            .create(LookNumService.class);

    public final String TAG = getClass().getName();

    /**
     * Nothing is sent unless the Flowable is subscribed, and each subscription sends another
     * request.
     */
    public Flowable<ResultBean> post(String activityId) {


        return service.getBeforeNews(activityId);

    }

    public interface LookNumService {
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appActivity/appCmsActivityBrowseCount.do")
        Flowable<ResultBean> getBeforeNews(@Query("activityId") String activityId
        );
    }


}
