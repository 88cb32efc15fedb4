/*
 * Requests one page of a user's past activity list from the history endpoint and returns an
 * EventListBean stream. post forwards the user id, pageIndex and pageNum unchanged to the Retrofit
 * service built with the object.
 */
package com.daltaro.wenlvronghe.mvc.model.Calendar;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.EventListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class HasJoinCalendarEventListModel extends BaseModel {
    public final String TAG = getClass().getName(); //获取当前类名

    HasJoinCalendarEventListService service = networkManager.getRetrofit("http://www.culture-app.example").create(HasJoinCalendarEventListService.class);

    public interface HasJoinCalendarEventListService {

        /**
         * max-age=0 makes any cache revalidate, so every page request goes to the server. The
         * query values follow the URL, not a body.
         */
        @Headers("Cache-Control: public, max-age=0")
        @POST("/wechatActivity/wcHistoryActivityList.do")
        Flowable<EventListBean> getBeforeNews(@Query("userId") String userId,
                                              @Query("pageIndex") String pageIndex,
                                              @Query("pageNum") String pageNum);
    }

    public Flowable<EventListBean> post(String userId, String pageIndex, String pageNum) {
        return service.getBeforeNews(userId, pageIndex, pageNum);
    }
}
