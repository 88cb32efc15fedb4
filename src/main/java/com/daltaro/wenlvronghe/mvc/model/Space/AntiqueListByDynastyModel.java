/*
 * Filters a venue's antiques by dynasty, one page at a time. post forwards the venue id, dynasty
 * value and paging into the query string of a POST; the reply is an AntiqueListBean Flowable, the
 * same type the other antique list models return.
 */
package com.daltaro.wenlvronghe.mvc.model.Space;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.AntiqueListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class AntiqueListByDynastyModel extends BaseModel {
    public final String TAG = getClass().getName();

    AntiqueListByDynastyService service = networkManager.getRetrofit("http://www.service.example").create(AntiqueListByDynastyService.class);

    public Flowable<AntiqueListBean> post(String venueId, String antiqueDynasty, String pageIndex, String pageNum) {
        // The dynasty string is passed as given, and Retrofit percent-encodes it, so non-ASCII
        // values reach the query string encoded.
        return service.getBeforeNews(venueId, antiqueDynasty, pageIndex, pageNum);
    }

    public interface AntiqueListByDynastyService {
        @Headers("Cache-Control: public, max-age=" + 0)
        @POST("/appAntique/screenAppAntiqueDynasty.do")
        Flowable<AntiqueListBean> getBeforeNews(
                @Query("venueId") String venueId,
                @Query("antiqueDynasty") String antiqueDynasty,
                @Query("pageIndex") String pageIndex,
                @Query("pageNum") String pageNum
        );
    }
}
