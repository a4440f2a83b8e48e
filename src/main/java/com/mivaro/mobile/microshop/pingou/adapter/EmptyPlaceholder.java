/*
 * Declares an empty public class with no members.
 */
package com.mivaro.mobile.microshop.pingou.adapter;

public class EmptyPlaceholder {
}
