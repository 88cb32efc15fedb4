/*
 * Fetches advert items. post packs a position code and a type code into a JSON object, sends it as
 * the body of a POST, and returns the reply parsed as a HomeBannerBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.Home;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.HomeBannerBean;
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

public class HomeBannerModel extends BaseModel {
    public final String TAG = getClass().getName();


    /**
     * Field initializers run after BaseModel's constructor, so networkManager must already be set
     * by then.
     */
    HomeBannerService service = networkManager.getRetrofit("http://m.service.example:10019").create(HomeBannerService.class);


    public Flowable<HomeBannerBean> post(String positionCode, String typeCode) {
        // Gson leaves null map values out by default, so a null code drops its key. For example,
        // ("A", "B") yields {"advertPostion":"A","advertType":"B"}, with no fixed key order.
        Map<String, String> map = new HashMap<>();
        map.put("advertPostion", positionCode);
        map.put("advertType", typeCode);
        String json = new Gson().toJson(map);

        ContentUtil.makeLog("参数json", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);

        return service.getBeforeNews(body);
    }


    public interface HomeBannerService {
        @Headers("Cache-Control: public, max-age=" + 60)
        @POST("/advertRecommend/pageAdvertRecommend")
        Flowable<HomeBannerBean> getBeforeNews(
                @Body RequestBody route
        );
    }
}
