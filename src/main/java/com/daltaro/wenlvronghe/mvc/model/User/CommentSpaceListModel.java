/*
 * Fetches one page of a user's venue comments from appVenueCommentList, with the same query
 * parameters as the activity comment list, and returns a CommentSpaceListBean Flowable.
 */
package com.daltaro.wenlvronghe.mvc.model.User;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.CommentSpaceListBean;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class CommentSpaceListModel extends BaseModel {
    public final String TAG=getClass().getName();
    CommentEventListService service=networkManager.getRetrofit("http://www.venue-portal.example").create(CommentEventListService.class);

    public Flowable<CommentSpaceListBean> post(String userId, String pageIndex, String pageNum){
        return service.getBeforeNews(userId, pageIndex, pageNum);
    }

    /**
     * This nested interface shares its simple name with the one in CommentEventListModel but is a
     * separate type with a different path and result.
     */
    public interface CommentEventListService {
        @Headers("Cache-Control: public, max-age=3600")
        @POST("/appVenue/appVenueCommentList.do")
        Flowable<CommentSpaceListBean> getBeforeNews(@Query("userId") String userId, @Query("pageIndex") String pageIndex, @Query("pageNum") String pageNum);
    }
}
