/*
 * Loads one page of the want-to-go list for an activity as a ZanListBean. post passes activityId
 * and the paging strings unchanged to ZanNumService, which sends them as query parameters of a
 * POST.
 */
package com.daltaro.wenlvronghe.mvc.model.Event;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ZanListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * des: 想去列表
 */
public class ZanNumModel extends BaseModel {
    ZanNumModel.ZanNumService service = networkManager
            .getRetrofit("http://www.tourapp.example")
            .create(ZanNumModel.ZanNumService.class);

    public final String TAG = getClass().getName();

    /**
     * For example, activityId "5", pageIndex "2" and pageNum "20" produce
     * activityId=5&pageIndex=2&pageNum=20 on the request URL.
     */
    public Flowable<ZanListBean> post(String activityId,
                                      String pageIndex,
                                      String pageNum) {


        return service.getBeforeNews(activityId,pageIndex,pageNum);

    }

    public interface ZanNumService {
        /**
         * Sent with max-age=0 on every request.
         */
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appActivity/appCmsActivityUserWantgoList.do")
        Flowable<ZanListBean> getBeforeNews(@Query("activityId") String activityId,
                                            @Query("pageIndex") String pageIndex,
                                            @Query("pageNum") String pageNum
        );
    }


}
