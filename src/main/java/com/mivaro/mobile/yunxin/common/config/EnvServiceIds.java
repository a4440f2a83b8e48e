/*
 * Keeps four service IDs as static state, read through the getters and overwritten per environment
 * by setEnvironment.
 */
package com.mivaro.mobile.yunxin.common.config;

public class EnvServiceIds {

    /**
     * The starting values equal the PRD set, so the PRD IDs apply until setEnvironment is called.
     */
    private static String serviceIdA = "13947";
    private static String serviceIdB = "13948";
    private static String serviceIdC = "13949";
    private static String serviceIdD = "13951";


    public static String getServiceIdA() {
        return serviceIdA;
    }

    public static String getServiceIdB() {
        return serviceIdB;
    }

    public static String getServiceIdC() {
        return serviceIdC;
    }

    public static String getServiceIdD() {
        return serviceIdD;
    }

    /**
     * 根据环境切换服务ID
     *
     * @param environment 目标环境
     */
    public static void setEnvironment(UrlConfig.Environment2 environment) {
        // PRE and PREXG assign the same IDs; an environment matching none of the four branches,
        // including null, leaves every ID unchanged.
        if (environment == UrlConfig.Environment2.PRD) {
            serviceIdA = "13947";
            serviceIdB = "13948";
            serviceIdC = "13949";
            serviceIdD = "13951";
        } else if (environment == UrlConfig.Environment2.PRE) {
            serviceIdA = "2981";
            serviceIdB = "2980";
            serviceIdC = "2982";
            serviceIdD = "3150";
        } else if (environment == UrlConfig.Environment2.SIT) {
            serviceIdA = "203";
            serviceIdB = "57";
            serviceIdC = "58";
        } else if (environment == UrlConfig.Environment2.PREXG) {
            serviceIdA = "2981";
            serviceIdB = "2980";
            serviceIdC = "2982";
            serviceIdD = "3150";
        }
    }

}
