/*
 * Posts a JSON body holding only the userId to a separate host on its own port and returns its
 * ResultBean as a Flowable; unlike the query-parameter models, the argument travels in the request
 * body.
 */
package com.daltaro.wenlvronghe.mvc.model.User;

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

public class AddScoreCheckDayModel extends BaseModel {
    public final String TAG=getClass().getName();

    AddScoreCheckDayService service=networkManager.getRetrofit("http://m.venue-portal.example:10019").create(AddScoreCheckDayService.class);

    public Flowable<ResultBean> post(String userId) {
        Map<String, String> map=new HashMap<>();
        map.put("userId",userId);
        // Builds the body as a one-entry map serialised by Gson, for example userId 42 gives
        // {"userId":"42"}.
        String json = new Gson().toJson(map);
        ContentUtil.makeLog("参数json",json);
        // The content type is JSON with UTF-8, and OkHttp uses that charset to encode the string
        // into bytes.
        RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return service.getBeforeNews(body);
    }

    public interface AddScoreCheckDayService{
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/integral/checkDayIntegral")
        Flowable<ResultBean> getBeforeNews(@Body RequestBody body);
    }
}
