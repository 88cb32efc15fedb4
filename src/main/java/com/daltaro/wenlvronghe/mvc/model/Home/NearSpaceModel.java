/*
 * Pages through nearby venues. The coordinates and paging strings pass unchanged from post into
 * the query string of a POST, and the reply is parsed as SpaceListBean.
 */
package com.daltaro.wenlvronghe.mvc.model.Home;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.SpaceListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class NearSpaceModel extends BaseModel {
    public final String TAG = getClass().getName();
    NearSpaceService service = networkManager.getRetrofit("http://www.service.example").create(NearSpaceService.class);

    public Flowable<SpaceListBean> post(String Lat, String Lon, String pageIndex, String pageNum) {
        // Lat and Lon go out under those capitalized names. All four values are positional
        // strings, so swapped arguments compile and send the wrong values.
        return service.getBeforeNews(Lat, Lon, pageIndex, pageNum);
    }

    public interface NearSpaceService {
        @Headers("Cache-Control: public, max-age=" + 3600)
        @POST("/wechatVenue/wcNearVenueList.do")
        Flowable<SpaceListBean> getBeforeNews(
                @Query("Lat") String Lat,
                @Query("Lon") String Lon,
                @Query("pageIndex") String pageIndex,
                @Query("pageNum") String pageNum
        );
    }
}
