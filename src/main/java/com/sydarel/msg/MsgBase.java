package com.sydarel.msg;

import com.alibaba.fastjson.JSON;

//using para to support more data type!
public class MsgBase<T> {
    protected T mMsgData = null;

    /**
     * get string report of this msg!
     *
     * @return String report of this msg!
     */
    @Override
    public String toString() {
        // With no payload the report is an empty string, not "null".
        String strRet = "";

        if (null != mMsgData) {
            strRet = JSON.toJSONString(mMsgData);
        }
        return strRet;
    }

    public T getData() {
        return mMsgData;
    }
}
