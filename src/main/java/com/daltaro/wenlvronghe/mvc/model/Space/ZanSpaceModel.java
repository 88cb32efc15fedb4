/*
 * Calls the appAddVenueUserWantgo endpoint with userId and venueId as query parameters, the
 * counterpart of ZanSpaceCancelModel's delete call, and returns a ResultBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.Space;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class ZanSpaceModel extends BaseModel {
    public final String TAG=getClass().getName();
    ZanService service=networkManager.getRetrofit("http://www.venue-portal.example").create(ZanService.class);

    public Flowable<ResultBean> post(String userId,String venueId){
        return service.getBeforeNews(userId, venueId);
    }

    public interface ZanService{
        /**
         * The header allows a response up to 3600 seconds old, the same value the cancel call
         * sends.
         */
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/appVenue/appAddVenueUserWantgo.do")
        Flowable<ResultBean> getBeforeNews(@Query("userId") String userId, @Query("venueId") String venueId);
    }
}
