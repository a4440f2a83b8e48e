/*
 * Declares an empty public class with no fields or methods.
 */
package com.mivaro.mobile.microshop.base.version.view;

public class UpgradeStub {
}
