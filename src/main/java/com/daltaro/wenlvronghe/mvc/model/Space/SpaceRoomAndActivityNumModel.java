/*
 * Fetches the count information for one venue by POSTing its venueId as a query parameter and
 * returning a SpaceRoomAndActivityNumBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.Space;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.SpaceRoomAndActivityNumBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class SpaceRoomAndActivityNumModel extends BaseModel {
    public final String TAG=getClass().getName();
    SpaceRoomAndActivityNumService service=networkManager.getRetrofit("http://www.venue-portal.example").create(SpaceRoomAndActivityNumService.class);

    public Flowable<SpaceRoomAndActivityNumBean> post(String venueId){
        return service.getBeforeNews(venueId);
    }

    public interface SpaceRoomAndActivityNumService {
        /**
         * Unlike the other venue requests, which send max-age=0, this header allows a response up
         * to 60 seconds old.
         */
        @Headers("Cache-Control: public, max-age=60")
        @POST("/appVenue/appVenueCountInfo.do")
        Flowable<SpaceRoomAndActivityNumBean> getBeforeNews(@Query("venueId") String venueId);
    }
}
