package com.dranevex.stdmobile.cache;

/**
 * 爬虫客户端创建 Retrofit 时的同步锁
 */
public final class CacheManager {

    private CacheManager() {
    }
}
