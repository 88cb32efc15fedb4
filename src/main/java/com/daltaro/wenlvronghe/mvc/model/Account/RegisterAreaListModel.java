/*
 * Fetches the list of areas with a parameterless POST and returns it as a RegisterAreaBean
 * Flowable. post only delegates to a Retrofit proxy that is created from the inherited network
 * manager when the instance is built.
 */
package com.daltaro.wenlvronghe.mvc.model.Account;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.RegisterAreaBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;

public class RegisterAreaListModel extends BaseModel {
    public final String TAG = getClass().getName();

    public interface RegisterAreaListService {
        /**
         * max-age=0 tells any cache on the way not to reuse a stored response without revalidating
         * it.
         */
        @Headers("Cache-Control: public, max-age=0")
        @POST("/citySwitch/getAppCityList.do")
        Flowable<RegisterAreaBean> getBeforeNews();
    }

    RegisterAreaListService service = networkManager.getRetrofit("http://www.service.example").create(RegisterAreaListService.class);

    public Flowable<RegisterAreaBean> post() {
        return service.getBeforeNews();
    }
}
