package com.mivaro.service.ebuy.service.switchs.constant;

/**
 * Switches that SwitchManager keeps in SuningSP instead of its own preferences, so that they
 * survive clearSwitchPreference and can be read without the switch store. Nothing in the tree
 * names them, so the two names here are this project's choice.
 */
public class SpecialSwitchKeys {
    public static final String[] SWITCH_NAMES = {"appPushSwitch", "appDnsSwitch"};
}
