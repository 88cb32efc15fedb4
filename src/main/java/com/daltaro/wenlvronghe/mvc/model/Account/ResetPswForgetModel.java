/*
 * Resets a password by mobile number: it posts the number, the new password and a code as form
 * fields and returns the server's ResultBean as a Flowable. The Retrofit proxy is built once per
 * instance, and post passes its arguments straight through.
 */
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
        /**
         * Form encoding sends the three Fields as key=value pairs in the body; Retrofit omits a
         * null argument.
         */
        @FormUrlEncoded
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appUser/editTerminalUserByPwd.do")
        Flowable<ResultBean> getBeforeNews(@Field("userMobileNo") String userMobileNo,@Field("newPassword") String newPassword,@Field("code") String code);
    }

    ResetPswForgetService service = networkManager.getRetrofit("https://www.service.example").create(ResetPswForgetService.class);

    public Flowable<ResultBean> post(String userMobileNo,String newPassword,String code) {
        return service.getBeforeNews(userMobileNo,newPassword,code);
    }
}
