/*
 * Requests one page of a venue's rooms, sending venueId, pageIndex and pageNum as query parameters
 * and returning a SpaceRoomListBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.Space;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.SpaceRoomListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class SpaceRoomListModel extends BaseModel {
    public final String TAG=getClass().getName();
    SpaceRoomListService service=networkManager.getRetrofit("http://www.venue-portal.example").create(SpaceRoomListService.class);

    public Flowable<SpaceRoomListBean> post(String venueId,String pageIndex,String pageNum){
        return service.getBeforeNews(venueId,pageIndex, pageNum);
    }

    public interface SpaceRoomListService {
        /**
         * max-age=0 in the request header asks for a response no older than zero seconds, so any
         * cached copy would need revalidating.
         */
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appVenue/activityAppRoom.do")
        Flowable<SpaceRoomListBean> getBeforeNews(@Query("venueId") String venueId, @Query("pageIndex") String pageIndex, @Query("pageNum") String pageNum);
    }
}
