/*
 * POSTs a user and activity pair to the add want-to-go endpoint and returns a ResultBean, sending
 * userId and activityId as query parameters through ZanService.
 */
package com.daltaro.wenlvronghe.mvc.model.Event;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * des: 想去列表点赞
 */
public class ZanModel extends BaseModel {
    ZanModel.ZanService service = networkManager
            .getRetrofit("http://www.tourapp.example")
            .create(ZanModel.ZanService.class);

    public final String TAG = getClass().getName();

    /**
     * Argument order is userId, then activityId. Both are plain strings, so swapped values would
     * still compile.
     */
    public Flowable<ResultBean> post(String userId,
                                     String activityId
    ) {


        return service.getBeforeNews(userId,activityId);

    }

    public interface ZanService {
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/appActivity/appAddActivityUserWantgo.do")
        Flowable<ResultBean> getBeforeNews(@Query("userId") String userId,
                                           @Query("activityId") String activityId);
    }


}
