/*
 * Sends a search keyword as a JSON body to /activity/automatedName on a second host and returns
 * the SearchAutoBean reply as a stream. post builds a one-entry JSON object, logs it, wraps it as
 * a request body and hands it to the Retrofit service held in the field.
 */
package com.daltaro.wenlvronghe.mvc.model.App;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.SearchAutoBean;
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

public class SearchAutoListModel extends BaseModel {
    public final String TAG = getClass().getName(); //获取当前类名

    SearchAutoListService service = networkManager.getRetrofit("http://m.culture-app.example:10019").create(SearchAutoListService.class);

    public interface SearchAutoListService {

        /**
         * The leading slash makes the path absolute, so it replaces any path in the base URL and
         * keeps only the host and port.
         */
        @Headers("Cache-Control: public, max-age=0")
        @POST("/activity/automatedName")
        Flowable<SearchAutoBean> getBeforeNews(@Body RequestBody route);
    }

    /**
     * For keyword "opera" the body becomes {"keyword":"opera"}. Nothing is sent until the returned
     * Flowable is subscribed.
     */
    public Flowable<SearchAutoBean> post(String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        String json = new Gson().toJson(params);
        ContentUtil.makeLog("参数json", json);
        // The charset in the media type tells the server how to decode the JSON, and OkHttp
        // encodes the string with that same charset.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        return service.getBeforeNews(body);
    }
}
