/*
 * Posts userId, password and newPassword as form fields to change a password, and returns the
 * server's ResultBean as a Flowable. The Retrofit proxy is built when the instance is created, and
 * post passes its arguments straight through.
 */
package com.daltaro.wenlvronghe.mvc.model.Account;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class ResetPswFixModel extends BaseModel {
    public final String TAG = getClass().getName();

    public interface ResetPswFixService {
        @FormUrlEncoded
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appUser/appValidatePwd.do")
        Flowable<ResultBean> getBeforeNews(@Field("userId") String userId,@Field("password") String password,@Field("newPassword") String newPassword);
    }

    ResetPswFixService service = networkManager.getRetrofit("https://www.service.example").create(ResetPswFixService.class);

    /**
     * password comes before newPassword. Both are Strings, so swapping them would compile and send
     * each value under the other's key.
     */
    public Flowable<ResultBean> post(String userId,String password,String newPassword) {
        return service.getBeforeNews(userId,password,newPassword);
    }
}
