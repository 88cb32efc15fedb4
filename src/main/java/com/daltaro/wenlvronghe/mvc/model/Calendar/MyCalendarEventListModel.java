/*
 * Fetches a page of a user's own calendar activities between a start and end date and returns an
 * EventListBean stream. The Retrofit service is created when the object is built, and post passes
 * its five strings to it positionally.
 */
package com.daltaro.wenlvronghe.mvc.model.Calendar;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.EventListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class MyCalendarEventListModel extends BaseModel {
    public final String TAG = getClass().getName(); //获取当前类名

    MyCalendarEventListService service = networkManager.getRetrofit("http://www.culture-app.example").create(MyCalendarEventListService.class);

    public interface MyCalendarEventListService {

        /**
         * The header asks caches to revalidate each time. All five values travel as URL query
         * parameters, and any null value is left out.
         */
        @Headers("Cache-Control: public, max-age=0")
        @POST("/wechatActivity/wcMyCultureCalendarList.do")
        Flowable<EventListBean> getBeforeNews(@Query("userId") String userId,
                                              @Query("startDate") String startDate,
                                              @Query("endDate") String endDate,
                                              @Query("pageIndex") String pageIndex,
                                              @Query("pageNum") String pageNum);
    }

    /**
     * The arguments must stay in the order userId, startDate, endDate, pageIndex, pageNum. They
     * are all Strings, so a mix-up compiles silently.
     */
    public Flowable<EventListBean> post(String userId, String startDate,
                                        String endDate, String pageIndex, String pageNum) {
        return service.getBeforeNews(userId, startDate, endDate, pageIndex, pageNum);
    }
}
