package com.dranevex.stdmobile.network;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import com.dranevex.stdmobile.bean.CrawlerHttpResultBean;

public interface CrawlerApi {
    @GET("/submit")
    Observable<CrawlerHttpResultBean> fetchById(@Query("id") String id);

    @GET("/submit")
    Observable<CrawlerHttpResultBean> fetchByTemplate(@Query("tmpl") String templateId,@Query("client") String clientId);

    @GET("/submit")
    Observable<CrawlerHttpResultBean> submitAccount(@Query("id") String id,
                                   @Query("username") String username,
                                   @Query("password") String password,
                                   @Query("name") String name,
                                   @Query("idNumber") String idNumber);

    @GET("/submit")
    Observable<CrawlerHttpResultBean> submitRandCode(@Query("id") String id,@Query("randcode") String randcode);

    @GET("/submit")
    Observable<CrawlerHttpResultBean> submitSecondPassword(@Query("id") String id,@Query("password2") String password);
}
