/*
 * Filters a venue's antiques by type name, page by page. It passes the venue id, type name and
 * paging values to a POST as query parameters and returns an AntiqueListBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.Space;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.AntiqueListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class AntiqueListByTypeModel extends BaseModel {
    public final String TAG = getClass().getName();

    AntiqueListService service = networkManager.getRetrofit("http://www.service.example").create(AntiqueListService.class);

    public Flowable<AntiqueListBean> post(String venueId, String antiqueTypeName, String pageIndex, String pageNum) {
        // Same shape as AntiqueListByDynastyModel except for the endpoint and the antiqueTypeName
        // key; Retrofit percent-encodes the type name.
        return service.getBeforeNews(venueId, antiqueTypeName, pageIndex, pageNum);
    }

    public interface AntiqueListService {
        @Headers("Cache-Control: public, max-age=" + 0)
        @POST("/appAntique/screenAppAntiqueTypeName.do")
        Flowable<AntiqueListBean> getBeforeNews(
                @Query("venueId") String venueId,
                @Query("antiqueTypeName") String antiqueTypeName,
                @Query("pageIndex") String pageIndex,
                @Query("pageNum") String pageNum
        );
    }
}
