package com.mivaro.dl.ebuy.dynamicload;

/**
 * Runs the push plugin's service.
 */
public class SuningDLDaoDaoProxyService extends SuningDLProxyService {
}
