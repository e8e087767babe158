package com.common.mvpframe.base;

/**
 * 服务端返回的统一格式：{"code": 200, "message": "...", "data": {...}}
 */
public class BaseHttpResult<T> {
    public int code;
    public String message;
    public T data;
}
