/*
 * Loads the detail of one antique by id through a POST whose only parameter sits in the query
 * string, and returns an AntiqueDetailBean Flowable with nothing transformed on the way.
 */
package com.daltaro.wenlvronghe.mvc.model.Space;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.AntiqueDetailBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class AntiqueDetailModel extends BaseModel {
    public final String TAG = getClass().getName();

    AntiqueDetailService service = networkManager.getRetrofit("http://www.service.example").create(AntiqueDetailService.class);

    public Flowable<AntiqueDetailBean> post(String antiqueId) {
        return service.getBeforeNews(antiqueId);
    }

    public interface AntiqueDetailService {
        /**
         * max-age=0 is sent as written, and a null antiqueId is left out of the URL by Retrofit.
         */
        @Headers("Cache-Control: public, max-age=" + 0)
        @POST("/appAntique/antiqueAppDetail.do")
        Flowable<AntiqueDetailBean> getBeforeNews(
                @Query("antiqueId") String antiqueId
        );
    }
}
