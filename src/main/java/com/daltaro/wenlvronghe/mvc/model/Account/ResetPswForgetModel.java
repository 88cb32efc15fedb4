package com.daltaro.wenlvronghe.mvc.model.Account;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class ResetPswForgetModel extends BaseModel {
    public final String TAG = getClass().getName();

    public interface ResetPswForgetService {
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appUser/editTerminalUserByPwd.do")
        Flowable<ResultBean> getBeforeNews(@Query("userMobileNo") String s1,@Query("newPassword") String s2,@Query("code") String s3);
    }

    ResetPswForgetService service = networkManager.getRetrofit("http://www.service.example").create(ResetPswForgetService.class);

    public Flowable<ResultBean> post(String s1,String s2,String s3) {
        return service.getBeforeNews(s1,s2,s3);
    }
}
