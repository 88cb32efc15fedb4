/*
 * Registers an account by posting the mobile number, user name, password, code and area as form
 * fields, and returns a ResultBean Flowable. post forwards its five arguments in order to a
 * Retrofit proxy built once per instance from the inherited network manager.
 */
package com.daltaro.wenlvronghe.mvc.model.Account;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class RegisterModel extends BaseModel {
    public final String TAG = getClass().getName();

    public interface RegisterService {
        /**
         * Each Field becomes one pair in a form-encoded body. Null values are left out rather than
         * sent empty.
         */
        @FormUrlEncoded
        @Headers("Cache-Control: public, max-age=0")
        @POST("/login/doRegister.do")
        Flowable<ResultBean> getBeforeNews(@Field("userMobileNo") String userMobileNo, @Field("userName") String userName, @Field("userPwd") String userPwd, @Field("code") String code,@Field("userArea") String userArea);
    }

    RegisterService service = networkManager.getRetrofit("https://www.service.example").create(RegisterService.class);

    /**
     * All five parameters are Strings, so a swapped pair would compile and send values under the
     * wrong keys.
     */
    public Flowable<ResultBean> post(String userMobileNo, String userName, String userPwd, String code,String userArea) {
        return service.getBeforeNews(userMobileNo, userName, userPwd, code,userArea);
    }
}
