/*
 * Loads one page of comments for an item as a CommentBean. post forwards type, moldId and the two
 * paging values, in that order, to CommentsService, which sends them as query parameters of a POST
 * to the activity comment endpoint.
 */
package com.daltaro.wenlvronghe.mvc.model.Event;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.CommentBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * des:评论数据信息
 */
public class CommentsModel extends BaseModel {
    CommentsModel.CommentsService service = networkManager
            .getRetrofit("http://www.tourapp.example")
            .create(CommentsModel.CommentsService.class);

    public final String TAG = getClass().getName();

    /**
     * Paging values are strings, so the caller must format any numbers: pageIndex "1" and pageNum
     * "10" become pageIndex=1&pageNum=10 in the URL.
     */
    public Flowable<CommentBean> post(String type,
                                      String moldId,
                                      String pageIndex,
                                      String pageNum) {


        return service.getBeforeNews(type,moldId,pageIndex,pageNum);

    }
    public interface CommentsService {
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/appActivity/activityAppComment.do")
        Flowable<CommentBean> getBeforeNews(@Query("type") String type,
                                            @Query("moldId") String moldId,
                                            @Query("pageIndex") String pageIndex,
                                            @Query("pageNum") String pageNum
        );
    }


}
