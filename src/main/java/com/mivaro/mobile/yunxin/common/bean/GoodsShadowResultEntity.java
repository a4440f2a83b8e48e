/*
 * Records the result of one goods shadow request in public fields that callers read and write
 * directly. These are whether a request was made, an index starting at -1, start and end ints,
 * whether the request passed, the request URL (empty by default) and the returned ProductEntity
 * (null by default). toString lists all of them after the patch proxy declines the call.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 商品影子请求结果
 */
public class GoodsShadowResultEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isRequest = false;
    public int index = -1;
    public int start;
    public int end;
    /**
     * 请求结果是否通过
     */
    public boolean requestResult = false;
    /**
     * 请求的url
     */
    public String requestUrl = "";
    /**
     * 返回的数据对象
     */
    public ProductEntity resultEntity = null;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14155, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "GoodsShadowResultEntity{" +
                "isRequest=" + isRequest +
                ", index=" + index +
                ", requestResult=" + requestResult +
                ", requestUrl='" + requestUrl + '\'' +
                ", resultEntity=" + resultEntity +
                ", start=" + start +
                ", end=" + end +
                '}';
    }
}
