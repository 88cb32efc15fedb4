/*
 * Asks for per-day activity counts for a user between a start and end date, plus a version string,
 * and returns the unparsed response body as a stream. post forwards its four arguments to the
 * Retrofit service created with the object.
 */
package com.daltaro.wenlvronghe.mvc.model.Calendar;

import com.daltaro.wenlvronghe.base.BaseModel;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class EveryDayEventNumModel extends BaseModel {
    public final String TAG = getClass().getName(); //获取当前类名

    EveryDayEventNumService service = networkManager.getRetrofit("http://www.culture-app.example").create(EveryDayEventNumService.class);

    public interface EveryDayEventNumService {

        /**
         * A request max-age of 3600 lets an HTTP cache serve a stored count reply up to an hour
         * old.
         */
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/appActivity/appEveryDateActivityCount.do")
        Flowable<ResponseBody> getBeforeNews(@Query("userId") String userId,
                                             @Query("startDate") String startDate,
                                             @Query("endDate") String endDate,
                                             @Query("version") String version);
    }

    /**
     * The caller gets a raw OkHttp ResponseBody and must read and close it. No bean conversion
     * happens here.
     */
    public Flowable<ResponseBody> post(String userId, String startDate, String endDate, String version) {
        return service.getBeforeNews(userId, startDate, endDate, version);
    }
}
