/*
 * Sends a mobile number and code to the login endpoint as a JSON body and returns the server's
 * LoginBean as a Flowable. The service proxy is built once per instance from the inherited network
 * manager. post only wraps its two arguments before delegating to that proxy.
 */
package com.daltaro.wenlvronghe.mvc.model.Account;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.LoginBean;
import com.google.gson.Gson;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class LoginCheckMsgModel extends BaseModel {
    public final String TAG = getClass().getName();

    public interface LoginCheckMsgService {
        @Headers("Cache-Control: public, max-age=0")
        @POST("/user/login")
        Flowable<LoginBean> getBeforeNews(@Body RequestBody params);
    }

    /**
     * This is a field initializer, so it runs after the BaseModel constructor; networkManager must
     * already be set by then.
     */
    LoginCheckMsgService service = networkManager.getRetrofit("https://m.service.example:10019").create(LoginCheckMsgService.class);

    public Flowable<LoginBean> post(String mobileNo,String code) {
        Map params = new HashMap();
        params.put("mobileNo",mobileNo);
        params.put("code",code);
        // Gson leaves out null map values by default, so a null code produces {"mobileNo":"..."}
        // with no code key.
        String strEntity = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        return service.getBeforeNews(requestBody);
    }
}
