/*
 * Requests a paged venue index list for a type and a Lat/Lon pair, sent as query parameters, and
 * returns a SpaceMapListBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.Space;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.SpaceMapListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class SpaceMapListModel extends BaseModel {
    public final String TAG = getClass().getName();
    SpaceMapListService service=networkManager.getRetrofit("http://www.venue-portal.example").create(SpaceMapListService.class);

    /**
     * The type argument goes out under the query name appType; Lat and Lon are sent with
     * capitalised names, in the same order they are passed here.
     */
    public Flowable<SpaceMapListBean> post(String type,String Lat,String Lon,String pageIndex,String pageNum){
        return service.getBeforeNews(type, Lat, Lon, pageIndex, pageNum);
    }

    public interface SpaceMapListService{
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appVenue/appVenueListIndex.do")
        Flowable<SpaceMapListBean> getBeforeNews(@Query("appType") String type,@Query("Lat") String Lat,@Query("Lon") String Lon,@Query("pageIndex") String pageIndex, @Query("pageNum") String pageNum);
    }
}
