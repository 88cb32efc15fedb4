/*
 * Posts a search keyword as JSON to /activity/searchActivity on the second host and returns the
 * EventListBean reply as a stream. post turns the keyword into a one-entry JSON object, logs it,
 * wraps it in a request body and passes it to the Retrofit service created with the object.
 */
package com.daltaro.wenlvronghe.mvc.model.App;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.EventListBean;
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

public class SearchEventListModel extends BaseModel {
    public final String TAG = getClass().getName(); //获取当前类名

    SearchEventListService service = networkManager.getRetrofit("http://m.culture-app.example:10019").create(SearchEventListService.class);

    public interface SearchEventListService {

        /**
         * With a request max-age of 0, any cache must revalidate before it answers, so each search
         * reaches the server.
         */
        @Headers("Cache-Control: public, max-age=0")
        @POST("/activity/searchActivity")
        Flowable<EventListBean> getBeforeNews(@Body RequestBody route);
    }

    /**
     * A keyword of "music" produces the body {"keyword":"music"}. The Flowable stays cold until it
     * is subscribed.
     */
    public Flowable<EventListBean> post(String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        String json = new Gson().toJson(params);
        ContentUtil.makeLog("参数json", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        return service.getBeforeNews(body);
    }
}
