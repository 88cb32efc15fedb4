/*
 * Requests an image record for a version, a screen width and height, and a city code, and returns
 * a ResultBean stream. The constructor fills the inherited TAG and creates the Retrofit service,
 * and post passes its four strings to that service in the same order.
 */
package com.daltaro.wenlvronghe.mvc.model.App;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class GetAdverImgModel extends BaseModel {
    App_GetAdvertImgService service;

    public GetAdverImgModel() {
        TAG = getClass().getName();  //获取当前类名
        service = networkManager.getRetrofit("http://www.culture-app.example").create(App_GetAdvertImgService.class);
    }

    public interface App_GetAdvertImgService {

        /**
         * Every value goes into the URL query string even though this is a POST, so the request
         * carries no form or JSON body.
         */
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appUser/getMobileImage.do")
        Flowable<ResultBean> getBeforeNews(@Query("versionNo") String versionNo,
                                           @Query("width") String width,
                                           @Query("height") String height,
                                           @Query("cityCode") String cityCode);
    }

    public Flowable<ResultBean> post(String versionNo, String width, String height, String cityCode) {
        return service.getBeforeNews(versionNo, width, height, cityCode);
    }
}
