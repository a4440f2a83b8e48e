/*
 * Empty public class with no fields, constructors or methods.
 */
package com.mivaro.mobile.yunxin.ui.activity.adapter;

public class AdapterPlaceholder {

}
