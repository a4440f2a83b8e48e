/*
 * Registers a GroupChangeHandler and a GroupResponseHandler, both built on the same context, as
 * the listeners of a BaseGroupBusiness identified by business code "0402".
 */
package com.mivaro.mobile.yunxin.groupchat.handler;

import android.content.Context;

import com.mivaro.mobile.yunxin.groupchat.history.BaseGroupBusiness;

public class GroupMsgRouter extends BaseGroupBusiness{

    public GroupMsgRouter(Context context){
        super(context);
        final GroupResponseHandler listener = new GroupResponseHandler(context);
        setListeners(new GroupChangeHandler(context), listener);
    }

    @Override
    public String getBusinessCode() {
        return "0402";
    }
}
