package com.daltaro.wenlvronghe.mvc.model.Account;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.UserBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class LoginPswModel extends BaseModel {
    public final String TAG = getClass().getName();

    public interface LoginCheckMsgService {
        @Headers("Cache-Control: public, max-age=0")
        @POST("/login/doLogin.do")
        Flowable<UserBean> getBeforeNews(@Query("userMobileNo") String s1,@Query("userPwd") String s2);
    }

    LoginCheckMsgService service = networkManager.getRetrofit("http://www.service.example").create(LoginCheckMsgService.class);

    public Flowable<UserBean> post(String s1,String s2) {
        return service.getBeforeNews(s1,s2);
    }
}
