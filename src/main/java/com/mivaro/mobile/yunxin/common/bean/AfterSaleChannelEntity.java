/*
 * A MsgEntity subtype that adds no fields or methods.
 */
package com.mivaro.mobile.yunxin.common.bean;

public class AfterSaleChannelEntity extends MsgEntity {
}
