/*
 * Looks up a user by id with a POST that carries userId as a query parameter, and returns the
 * UserBean as a Flowable. The proxy is created from the inherited network manager when the
 * instance is built.
 */
package com.daltaro.wenlvronghe.mvc.model.Account;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.UserBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class UserInfoModel extends BaseModel {
    public final String TAG = getClass().getName();

    public interface UserInfoService {
        @Headers("Cache-Control: public, max-age=0")
        @POST("/appUser/queryTerminalUserById.do")
        Flowable<UserBean> getBeforeNews(@Query("userId") String userId);
    }

    /**
     * This is a field initializer, so it runs after the BaseModel constructor; networkManager must
     * already be set by then.
     */
    UserInfoService service  = networkManager.getRetrofit("http://www.service.example").create(UserInfoService.class);

    public Flowable<UserBean> post(String userId) {
        return service.getBeforeNews(userId);
    }
}
