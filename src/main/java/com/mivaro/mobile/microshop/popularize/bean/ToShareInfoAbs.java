/*
 * Abstract base that joins ProductDetailBean with IToShareInfo and adds nothing.
 */
package com.mivaro.mobile.microshop.popularize.bean;

public abstract class ToShareInfoAbs extends ProductDetailBean implements IToShareInfo {
}
