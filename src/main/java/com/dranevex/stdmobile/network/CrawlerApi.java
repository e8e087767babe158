package com.dranevex.stdmobile.network;

import b.c.f;
import b.c.s;

import c.b_2;

import com.dranevex.stdmobile.bean.CrawlerHttpResultBean;

public interface CrawlerApi {
    @f(a = "/submit")
    b_2<CrawlerHttpResultBean> fetchById(@s(a = "id") String id);

    @f(a = "/submit")
    b_2<CrawlerHttpResultBean> fetchByTemplate(@s(a = "tmpl") String templateId,@s(a = "client") String clientId);

    @f(a = "/submit")
    b_2<CrawlerHttpResultBean> submitAccount(@s(a = "id") String id,
                                   @s(a = "username") String username,
                                   @s(a = "password") String password,
                                   @s(a = "name") String name,
                                   @s(a = "idNumber") String idNumber);

    @f(a = "/submit")
    b_2<CrawlerHttpResultBean> submitRandCode(@s(a = "id") String id,@s(a = "randcode") String randcode);

    @f(a = "/submit")
    b_2<CrawlerHttpResultBean> submitSecondPassword(@s(a = "id") String id,@s(a = "password2") String password);
}
