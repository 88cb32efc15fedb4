/*
 * Fetches one page of advertisement recommendations for a tag as a BannerEventBean. post forwards
 * its three strings unchanged to the Retrofit-generated BannerEventService, which sends them as
 * query parameters of a POST.
 */
package com.daltaro.wenlvronghe.mvc.model.Event;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.BannerEventBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * des:广告推荐数据信息
 */
public class BannerEventModel extends BaseModel {
    /**
     * Created per instance in a field initializer, which runs after the BaseModel constructor, so
     * networkManager must already be set by then.
     */
    BannerEventModel.BannerEventService service = networkManager
            .getRetrofit("http://www.tourapp.example")
            .create(BannerEventModel.BannerEventService.class);

    public final String TAG = getClass().getName();

    /**
     * No request is sent until the returned Flowable is subscribed.
     */
    public Flowable<BannerEventBean> post(String tagId,
                                          String pageIndex,String pageNum) {


        return service.getBeforeNews(tagId,pageIndex,pageNum);

    }
    public interface BannerEventService {
        @Headers("Cache-Control: public, max-age=60")
        @POST("/appActivity/appAdvertRecommendList.do")
        Flowable<BannerEventBean> getBeforeNews(@Query("tagId") String tagId,
                                                @Query("pageIndex") String pageIndex,
                                                @Query("pageNum") String pageNum
        );
    }


}
