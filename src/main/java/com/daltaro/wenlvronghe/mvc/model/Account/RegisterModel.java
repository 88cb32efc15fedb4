package com.daltaro.wenlvronghe.mvc.model.Account;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class RegisterModel extends BaseModel {
    public final String TAG = getClass().getName();

    public interface RegisterService {
        @Headers("Cache-Control: public, max-age=0")
        @POST("/login/doRegister.do")
        Flowable<ResultBean> getBeforeNews(@Query("userMobileNo") String s1, @Query("userName") String s2, @Query("userPwd") String s3, @Query("code") String s4,@Query("userArea") String s5);
    }

    RegisterService service = networkManager.getRetrofit("http://www.service.example").create(RegisterService.class);

    public Flowable<ResultBean> post(String s1, String s2, String s3, String s4,String s5) {
        return service.getBeforeNews(s1, s2, s3, s4,s5);
    }
}
