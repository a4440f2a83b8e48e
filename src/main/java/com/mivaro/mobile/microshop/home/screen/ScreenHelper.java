/*
 * Declares an empty class that has no fields or methods.
 */
package com.mivaro.mobile.microshop.home.screen;

public class ScreenHelper {
}
