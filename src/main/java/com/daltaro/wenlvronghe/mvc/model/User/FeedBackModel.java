/*
 * Submits feedback for a user by POSTing userId, feedContent and feedImgs as query parameters to
 * appFeedInformation, returning a ResultBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.User;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class FeedBackModel extends BaseModel {
    public final String TAG=getClass().getName();
    RoomOrderDetailService service=networkManager.getRetrofit("http://www.venue-portal.example").create(RoomOrderDetailService.class);

    public Flowable<ResultBean> post(String userId,String feedContent,String feedImgs){
        // feedImgs is sent under the query name feedImgUrl; the content travels in the URL query,
        // URL-encoded by Retrofit.
        return service.getBeforeNews(userId,feedContent,feedImgs);
    }

    public interface RoomOrderDetailService{
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/appUser/appFeedInformation.do")
        Flowable<ResultBean> getBeforeNews(@Query("userId") String userId, @Query("feedContent") String feedContent, @Query("feedImgUrl") String feedImgs);
    }
}
