package com.mivaro.dl.ebuy.dynamicload;

/**
 * Runs plugin services the plugin declares in a process of their own (the manifest gives this service its own process).
 */
public class PluginHullService extends SuningDLProxyService {
}
