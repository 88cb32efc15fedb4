/*
 * Queries the filtered, sorted and paged activity list and returns an EventListBean. post takes
 * thirteen filter strings and forwards them in the same order to EventListService, which maps each
 * one to a query parameter of a single POST. The result is a Flowable that runs the request when
 * subscribed.
 */
package com.daltaro.wenlvronghe.mvc.model.Event;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.EventListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * des:列表数据信息
 */
public class EventListModel extends BaseModel {
    EventListModel.EventListService service = networkManager
            .getRetrofit("http://www.tourapp.example")
            .create(EventListService.class);

    public final String TAG = getClass().getName();

    /**
     * Position matters here. All thirteen parameters are Strings, so swapping two arguments, such
     * as Lat and Lon, still compiles but sends the wrong values. Any argument left null is dropped
     * from the query string by Retrofit rather than sent empty.
     */
    public Flowable<EventListBean> post(
            String tagId,
            String activityIsFree,
            String activityIsReservation,
            String sortType,
            String Lat,
            String Lon,
            String pageIndex,
            String pageNum,
            String activityArea,
            String activityLocation,
            String activityCity,
            String activityTown,
            String areaParamSource
    ) {


        return service.getBeforeNews(
                tagId,
                activityIsFree,
                activityIsReservation,
                sortType,
                Lat,
                Lon,
                pageIndex,
                pageNum,
                activityArea,
                activityLocation,
                activityCity,
                activityTown,
                areaParamSource);

    }


    public interface EventListService {
        /**
         * Each list request carries Cache-Control max-age=0.
         */
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appActivity/appTopActivityList.do")
        Flowable<EventListBean> getBeforeNews(
                @Query("tagId") String tagId,
                @Query("activityIsFree") String activityIsFree,
                @Query("activityIsReservation") String activityIsReservation,
                @Query("sortType") String sortType,
                @Query("Lat") String Lat,
                @Query("Lon") String Lon,
                @Query("pageIndex") String pageIndex,
                @Query("pageNum") String pageNum,
                @Query("activityArea") String activityArea,
                @Query("activityLocation") String activityLocation,
                @Query("activityCity") String activityCity,
                @Query("activityTown") String activityTown,
                @Query("areaParamSource") String areaParamSource
        );
    }

}
