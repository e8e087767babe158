package com.dranevex.stdmobile.bean;

/**
 * Emergency contact. relation is the label shown; relation_index is the value sent to the server.
 */
public class ApplyRequestBean {
    //紧急联系人姓名
    public String name;

    //手机号
    public String phone;

    //关系 显示
    public String relation;

    //关系 服务器
    public String relation_index;
}
