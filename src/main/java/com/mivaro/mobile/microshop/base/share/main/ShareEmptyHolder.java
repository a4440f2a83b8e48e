/*
 * Empty class with only a public no-argument constructor; it holds no state.
 */
package com.mivaro.mobile.microshop.base.share.main;

public class ShareEmptyHolder {
    public ShareEmptyHolder(){
    }
}
