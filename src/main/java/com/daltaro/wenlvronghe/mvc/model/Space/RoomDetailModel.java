/*
 * Fetches one room's detail by POSTing its id as a query parameter, and returns the reply as a
 * RoomDetailBean Flowable with no transformation in between.
 */
package com.daltaro.wenlvronghe.mvc.model.Space;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.RoomDetailBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class RoomDetailModel extends BaseModel {
    public final String TAG = getClass().getName();

    RoomDetailService service = networkManager.getRetrofit("http://www.service.example").create(RoomDetailService.class);

    public Flowable<RoomDetailBean> post(String roomId) {
        return service.getBeforeNews(roomId);
    }

    public interface RoomDetailService {
        /**
         * max-age=0 is sent as written; OkHttp's own cache never stores POST replies.
         */
        @Headers("Cache-Control: public, max-age=" + 0)
        @POST("/appRoom/roomAppDetail.do")
        Flowable<RoomDetailBean> getBeforeNews(
                @Query("roomId") String roomId
        );
    }
}
