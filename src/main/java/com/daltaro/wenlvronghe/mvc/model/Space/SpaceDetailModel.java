/*
 * Fetches one venue's detail by POSTing venueId and userId as URL query parameters and hands back
 * the parsed SpaceDetailBean as a Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.Space;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.SpaceDetailBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class SpaceDetailModel extends BaseModel {
    public final String TAG=getClass().getName();
    /**
     * Created in a field initializer, which runs after the BaseModel constructor, so
     * networkManager must already be set by then.
     */
    SpaceDetailService service=networkManager.getRetrofit("http://www.venue-portal.example").create(SpaceDetailService.class);

    public Flowable<SpaceDetailBean> post(String venueId,String userId){
        return service.getBeforeNews(venueId, userId);
    }



    public interface SpaceDetailService{
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appVenue/cmsVenueAppDetail.do?")
        Flowable<SpaceDetailBean> getBeforeNews(@Query("venueId") String venueId, @Query("userId") String userId);
    }
}
