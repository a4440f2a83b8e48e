/*
 * Declares an empty public class with no fields or methods.
 */
package com.mivaro.service.ebuy.service.statistics.custom;

public class CustomLogger$1 {
}
