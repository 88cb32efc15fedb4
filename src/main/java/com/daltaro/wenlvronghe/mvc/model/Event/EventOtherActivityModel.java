/*
 * Fetches activities linked to an association from a different host and port than the other event
 * models use. Unlike them, post sends its input as a JSON request body. It wraps associationId in
 * a map, serialises the map with Gson, logs the JSON, and posts it through
 * EventOtherActivityService, returning an EventDetailBean.
 */
package com.daltaro.wenlvronghe.mvc.model.Event;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.EventDetailBean;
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

/**
 * des:列表数据信息
 */
public class EventOtherActivityModel extends BaseModel {
    EventOtherActivityModel.EventOtherActivityService service = networkManager
            .getRetrofit("http://m.tourapp.example:10019")
            .create(EventOtherActivityModel.EventOtherActivityService.class);

    public final String TAG = getClass().getName();

    public Flowable<EventDetailBean> post(String associationId
    ) {
        Map<String, String> params = new HashMap<>();
        params.put("associationId", associationId);
        // For associationId "7" the body is {"associationId":"7"}.
        String json = new Gson().toJson(params);
        // The JSON is logged before sending, so the exact body appears even if the request later
        // fails.
        ContentUtil.makeLog("参数json", json);

        // The body is encoded as UTF-8 and labelled application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return service.getBeforeNews(
                body);

    }


    public interface EventOtherActivityService {
        @Headers("Cache-Control: public, max-age=60")
        @POST("/association/associationActivity?")
        Flowable<EventDetailBean> getBeforeNews(@Body RequestBody requestBody
        );
    }

}
