/*
 * Calls the appDeleteVenueUserWantgo endpoint for a userId and venueId sent as query parameters,
 * returning the server's ResultBean as a Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.Space;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class ZanSpaceCancelModel extends BaseModel {
    public final String TAG=getClass().getName();
    ZanCancelService service=networkManager.getRetrofit("http://www.venue-portal.example").create(ZanCancelService.class);

    /**
     * Argument order is userId then venueId, the reverse of SpaceDetailModel.post, so callers must
     * not swap them.
     */
    public Flowable<ResultBean> post(String userId,String venueId){
        return service.getBeforeNews(userId, venueId);
    }

    public interface ZanCancelService{
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/appVenue/appDeleteVenueUserWantgo.do")
        Flowable<ResultBean> getBeforeNews(@Query("userId") String userId, @Query("venueId") String venueId);
    }
}
