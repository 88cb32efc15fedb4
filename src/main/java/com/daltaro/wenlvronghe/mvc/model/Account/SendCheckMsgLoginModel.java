/*
 * Requests a code for a mobile number by posting it as a JSON body to /user/sendCode, and returns
 * a ResultBean Flowable. post builds the JSON with Gson, logs it through ContentUtil, wraps it in
 * a request body and hands it to a Retrofit proxy. That proxy is created once per instance on the
 * same host and port that LoginCheckMsgModel uses.
 */
package com.daltaro.wenlvronghe.mvc.model.Account;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;
import com.daltaro.wenlvronghe.util.ContentUtil;
import com.google.gson.Gson;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class SendCheckMsgLoginModel extends BaseModel {
    public final String TAG = getClass().getName();

    public interface SendCheckMsgLoginService {
        @Headers("Cache-Control: public, max-age=0")
        @POST("/user/sendCode")
        Flowable<ResultBean> getBeforeNews(@Body RequestBody params);
    }

    SendCheckMsgLoginService service = networkManager.getRetrofit("http://m.service.example:10019")
            .create(SendCheckMsgLoginService.class);

    public Flowable<ResultBean> post(String mobileNo) {
        Map params = new HashMap();
        params.put("mobileNo", mobileNo);
        // For mobileNo "123" this yields {"mobileNo":"123"}. A null number gives {} because Gson
        // skips null map values by default.
        String strEntity = new Gson().toJson(params);
        ContentUtil.makeLog("参数json", strEntity);
        // The charset in the media type makes OkHttp encode the JSON string as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        return service.getBeforeNews(requestBody);
    }
}
