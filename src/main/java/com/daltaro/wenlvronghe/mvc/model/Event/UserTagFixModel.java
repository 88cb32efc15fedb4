/*
 * POSTs a user's selected tags to the add-user-tags endpoint and returns a ResultBean. post
 * forwards userId and userSelectTag to UserTagFixService, which sends both as query parameters.
 */
package com.daltaro.wenlvronghe.mvc.model.Event;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * des:标签数据信息
 */
public class UserTagFixModel extends BaseModel {
    UserTagFixModel.UserTagFixService service = networkManager
            .getRetrofit("http://www.tourapp.example")
            .create(UserTagFixService.class);

    public final String TAG = getClass().getName();

    /**
     * userSelectTag goes out as one string exactly as given. Retrofit URL-encodes it but does not
     * split it.
     */
    public Flowable<ResultBean> post(String userId,
                                     String userSelectTag) {


        return service.getBeforeNews(userId,userSelectTag);

    }


    public interface UserTagFixService {
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/appTag/addUserTags.do")
        Flowable<ResultBean> getBeforeNews(@Query("userId") String userId,
                                           @Query("userSelectTag") String userSelectTag);
    }


}
