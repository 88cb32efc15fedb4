/*
 * Posts a search keyword as JSON to /venue/searchVenue on the second host and returns a
 * SpaceListBean stream. post builds a one-entry JSON object, logs it, wraps it as a UTF-8 request
 * body and sends it through the Retrofit service held in the field.
 */
package com.daltaro.wenlvronghe.mvc.model.App;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.SpaceListBean;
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

public class SearchSpaceListModel extends BaseModel {
    public final String TAG = getClass().getName(); //获取当前类名

    SearchEventListService service = networkManager.getRetrofit("http://m.culture-app.example:10019").create(SearchEventListService.class);

    /**
     * This nested interface is separate from the one of the same simple name in
     * SearchEventListModel, and its method yields SpaceListBean.
     */
    public interface SearchEventListService {

        @Headers("Cache-Control: public, max-age=0")
        @POST("/venue/searchVenue")
        Flowable<SpaceListBean> getBeforeNews(@Body RequestBody route);
    }

    /**
     * A keyword of "park" gives the JSON {"keyword":"park"}. The call runs only once the Flowable
     * is subscribed.
     */
    public Flowable<SpaceListBean> post(String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        String json = new Gson().toJson(params);
        ContentUtil.makeLog("参数json", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        return service.getBeforeNews(body);
    }
}
