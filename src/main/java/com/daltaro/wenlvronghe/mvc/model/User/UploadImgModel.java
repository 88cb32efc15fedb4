/*
 * Uploads a profile image as a multipart POST: four text parts plus the file under the form name
 * "file", answered by a ResultBean. The Retrofit service is created once per model instance, and
 * the request runs when the returned Flowable is subscribed.
 */
package com.daltaro.wenlvronghe.mvc.model.User;

import com.daltaro.wenlvronghe.base.BaseModel;
import com.daltaro.wenlvronghe.entity.ResultBean;

import io.reactivex.Flowable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 上传头像, 返回的 data 为新头像地址
 */
public class UploadImgModel extends BaseModel {
    public final String TAG=getClass().getName();
    UploadImgService service=networkManager.getRetrofit("http://www.venue-portal.example").create(UploadImgService.class);

    public Flowable<ResultBean> post(String userId,String fileName,String uploadType,String modelType,File file){
        MultipartBody.Part img=MultipartBody.Part.createFormData("file",file.getName(),RequestBody.create(MediaType.parse("image/*"),file));
        return service.getBeforeNews(text(userId),text(fileName),text(uploadType),text(modelType),img);
    }

    private RequestBody text(String s){
        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"),s);
    }

    public interface UploadImgService{
        @Multipart
        @POST("/appUser/uploadUserHeadImg.do")
        Flowable<ResultBean> getBeforeNews(@Part("userId") RequestBody userId, @Part("fileName") RequestBody fileName, @Part("uploadType") RequestBody uploadType, @Part("modelType") RequestBody modelType, @Part MultipartBody.Part file);
    }
}
