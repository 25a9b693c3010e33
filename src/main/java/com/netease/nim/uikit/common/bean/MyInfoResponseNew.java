/*
 * Response wrapper whose data field carries a MyInfoNew; it is null until set.
 */
package com.netease.nim.uikit.common.bean;

public class MyInfoResponseNew extends BaseBeanResponse {
    public MyInfoNew data;

    public MyInfoNew getData() {
        return data;
    }

    public void setData(MyInfoNew data) {
        this.data = data;
    }
}
