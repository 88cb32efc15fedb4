/*
 * Sends the room-order confirmation POST. post passes the user id, booking id, order name and
 * phone, purpose, tuserId and tuserName into the query string and returns a RoomBookInfoBean
 * Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.Space;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.RoomBookInfoBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class RoomBookInfoModel extends BaseModel {
    public final String TAG = getClass().getName();

    RoomBookInfoService service = networkManager.getRetrofit("http://www.service.example").create(RoomBookInfoService.class);

    /**
     * All seven values are positional strings of one type, so the compiler cannot catch a swapped
     * pair. Retrofit omits any null from the query string.
     */
    public Flowable<RoomBookInfoBean> post(String userId, String bookId, String orderName, String orderTel, String purpose, String tuserId, String tuserName) {
        return service.getBeforeNews(userId, bookId, orderName, orderTel, purpose, tuserId, tuserName);
    }

    public interface RoomBookInfoService {
        @Headers("Cache-Control: public, max-age=" + 0)
        @POST("/appRoom/roomOrderConfirm.do")
        Flowable<RoomBookInfoBean> getBeforeNews(
                @Query("userId") String userId,
                @Query("bookId") String bookId,
                @Query("orderName") String orderName,
                @Query("orderTel") String orderTel,
                @Query("purpose") String purpose,
                @Query("tuserId") String tuserId,
                @Query("tuserName") String tuserName
        );
    }
}
