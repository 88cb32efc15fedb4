/*
 * Requests the event list of a single activity as a KillListBean, sending activityId as the only
 * query parameter of a POST through KillListService.
 */
package com.daltaro.wenlvronghe.mvc.model.Event;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.KillListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * des:杀秒列表
 */
public class KillListModel extends BaseModel {
    KillListModel.KillListService service = networkManager
            .getRetrofit("http://www.tourapp.example")
            .create(KillListModel.KillListService.class);

    public final String TAG = getClass().getName();

    /**
     * Retrofit omits a null activityId from the URL, so in that case the request goes out with no
     * parameters.
     */
    public Flowable<KillListBean> post(String activityId) {


        return service.getBeforeNews(activityId);

    }

    public interface KillListService {
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appActivity/appActivityEventList.do")
        Flowable<KillListBean> getBeforeNews(@Query("activityId") String activityId
        );
    }


}
