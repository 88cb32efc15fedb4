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
        @FormUrlEncoded
        @Headers("Cache-Control: public, max-age=0")
        @POST("/login/doRegister.do")
        Flowable<ResultBean> getBeforeNews(@Field("userMobileNo") String s1, @Field("userName") String s2, @Field("userPwd") String s3, @Field("code") String s4,@Field("userArea") String s5);
    }

    RegisterService service = networkManager.getRetrofit("https://www.service.example").create(RegisterService.class);

    public Flowable<ResultBean> post(String s1, String s2, String s3, String s4,String s5) {
        return service.getBeforeNews(s1, s2, s3, s4,s5);
    }
}
