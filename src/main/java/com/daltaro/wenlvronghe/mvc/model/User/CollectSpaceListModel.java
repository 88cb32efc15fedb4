/*
 * Fetches one page of a user's collected venues from userAppCollectVen, with the same userId,
 * pageIndex and pageNum query parameters as CollectEventListModel, and returns a
 * CollectSpaceListBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.User;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.CollectSpaceListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class CollectSpaceListModel extends BaseModel {
    public final String TAG=getClass().getName();
    CollectSpaceListService service=networkManager.getRetrofit("http://www.venue-portal.example").create(CollectSpaceListService.class);

    /**
     * Paging arguments are strings, so callers convert page numbers themselves, for example
     * passing page 2 as "2".
     */
    public Flowable<CollectSpaceListBean> post(String userId,String pageIndex,String pageNum){
        return service.getBeforeNews(userId, pageIndex, pageNum);
    }

    public interface CollectSpaceListService {
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/appUserCollect/userAppCollectVen.do")
        Flowable<CollectSpaceListBean> getBeforeNews(@Query("userId") String userId, @Query("pageIndex") String pageIndex, @Query("pageNum") String pageNum);
    }
}
