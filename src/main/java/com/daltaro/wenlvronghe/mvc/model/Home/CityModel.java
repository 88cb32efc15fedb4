/*
 * Wraps one POST to the city-list endpoint as a CityBean Flowable, through a Retrofit proxy built
 * from the inherited networkManager.
 */
package com.daltaro.wenlvronghe.mvc.model.Home;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.CityBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;

public class CityModel extends BaseModel {
    /**
     * Declaring TAG here hides the TAG inherited from BaseModel, so BaseModel code that reads TAG
     * sees its own field, not this one.
     */
    public final String TAG = getClass().getName();
    HomeContentService service = networkManager.getRetrofit("http://www.service.example").create(HomeContentService.class);

    public Flowable<CityBean> post() {
        return service.getCityList();
    }

    public interface HomeContentService {
        @Headers("Cache-Control: public, max-age=" + 60)
        @POST("/wechat/cityList.do")
        Flowable<CityBean> getCityList();
    }
}
