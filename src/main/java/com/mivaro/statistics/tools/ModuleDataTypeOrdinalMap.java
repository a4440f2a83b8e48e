/*
 * Builds a lookup table that turns a ModuleDataType constant's ordinal into a fixed case number
 * from 1 to 9, so a switch over these numbers keeps working even if the enum's declaration order
 * changes. The table is filled once, when the class is first initialized.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.agent.outenum.ModuleDataType;

public final class ModuleDataTypeOrdinalMap {
    /**
     * Indexed by ordinal and sized to ModuleDataType.values().length; any constant not listed
     * below keeps the default 0. For example, httpEnd maps to 2 whatever its ordinal is.
     */
    static final int[] $SwitchMap$com$suning$statistics$agent$outenum$ModuleDataType;

    static {
        $SwitchMap$com$suning$statistics$agent$outenum$ModuleDataType = new int[ModuleDataType.values().length];
        try {
            // Each assignment sits in its own try, so a constant absent from the ModuleDataType
            // loaded at run time raises NoSuchFieldError for that entry only, leaving its slot 0
            // while the rest are still filled.
            $SwitchMap$com$suning$statistics$agent$outenum$ModuleDataType[ModuleDataType.httpStart.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            $SwitchMap$com$suning$statistics$agent$outenum$ModuleDataType[ModuleDataType.httpEnd.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            $SwitchMap$com$suning$statistics$agent$outenum$ModuleDataType[ModuleDataType.jsonStart.ordinal()] = 3;
        } catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            $SwitchMap$com$suning$statistics$agent$outenum$ModuleDataType[ModuleDataType.jsonEnd.ordinal()] = 4;
        } catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            $SwitchMap$com$suning$statistics$agent$outenum$ModuleDataType[ModuleDataType.viewStart.ordinal()] = 5;
        } catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            $SwitchMap$com$suning$statistics$agent$outenum$ModuleDataType[ModuleDataType.viewEnd.ordinal()] = 6;
        } catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            $SwitchMap$com$suning$statistics$agent$outenum$ModuleDataType[ModuleDataType.jsonToBeanStart.ordinal()] = 7;
        } catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            $SwitchMap$com$suning$statistics$agent$outenum$ModuleDataType[ModuleDataType.jsonToBeanEnd.ordinal()] = 8;
        } catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            $SwitchMap$com$suning$statistics$agent$outenum$ModuleDataType[ModuleDataType.moduleEnd.ordinal()] = 9;
        } catch (NoSuchFieldError noSuchFieldError) {
        }
    }
}
