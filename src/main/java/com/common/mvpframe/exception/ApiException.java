package com.common.mvpframe.exception;

/**
 * 接口异常：服务端返回的错误码和信息，网络错误也转成它
 */
public class ApiException extends RuntimeException {
    public int code;
    public String message;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
