/*
 * POSTs a user id, room id and booking id as query parameters to the room-book endpoint and
 * returns the reply as a RoomOrderBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.Space;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.RoomOrderBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class RoomOrderModel extends BaseModel {
    public final String TAG = getClass().getName();


    RoomOrderService service = networkManager.getRetrofit("http://www.service.example").create(RoomOrderService.class);

    public Flowable<RoomOrderBean> post(String userId, String roomId, String bookId) {
        // The three ids are positional strings in the order userId, roomId, bookId. The Retrofit
        // Flowable sends nothing until it is subscribed.
        return service.getBeforeNews(userId, roomId, bookId);
    }

    public interface RoomOrderService {
        @Headers("Cache-Control: public, max-age=" + 0)
        @POST("/appRoom/roomBook.do")
        Flowable<RoomOrderBean> getBeforeNews(
                @Query("userId") String userId,
                @Query("roomId") String roomId,
                @Query("bookId") String bookId
        );
    }
}
