/*
 * Pairs a message with an int code, which toString prints together.
 */
package com.dranevex.stdmobile.bean;

public class EventBean {

    public String message;
    public int code;

    public EventBean(String message, int code) {
        this.message = message;
        this.code = code;
    }

    /**
     * Sets a fixed placeholder message and code 0, so message is never null after this
     * constructor.
     */
    public EventBean(){
        this.message = "no data to sent";
        this.code = 0;
    }

    @Override
    public String toString() {
        return "EventBean{" +
                "message='" + message + '\'' +
                ", code=" + code +
                '}';
    }
}
