/*
 * Fetches the whole area list as an AreaBean Flowable; despite its name, post issues a GET with no
 * arguments, the only GET among these models.
 */
package com.daltaro.wenlvronghe.mvc.model.Space;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.AreaBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public class AreaListModel extends BaseModel {
    public final String TAG = getClass().getName();

    AreaListService service = networkManager.getRetrofit("http://www.service.example")
            .create(AreaListService.class);

    public Flowable<AreaBean> post() {
        return service.getBeforeNews();
    }

    public interface AreaListService {
        /**
         * For this GET, max-age=0 lets a cache keep a reply but requires revalidation before
         * reusing it.
         */
        @Headers("Cache-Control: public, max-age=" + 0)
        @GET("/appActivity/getAllArea.do")
        Flowable<AreaBean> getBeforeNews(
        );
    }
}
