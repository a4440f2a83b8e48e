/*
 * Empty class: it declares no fields, methods or constructors.
 */
package com.mivaro.mobile.login.common.ui;

public class Placeholder {
}
