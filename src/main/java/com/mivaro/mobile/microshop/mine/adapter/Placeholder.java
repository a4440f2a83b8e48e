package com.mivaro.mobile.microshop.mine.adapter;

/**
 * 占位类
 *
 */
public class Placeholder {

}
