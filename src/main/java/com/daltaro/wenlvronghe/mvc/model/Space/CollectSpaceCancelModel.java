/*
 * POSTs a user id and a venue id, as query parameters, to the delete-collect venue endpoint and
 * returns the server's ResultBean as a Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.Space;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class CollectSpaceCancelModel extends BaseModel {
    public final String TAG = getClass().getName();

    CollectCancelService service = networkManager.getRetrofit("http://www.service.example").create(CollectCancelService.class);

    /**
     * The spaceId argument is sent under the query name venueId.
     */
    public Flowable<ResultBean> post(String userId, String spaceId) {
        return service.getBeforeNews(userId, spaceId);
    }

    public interface CollectCancelService {
        /**
         * 60 * 60 is evaluated before the string concatenation, so the header reads max-age=3600.
         */
        @Headers("Cache-Control: public, max-age=" + 60 * 60)
        @POST("/appUserCollect/appDelCollectVenue.do")
        Flowable<ResultBean> getBeforeNews(
                @Query("userId") String userId,
                @Query("venueId") String venueId
        );
    }
}
