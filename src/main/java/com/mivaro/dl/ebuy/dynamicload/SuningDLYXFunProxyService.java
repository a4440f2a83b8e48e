package com.mivaro.dl.ebuy.dynamicload;

/**
 * Runs the chat plugin's function-channel service.
 */
public class SuningDLYXFunProxyService extends SuningDLProxyService {
}
