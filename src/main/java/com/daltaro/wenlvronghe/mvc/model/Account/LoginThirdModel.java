/*
 * Posts third-party sign-in details (operator id, origin, birth date, nickname, avatar URL and
 * sex) and returns the resulting UserBean as a Flowable. post forwards all six arguments, in the
 * same order, to a Retrofit proxy built once per instance.
 */
package com.daltaro.wenlvronghe.mvc.model.Account;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.UserBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class LoginThirdModel extends BaseModel {
    public final String TAG = getClass().getName();

    public interface LoginThirdService {
        /**
         * Every argument goes into the URL query string rather than the body, even though this is
         * a POST. Retrofit URL-encodes each value and drops any that is null.
         */
        @Headers("Cache-Control: public, max-age=0")
        @POST("/login/appOpenUser.do")
        Flowable<UserBean> getBeforeNews(@Query("operId") String operId, @Query("registerOrigin") String registerOrigin, @Query("userBirthStr") String userBirthStr, @Query("userNickName") String userNickName, @Query("userHeadImgUrl") String userHeadImgUrl, @Query("userSex") String userSex);
    }

    LoginThirdService service = networkManager.getRetrofit("http://www.service.example").create(LoginThirdService.class);

    /**
     * All six parameters are Strings, so swapping two of them compiles without error. Keep the
     * order in line with the query names.
     */
    public Flowable<UserBean> post(String operId, String registerOrigin, String userBirthStr, String userNickName, String userHeadImgUrl, String userSex) {
        return service.getBeforeNews(operId, registerOrigin, userBirthStr, userNickName, userHeadImgUrl, userSex);
    }
}
