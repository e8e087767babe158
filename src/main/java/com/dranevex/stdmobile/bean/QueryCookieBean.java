package com.dranevex.stdmobile.bean;

public class QueryCookieBean {

    /**
     * Public String fields; each, including status, stays null until assigned.
     */
    public String status;
    public String data;//数据信息，即所需参数的结果，或所需下载附件的base64字符串
    public String id;//本次请求的 id 值
    public String need_param;//状态为 required_ext_param下 ，并且这个参数需要外部传入，则把这个字段返回给客户端，表示下次再请求时，带上这个参数
    public String tmpl;
}
