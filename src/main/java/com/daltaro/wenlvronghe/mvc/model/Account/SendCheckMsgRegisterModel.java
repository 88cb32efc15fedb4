/*
 * Posts a mobile number as a query parameter to /login/userCode.do and returns the server's
 * ResultBean as a Flowable. post only forwards the number to a Retrofit proxy created along with
 * the instance.
 */
package com.daltaro.wenlvronghe.mvc.model.Account;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class SendCheckMsgRegisterModel extends BaseModel {
    public final String TAG = getClass().getName();

    /**
     * This has the same signature as the service in SendCheckMsgForgetModel but a different path.
     * Each nested interface belongs to its own model, so the shared name does not clash.
     */
    public interface SendCheckMsgService {
        @Headers("Cache-Control: public, max-age=0")
        @POST("/login/userCode.do")
        Flowable<ResultBean> getBeforeNews(@Query("userMobileNo") String userMobileNo);
    }

    SendCheckMsgService service = networkManager.getRetrofit("http://www.service.example").create(SendCheckMsgService.class);

    public Flowable<ResultBean> post(String userMobileNo) {
        return service.getBeforeNews(userMobileNo);
    }
}
