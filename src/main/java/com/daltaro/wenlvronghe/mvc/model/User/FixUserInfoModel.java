/*
 * Updates a user's profile by POSTing six fields (userId, sex, name, identity, education and birth
 * string) as query parameters to editTerminalUser, returning a ResultBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.User;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class FixUserInfoModel extends BaseModel {
    public final String TAG=getClass().getName();
    FixUserInfoService service=networkManager.getRetrofit("http://www.venue-portal.example").create(FixUserInfoService.class);

    /**
     * All six values are forwarded by position with query names equal to the parameter names, so
     * changing the order here would send a value under the wrong name.
     */
    public Flowable<ResultBean> post(String userId, String userSex, String userName, String userIdentity, String userEducation, String userBirthStr){
        return service.getBeforeNews(userId, userSex, userName, userIdentity, userEducation, userBirthStr);
    }

    public interface FixUserInfoService {
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/appUser/editTerminalUser.do")
        Flowable<ResultBean> getBeforeNews(@Query("userId") String userId, @Query("userSex") String userSex, @Query("userName") String userName,
                                           @Query("userIdentity") String userIdentity, @Query("userEducation") String userEducation, @Query("userBirthStr") String userBirthStr);
    }
}
