/*
 * Fetches one page of the personalized square feed for a user. The three arguments go straight
 * into the URL query string of a POST, and the reply arrives as a Flowable list of HomeSquareBean.
 */
package com.daltaro.wenlvronghe.mvc.model.Home;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.HomeSquareBean;

import io.reactivex.Flowable;

import java.util.ArrayList;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class HomeSquareModel extends BaseModel {
    public final String TAG = getClass().getName();
    HomeSquareService service = networkManager.getRetrofit("http://www.service.example").create(HomeSquareService.class);

    /**
     * Paging values are passed as strings and are not checked here. Retrofit leaves a null query
     * value out of the URL.
     */
    public Flowable<ArrayList<HomeSquareBean>> post(String userID, String pageIndex, String pageNum) {
        return service.getBeforeNews(userID, pageIndex, pageNum);
    }

    public interface HomeSquareService {
        @Headers("Cache-Control: public, max-age=" + 60)
        @POST("/wechat/getPersonalizeSquare.do")
        Flowable<ArrayList<HomeSquareBean>> getBeforeNews(
                @Query("userId") String userId,
                @Query("pageIndex") String pageIndex,
                @Query("pageNum") String pageNum
                );
    }
}
