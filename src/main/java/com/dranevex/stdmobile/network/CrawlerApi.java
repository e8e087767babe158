/*
 * Declares every action of one "/submit" endpoint as a Retrofit call returning an Rx Observable of
 * CrawlerHttpResultBean: fetching by id or by template and client, sending account details, a
 * random code, or a second password. The leading slash resolves each path against the host root
 * and drops any path in the base URL.
 */
package com.dranevex.stdmobile.network;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import com.dranevex.stdmobile.bean.CrawlerHttpResultBean;

public interface CrawlerApi {
    @GET("/submit")
    Observable<CrawlerHttpResultBean> fetchById(@Query("id") String id);

    @GET("/submit")
    Observable<CrawlerHttpResultBean> fetchByTemplate(@Query("tmpl") String templateId,@Query("client") String clientId);

    /**
     * FormUrlEncoded puts these fields in the POST body, while the GET methods send their
     * parameters in the URL query string.
     */
    @FormUrlEncoded
    @POST("/submit")
    Observable<CrawlerHttpResultBean> submitAccount(@Field("id") String id,
                                   @Field("username") String username,
                                   @Field("password") String password,
                                   @Field("name") String name,
                                   @Field("idNumber") String idNumber);

    @GET("/submit")
    Observable<CrawlerHttpResultBean> submitRandCode(@Query("id") String id,@Query("randcode") String randcode);

    @FormUrlEncoded
    @POST("/submit")
    Observable<CrawlerHttpResultBean> submitSecondPassword(@Field("id") String id,@Field("password2") String password);
}
