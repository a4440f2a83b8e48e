package com.mivaro.statistics.agent.outenum;

/**
 * The stage of a module's load that a time stamp marks (setModuleInitTimeData).
 */
public enum ModuleDataType {
    httpStart, httpEnd, jsonStart, jsonEnd, viewStart, viewEnd, jsonToBeanStart, jsonToBeanEnd, moduleEnd
}
