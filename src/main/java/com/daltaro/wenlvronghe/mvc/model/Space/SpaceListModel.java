/*
 * Queries a filtered, sorted, paged venue list for a user, forwarding thirteen string arguments in
 * order as query parameters of one POST and returning a SpaceListBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.Space;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.SpaceListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class SpaceListModel extends BaseModel {
    public final String TAG=getClass().getName();
    SpaceListService service=networkManager.getRetrofit("http://www.venue-portal.example").create(SpaceListService.class);

    /**
     * Arguments are forwarded by position, so the order here must match the service method;
     * several are renamed on the wire: orderType goes out as sortType, lat and lon as Lat and Lon,
     * cityParam as venueCity and areaParam as venueTown.
     */
    public Flowable<SpaceListBean> post(String userId,String venuetype,String venueArea,String venueMood
            ,String orderType,String venueIsReserve,String lat,String lon,String pageIndex,String pageNum,
                                        String cityParam,String areaParam,String areaParamSource){
        return service.getBeforeNews(userId, venuetype, venueArea, venueMood, orderType, venueIsReserve, lat,lon,
                pageIndex, pageNum, cityParam, areaParam, areaParamSource);
    }

    public interface SpaceListService{
        /**
         * Query names are sent exactly as written in the annotations, so Lat and Lon go out with a
         * capital first letter while the others start lowercase.
         */
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appVenue/appVenueList.do")
        Flowable<SpaceListBean> getBeforeNews(@Query("userId") String userId, @Query("venueType") String venueType, @Query("venueArea") String venueArea,
                                             @Query("venueMood") String venueMood, @Query("sortType") String sortType, @Query("venueIsReserve") String venueIsReserve,
                                             @Query("Lat") String Lat,@Query("Lon") String Lon,@Query("pageIndex") String pageIndex, @Query("pageNum") String pageNum,
                                             @Query("venueCity") String venueCity, @Query("venueTown") String venueTown, @Query("areaParamSource") String areaParamSource);
    }

}
