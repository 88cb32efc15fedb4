/*
 * Reports a shared link for a user by POSTing userId and shareLink as query parameters to
 * forwardingIntegral, returning a ResultBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.User;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class AddScoreShareModel extends BaseModel {
    public final String TAG=getClass().getName();
    AddScoreShareService service=networkManager.getRetrofit("http://www.venue-portal.example").create(AddScoreShareService.class);

    /**
     * shareLink goes into the URL query, so Retrofit URL-encodes it; a link containing & or ?
     * still arrives as one value.
     */
    public Flowable<ResultBean> post(String userId,String shareLink){
        return service.getBeforeNews(userId,shareLink);
    }

    public interface AddScoreShareService {
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/appUser/forwardingIntegral.do")
        Flowable<ResultBean> getBeforeNews(@Query("userId") String userId, @Query("shareLink") String shareLink);
    }
}
