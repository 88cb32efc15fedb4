/*
 * Sends a place's id, code and name to the place-info endpoint and returns the AreaListBean reply
 * as a stream. The nested Retrofit interface describes the request, the field holds its generated
 * implementation, and post forwards to it.
 */
package com.daltaro.wenlvronghe.mvc.model.App;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.AreaListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class AreaListChangeModel extends BaseModel {
    /**
     * Declaring TAG here hides the inherited TAG, so code that holds this object as a BaseModel
     * reads the base field instead.
     */
    public final String TAG = getClass().getName(); //获取当前类名

    /**
     * Field initializers run after BaseModel's construction, so networkManager must already be set
     * by then.
     */
    AreaListService service = networkManager.getRetrofit("http://www.culture-app.example").create(AreaListService.class);

    public interface AreaListService {

        @Headers("Cache-Control: public, max-age=0")
        @POST("/appIndex/getPlaceInfo.do")
        Flowable<AreaListBean> getBeforeNews(@Query("placeId") String placeId, @Query("placeCode") String placeCode,
                                             @Query("placeName") String placeName);
    }

    public Flowable<AreaListBean> post(String placeId, String placeCode, String placeName) {
        return service.getBeforeNews(placeId, placeCode, placeName);
    }
}
