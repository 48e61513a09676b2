package com.ralvolor.cjxt.interfaces;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Generic endpoints. The relative path fills {url}, and each map entry becomes a query parameter.
 * Retrofit rejects a null map or a null key or value in it.
 */
public interface RetrofitApi {

    /**
     * GET方法
     * @param url   请求url
     * @param params    参数
     * @return  Observable<ResponseBody></>
     */
    @GET("{url}")
    Observable<ResponseBody> excecuteGet(@Path(value = "url", encoded = true) String url , @QueryMap
                                        Map<String,String> params);

    /**
     * POST 方法 只有RequestURL
     * @param url  请求url
     * @param params    参数
     * @return Observable<ResponseBody></>
     */
    @POST("{url}")
    Observable<ResponseBody> executePost(@Path(value = "url", encoded = true) String url ,
                                        @QueryMap Map<String,String> params);
    /**
     * POST 方法  RequestURL + 表单body
     * @param url  请求url
     * @param params    发送参数
     * @param body      请求body
     * @return Observable<ResponseBody></>
     */
    @POST("{url}")
    @FormUrlEncoded
    Observable<ResponseBody> executePostForm(@Path(value = "url", encoded = true) String url , @QueryMap
            Map<String,String> params, @Field("params") String body);

    /**
     * Sends each map entry as its own form field. The String overload above sends the whole body
     * as a single field named "params".
     */
    @POST("{url}")
    @FormUrlEncoded
    Observable<ResponseBody> executePostForm(@Path(value = "url", encoded = true) String url , @QueryMap
            Map<String,String> params, @FieldMap Map<String,Object> body);

    /**
     * 文件上传方法
     * @param url   请求url
     * @param params    请求参数
     * @param files     文件集
     * @return Observable<ResponseBody></>
     */
    @Multipart
    @POST("{url}")
    Observable<ResponseBody> uploadFiles(@Path(value = "url", encoded = true) String url, @PartMap Map<String,RequestBody> files,
                                          @QueryMap Map<String,String> params);
}
