/*
 * Asks the server about an app version for a given mobile type. Both values are sent as query
 * parameters of a POST, and the reply is an AppVersionBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.Sample;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.AppVersionBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class CheckVersionModel extends BaseModel {
    App_CheckVersionService service;

    /**
     * Unlike the other models, this class sets the inherited TAG and builds the proxy in the
     * constructor body. That body runs after BaseModel's constructor, so networkManager is
     * available there.
     */
    public CheckVersionModel() {
        TAG = getClass().getName();
        service = networkManager.getRetrofit("http://www.service.example").create(App_CheckVersionService.class);
    }

    public Flowable<AppVersionBean> post(String mobileType, String versionNo) {
        return service.getBeforeNews(mobileType, versionNo);
    }

    public interface App_CheckVersionService {
        @Headers("Cache-Control: public, max-age=" + 0)
        @POST("/appUser/checkAppVersionNo.do")
        Flowable<AppVersionBean> getBeforeNews(
                @Query("mobileType") String mobileType,
                @Query("versionNo") String versionNo
        );
    }
}
