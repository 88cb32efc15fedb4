/*
 * Fetches a page of activities for a user, a selected date, an activity type, and a position given
 * as lat and lon, and returns an EventListBean stream. The Retrofit service field is built when
 * the object is created, and post passes its seven strings to it by position.
 */
package com.daltaro.wenlvronghe.mvc.model.Calendar;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.EventListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class CalendarEventListModel extends BaseModel {
    public final String TAG = getClass().getName(); //获取当前类名

    CalendarEventListService service = networkManager.getRetrofit("http://www.culture-app.example").create(CalendarEventListService.class);

    public interface CalendarEventListService {

        /**
         * Each argument becomes a URL query parameter. Retrofit drops any parameter whose value is
         * null, so passing null removes it from the request.
         */
        @Headers("Cache-Control: public, max-age=0")
        @POST("/wechatActivity/wcCultureCalendarList.do")
        Flowable<EventListBean> getBeforeNews(@Query("userId") String userId,
                                              @Query("selectDate") String selectDate,
                                              @Query("activityType") String activityType,
                                              @Query("lat") String lat,
                                              @Query("lon") String lon,
                                              @Query("pageIndex") String pageIndex,
                                              @Query("pageNum") String pageNum);
    }

    /**
     * The parameter order matches the interface. Because all seven are Strings, the compiler does
     * not catch swapped lat and lon, or swapped pageIndex and pageNum, at a call site.
     */
    public Flowable<EventListBean> post(String userId, String selectDate, String activityType,
                                        String lat, String lon, String pageIndex, String pageNum) {
        return service.getBeforeNews(userId, selectDate, activityType, lat,
                lon, pageIndex, pageNum);
    }
}
