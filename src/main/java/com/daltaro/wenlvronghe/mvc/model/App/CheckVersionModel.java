/*
 * Sends a mobile type and version number to the version-check endpoint and returns the
 * AppVersionBean reply as a stream. The constructor fills the inherited TAG and builds the
 * Retrofit service that post forwards to.
 */
package com.daltaro.wenlvronghe.mvc.model.App;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.AppVersionBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class CheckVersionModel extends BaseModel{
    App_CheckVersionService service;

    public CheckVersionModel() {
        TAG = getClass().getName();
        service = networkManager.getRetrofit("http://www.culture-app.example").create(App_CheckVersionService.class);
    }

    public interface App_CheckVersionService {

        /**
         * Under HTTP rules, a request max-age of 3600 lets a cache answer with a stored reply up
         * to an hour old.
         */
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/appUser/checkAppVersionNo.do")
        Flowable<AppVersionBean> getBeforeNews(@Query("mobileType") String mobileType,
                                               @Query("versionNo") String versionNo);
    }

    public Flowable<AppVersionBean> post(String mobileType,String versionNo){
        return service.getBeforeNews(mobileType,versionNo);
    }

}
