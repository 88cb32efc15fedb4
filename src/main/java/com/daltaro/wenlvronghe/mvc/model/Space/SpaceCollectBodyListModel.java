/*
 * Requests one page of items for a venue. The venue id and paging strings go into the query string
 * of a POST, and the reply is parsed as SpaceCollectBodyListBean.
 */
package com.daltaro.wenlvronghe.mvc.model.Space;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.SpaceCollectBodyListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class SpaceCollectBodyListModel extends BaseModel {
    public final String TAG = getClass().getName();

    SpaceCollectBodyListService service = networkManager.getRetrofit("http://www.service.example").create(SpaceCollectBodyListService.class);

    public Flowable<SpaceCollectBodyListBean> post(String venueId, String pageIndex, String pageNum) {
        return service.getBeforeNews(venueId, pageIndex, pageNum);
    }

    public interface SpaceCollectBodyListService {
        /**
         * This path and its query keys are the same ones AntiqueListModel uses. Only the reply
         * type differs, so the same request is parsed into a different bean here.
         */
        @Headers("Cache-Control: public, max-age=" + 0)
        @POST("/appAntique/antiqueAppIndex.do")
        Flowable<SpaceCollectBodyListBean> getBeforeNews(
                @Query("venueId") String venueId,
                @Query("pageIndex") String pageIndex,
                @Query("pageNum") String pageNum
        );
    }
}
