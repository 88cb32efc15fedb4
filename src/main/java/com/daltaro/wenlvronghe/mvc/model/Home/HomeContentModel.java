/*
 * Requests personalized home content for one user by sending the user id as a URL query parameter
 * of a POST, and returns the reply as a Flowable list of HomeContentBean.
 */
package com.daltaro.wenlvronghe.mvc.model.Home;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.HomeContentBean;

import io.reactivex.Flowable;

import java.util.ArrayList;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class HomeContentModel extends BaseModel {
    public final String TAG = getClass().getName();
    HomeContentService service = networkManager.getRetrofit("http://www.service.example").create(HomeContentService.class);

    public Flowable<ArrayList<HomeContentBean>> post(String userID) {
        return service.getBeforeNews(userID);
    }

    public interface HomeContentService {
        /**
         * The header goes out as max-age=60, but OkHttp's built-in cache stores no POST responses,
         * so that cache never answers this call.
         */
        @Headers("Cache-Control: public, max-age=" + 60)
        @POST("/wechat/getPersonalizeContent.do")
        Flowable<ArrayList<HomeContentBean>> getBeforeNews(
                @Query("userId") String userId
        );
    }
}
