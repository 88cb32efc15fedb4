/*
 * Logs in with a mobile number and password sent as form fields and returns the server's UserBean
 * as a Flowable. post passes its arguments straight to a Retrofit proxy that is created once per
 * instance.
 */
package com.daltaro.wenlvronghe.mvc.model.Account;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.UserBean;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class LoginPswModel extends BaseModel {
    public final String TAG = getClass().getName();

    public interface LoginCheckMsgService {
        /**
         * FormUrlEncoded makes Retrofit send each Field as a key=value pair in an
         * application/x-www-form-urlencoded body. Retrofit leaves a null argument out of the body.
         */
        @FormUrlEncoded
        @Headers("Cache-Control: public, max-age=0")
        @POST("/login/doLogin.do")
        Flowable<UserBean> getBeforeNews(@Field("userMobileNo") String userMobileNo,@Field("userPwd") String userPwd);
    }

    LoginCheckMsgService service = networkManager.getRetrofit("https://www.service.example").create(LoginCheckMsgService.class);

    public Flowable<UserBean> post(String userMobileNo,String userPwd) {
        return service.getBeforeNews(userMobileNo,userPwd);
    }
}
