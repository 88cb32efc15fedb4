/*
 * POSTs a user and activity pair to the delete want-to-go endpoint and returns a ResultBean.
 * ZanModel calls the sibling add endpoint with identical parameters.
 */
package com.daltaro.wenlvronghe.mvc.model.Event;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * des: 想去列表取消点赞
 */
public class ZanCancelModel extends BaseModel {
    ZanCancelModel.ZanCancelService service = networkManager
            .getRetrofit("http://www.tourapp.example")
            .create(ZanCancelModel.ZanCancelService.class);

    public final String TAG = getClass().getName();

    public Flowable<ResultBean> post(String userId,
                                     String activityId
    ) {


        // userId and activityId are forwarded in order as query parameters of a POST, and a null
        // argument is left out of the URL.
        return service.getBeforeNews(userId, activityId);

    }

    public interface ZanCancelService {
        /**
         * Sent with Cache-Control max-age=3600.
         */
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/appActivity/deleteActivityUserWantgo.do")
        Flowable<ResultBean> getBeforeNews(@Query("userId") String userId,
                                           @Query("activityId") String activityId);
    }


}
