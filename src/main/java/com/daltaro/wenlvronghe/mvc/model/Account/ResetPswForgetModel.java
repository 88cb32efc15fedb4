package com.daltaro.wenlvronghe.mvc.model.Account;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class ResetPswForgetModel extends BaseModel {
    public final String TAG = getClass().getName();

    public interface ResetPswForgetService {
        @FormUrlEncoded
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appUser/editTerminalUserByPwd.do")
        Flowable<ResultBean> getBeforeNews(@Field("userMobileNo") String s1,@Field("newPassword") String s2,@Field("code") String s3);
    }

    ResetPswForgetService service = networkManager.getRetrofit("https://www.service.example").create(ResetPswForgetService.class);

    public Flowable<ResultBean> post(String s1,String s2,String s3) {
        return service.getBeforeNews(s1,s2,s3);
    }
}
