/*
 * POSTs a user and activity pair to the delete-collect endpoint and returns the server's
 * ResultBean. post passes userId and activityId through to CollectCancelService, which puts them
 * in the request URL's query string.
 */
package com.daltaro.wenlvronghe.mvc.model.Event;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * des:取消收藏数据
 */
public class CollectCancelModel extends BaseModel {
    CollectCancelModel.CollectCancelService service = networkManager
            .getRetrofit("http://www.tourapp.example")
            .create(CollectCancelModel.CollectCancelService.class);

    public final String TAG = getClass().getName();

    /**
     * Each subscription to the returned Flowable issues a fresh request, and HTTP or network
     * failures reach the subscriber as errors.
     */
    public Flowable<ResultBean> post(String userId,
                                     String activityId) {


        return service.getBeforeNews(userId,activityId);

    }
    public interface CollectCancelService {
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/appUserCollect/appDelCollectActivity.do")
        Flowable<ResultBean> getBeforeNews(@Query("userId") String userId,
                                           @Query("activityId") String activityId
        );
    }


}
