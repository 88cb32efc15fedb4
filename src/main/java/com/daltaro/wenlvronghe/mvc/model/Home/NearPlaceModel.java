/*
 * Looks up a place by its code with one POST that carries the code as a query parameter, and
 * returns the result as a PlaceListBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.Home;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.PlaceListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class NearPlaceModel extends BaseModel {
    public final String TAG = getClass().getName();
    NearPlaceService service = networkManager.getRetrofit("http://www.service.example").create(NearPlaceService.class);

    public Flowable<PlaceListBean> post(String placeCode) {
        return service.getBeforeNews(placeCode);
    }

    public interface NearPlaceService {
        /**
         * The header reads max-age=3600; it is passed on unchanged, since OkHttp's own cache does
         * not store POST responses.
         */
        @Headers("Cache-Control: public, max-age=" + 3600)
        @POST("/wechat/getPlaceInfoByCode.do")
        Flowable<PlaceListBean> getBeforeNews(
                @Query("placeCode") String placeCode);
    }
}
