/*
 * POSTs one venue id as a query parameter to the browse-count endpoint and returns the server's
 * ResultBean as a Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.Space;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class LookSpaceNumModel extends BaseModel {
    public final String TAG = getClass().getName();
    LookNumService service = networkManager.getRetrofit("http://www.service.example").create(LookNumService.class);

    /**
     * spaceId goes out as venueId; with a null id, Retrofit omits the parameter and the POST still
     * goes out.
     */
    public Flowable<ResultBean> post(String spaceId) {
        return service.getBeforeNews(spaceId);
    }

    public interface LookNumService {
        @Headers("Cache-Control: public, max-age=" + 0)
        @POST("/appVenue/appCmsVenueBrowseCount.do")
        Flowable<ResultBean> getBeforeNews(
                @Query("venueId") String venueId
        );
    }
}
