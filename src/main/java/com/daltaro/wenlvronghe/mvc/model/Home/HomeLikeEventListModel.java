/*
 * Asks for recommended activities near a point. post wraps the user id and coordinates in a JSON
 * body, POSTs it and yields the reply as EventListBean; the coordinates stay strings throughout.
 */
package com.daltaro.wenlvronghe.mvc.model.Home;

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

public class HomeLikeEventListModel extends BaseModel {
    public final String TAG = getClass().getName();


    EventListService service = networkManager.getRetrofit("http://m.service.example:10019").create(EventListService.class);

    public Flowable<EventListBean> post(String userId, String Lat, String Lon) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // These keys are the lower-case lat and lon, while NearEventModel sends Lat and Lon as
        // query names; each key string goes into the JSON exactly as written.
        map.put("lat", Lat);
        map.put("lon", Lon);
        String json = new Gson().toJson(map);

        ContentUtil.makeLog("参数json", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);

        return service.getBeforeNews(body);
    }


    public interface EventListService {
        /**
         * max-age=0 is sent as written, and a null userId, Lat or Lon simply vanishes from the
         * JSON.
         */
        @Headers("Cache-Control: public, max-age=" + 0)
        @POST("/activity/recommendActivity")
        Flowable<EventListBean> getBeforeNews(
                @Body RequestBody route
        );
    }
}
