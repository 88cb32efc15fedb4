/*
 * Requests a page from the appVenueUserWantgoList endpoint for a venue, sending venueId, pageIndex
 * and pageNum as query parameters and returning a ZanListBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.Space;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ZanListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class ZanSpaceNumModel extends BaseModel {
    public final String TAG=getClass().getName();
    ZanNumService service=networkManager.getRetrofit("http://www.venue-portal.example").create(ZanNumService.class);

    /**
     * Subscribing to the returned Flowable triggers the request, once per subscription;
     * re-subscribing for the same page sends it again.
     */
    public Flowable<ZanListBean> post(String venueId,String pageIndex,String pageNum){
        return service.getBeforeNews(venueId, pageIndex, pageNum);
    }

    public interface ZanNumService{
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appVenue/appVenueUserWantgoList.do")
        Flowable<ZanListBean> getBeforeNews(@Query("venueId") String venueId,@Query("pageIndex") String pageIndex,@Query("pageNum") String pageNum);
    }
}
