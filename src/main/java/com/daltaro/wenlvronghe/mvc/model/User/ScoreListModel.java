/*
 * Fetches one page of the user's points history as a ScoreBean by POSTing userId, pageIndex and
 * pageNum as query parameters. The Retrofit service is built when the model is constructed.
 * Nothing is sent until the Flowable returned by post is subscribed.
 */
package com.daltaro.wenlvronghe.mvc.model.User;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ScoreBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 我的积分明细
 */
public class ScoreListModel extends BaseModel {
    public final String TAG=getClass().getName();
    ScoreListService service=networkManager.getRetrofit("http://www.venue-portal.example").create(ScoreListService.class);

    /**
     * The response is a full ScoreBean, so callers read status and then data.list, both of which
     * may be null.
     */
    public Flowable<ScoreBean> post(String userId,String pageIndex,String pageNum){
        return service.getBeforeNews(userId, pageIndex, pageNum);
    }

    public interface ScoreListService {
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appUser/userIntegralList.do")
        Flowable<ScoreBean> getBeforeNews(@Query("userId") String userId, @Query("pageIndex") String pageIndex, @Query("pageNum") String pageNum);
    }
}
