package com.daltaro.wenlvronghe.mvc.model.Account;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.UserBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class LoginThirdModel extends BaseModel {
    public final String TAG = getClass().getName();

    public interface LoginThirdService {
        @Headers("Cache-Control: public, max-age=0")
        @POST("/login/appOpenUser.do")
        Flowable<UserBean> getBeforeNews(@Query("operId") String s1, @Query("registerOrigin") String s2, @Query("userBirthStr") String s3, @Query("userNickName") String s4, @Query("userHeadImgUrl") String s5, @Query("userSex") String s6);
    }

    LoginThirdService service = networkManager.getRetrofit("http://www.service.example").create(LoginThirdService.class);

    public Flowable<UserBean> post(String s1, String s2, String s3, String s4, String s5, String s6) {
        return service.getBeforeNews(s1, s2, s3, s4, s5, s6);
    }
}
