/*
 * Loads a page of activities near a given position for a user, returning the same EventListBean
 * type as EventListModel. post passes its nine strings in order to NearEventListService, which
 * turns each one into a query parameter of a single POST.
 */
package com.daltaro.wenlvronghe.mvc.model.Event;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.EventListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * des:附近活动列表信息
 */
public class NearEventListModel extends BaseModel {
    NearEventListModel.NearEventListService service = networkManager
            .getRetrofit("http://www.tourapp.example")
            .create(NearEventListService.class);

    public final String TAG = getClass().getName();

    /**
     * The order differs from EventListModel: userId and activityType come first, and
     * activityIsFree and sortType come before activityIsReservation. Every parameter is a String,
     * so a misordered call still compiles.
     */
    public Flowable<EventListBean> post(
            String userId,
            String activityType,
            String Lat,
            String Lon,
            String activityIsFree,
            String sortType,
            String activityIsReservation,
            String pageIndex,
            String pageNum
    ) {


        return service.getBeforeNews(
                userId,
                activityType,
                Lat,
                Lon,
                activityIsFree,
                sortType,
                activityIsReservation,
                pageIndex,
                pageNum);

    }


    public interface NearEventListService {
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appActivity/appNearActivityList.do")
        Flowable<EventListBean> getBeforeNews(
                @Query("userId") String userId,
                @Query("activityType") String activityType,
                @Query("Lat") String Lat,
                @Query("Lon") String Lon,
                @Query("activityIsFree") String activityIsFree,
                @Query("sortType") String sortType,
                @Query("activityIsReservation") String activityIsReservation,
                @Query("pageIndex") String pageIndex,
                @Query("pageNum") String pageNum
        );
    }


}
