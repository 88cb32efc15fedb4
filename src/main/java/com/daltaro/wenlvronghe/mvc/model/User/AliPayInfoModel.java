/*
 * Sends an order id as a JSON body to the Alipay pre-pay endpoint on a separate host with its own
 * port and returns the server's ResultBean as a Flowable.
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

public class AliPayInfoModel extends BaseModel {
    public final String TAG=getClass().getName();
    AliPayInfoService service=networkManager.getRetrofit("http://m.venue-portal.example:10019").create(AliPayInfoService.class);

    public Flowable<ResultBean> post(String orderId){
        Map<String, String> map=new HashMap<>();
        // The map carries just one key, so orderId "1001" becomes the body {"orderId":"1001"}.
        map.put("orderId",orderId);
        String json = new Gson().toJson(map);
        ContentUtil.makeLog("参数json",json);
        RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return service.getBeforeNews(body);
    }

    /**
     * The body parameter is named orderId but receives the whole JSON request body built in post.
     */
    public interface AliPayInfoService{
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/alipay/preapppay")
        Flowable<ResultBean> getBeforeNews(@Body RequestBody orderId);
    }

}
