/*
 * Fetches one page of a user's collected activities from userAppCollectAct, sending userId,
 * pageIndex and pageNum as query parameters and returning a CollectEventListBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.User;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.CollectEventListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class CollectEventListModel extends BaseModel {
    public final String TAG=getClass().getName();
    CollectEventListService service=networkManager.getRetrofit("http://www.venue-portal.example").create(CollectEventListService.class);

    public Flowable<CollectEventListBean> post(String userId,String pageIndex,String pageNum){
        return service.getBeforeNews(userId, pageIndex, pageNum);
    }

    public interface CollectEventListService {
        /**
         * The header allows a response up to an hour old, whereas the venue list calls send
         * max-age=0.
         */
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/appUserCollect/userAppCollectAct.do")
        Flowable<CollectEventListBean> getBeforeNews(@Query("userId") String userId, @Query("pageIndex") String pageIndex, @Query("pageNum") String pageNum);
    }
}
