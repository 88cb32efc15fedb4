/*
 * POSTs a user and activity pair to the collect endpoint and returns a ResultBean. It mirrors
 * CollectCancelModel and differs only in the endpoint path.
 */
package com.daltaro.wenlvronghe.mvc.model.Event;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * des:收藏数据信息
 */
public class CollectModel extends BaseModel {
    CollectModel.CollectService service = networkManager
            .getRetrofit("http://www.tourapp.example")
            .create(CollectModel.CollectService.class);

    public final String TAG = getClass().getName();

    /**
     * Arguments keep their order: userId first, then activityId.
     */
    public Flowable<ResultBean> post(String userId,
                                     String activityId) {


        return service.getBeforeNews(userId,activityId);

    }
    public interface CollectService {
        /**
         * Both identifiers travel as URL query parameters, and Retrofit leaves out any parameter
         * passed as null.
         */
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/appUserCollect/appCollectActivity.do")
        Flowable<ResultBean> getBeforeNews(@Query("userId") String userId,
                                           @Query("activityId") String activityId
        );
    }


}
