/*
 * Lists nearby activities page by page. post forwards the sort code, coordinates and paging values
 * into the query string of a POST and returns an EventListBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.Home;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.EventListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class NearEventModel extends BaseModel {
    public final String TAG = getClass().getName();
    NearEventService service = networkManager.getRetrofit("http://www.service.example").create(NearEventService.class);

    /**
     * sortCode is sent under the query name sortType. The arguments are positional strings, so
     * their order must match the interface.
     */
    public Flowable<EventListBean> post(String sortCode, String Lat, String Lon, String pageIndex, String pageNum) {
        return service.getBeforeNews(sortCode, Lat, Lon, pageIndex, pageNum);
    }

    public interface NearEventService {
        /**
         * 3600 is sent as max-age, but OkHttp's built-in cache keeps no POST replies.
         */
        @Headers("Cache-Control: public, max-age=" + 3600)
        @POST("/wechatActivity/wcNearActivityList.do")
        Flowable<EventListBean> getBeforeNews(
                @Query("sortType") String sortType,
                @Query("Lat") String Lat,
                @Query("Lon") String Lon,
                @Query("pageIndex") String pageIndex,
                @Query("pageNum") String pageNum
        );
    }
}
