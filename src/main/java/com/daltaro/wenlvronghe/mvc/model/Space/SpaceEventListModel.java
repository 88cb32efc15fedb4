/*
 * Requests one page of a venue's activity list, passing venueId, pageIndex and pageNum straight
 * through as query parameters and returning an EventListBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.Space;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.EventListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class SpaceEventListModel extends BaseModel {
    public final String TAG=getClass().getName();
    SpaceEventListService service=networkManager.getRetrofit("http://www.venue-portal.example").create(SpaceEventListService.class);

    /**
     * Paging values stay strings and are sent as given; the call only happens once the returned
     * Flowable is subscribed to.
     */
    public Flowable<EventListBean> post(String venueId,String pageIndex,String pageNum){
        return service.getBeforeNews(venueId, pageIndex, pageNum);
    }

    public interface SpaceEventListService {
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appVenue/venueAppCmsActivity.do")
        Flowable<EventListBean> getBeforeNews(@Query("venueId") String venueId, @Query("pageIndex") String pageIndex, @Query("pageNum") String pageNum);
    }
}
