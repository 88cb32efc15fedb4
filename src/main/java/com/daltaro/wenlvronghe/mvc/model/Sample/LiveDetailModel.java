/*
 * Fetches the detail of one live activity. post puts the id into a one-key JSON object, POSTs it
 * as a UTF-8 JSON body, and returns the reply as a ResultBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.Sample;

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

public class LiveDetailModel extends BaseModel {
    public final String TAG = getClass().getName();

    LiveDetailService service = networkManager.getRetrofit("http://www.service.example").create(LiveDetailService.class);

    /**
     * A null id makes Gson drop the key, so the body becomes {}. An id of "12" gives
     * {"liveActivityId":"12"}, which is handed to ContentUtil.makeLog before the body is built.
     */
    public Flowable<ResultBean> post(String liveActivityId) {
        Map<String, String> map = new HashMap<>();
        map.put("liveActivityId", liveActivityId);
        String json = new Gson().toJson(map);

        ContentUtil.makeLog("参数json", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);

        return service.getBeforeNews(body);
    }


    public interface LiveDetailService {
        /**
         * max-age=0 goes out as written; OkHttp's own cache never stores this POST's reply.
         */
        @Headers("Cache-Control: public, max-age=" + 0)
        @POST("/liveActivity/toDetail")
        Flowable<ResultBean> getBeforeNews(
                @Body RequestBody route
        );
    }
}
