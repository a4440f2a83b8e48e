package com.mivaro.service.ebuy.service.location.localization;

import java.io.Serializable;

/**
 * A position fix with its address, and the shop's city codes for it once they are known.
 */
public class EBuyLocation implements Serializable {
    /** When the fix was taken, in milliseconds; 0 when the last attempt failed. */
    public long locateTimeMillion;
    public double latitude;
    public double longitude;
    public String province;
    public String cityName;
    public String district;
    public String street;
    /** B2C code of the shop's city for cityName. */
    public String cityId;
    /** PD code of the shop's city for cityName. */
    public String cityCodePd;
    /** The shop's own name of that city. */
    public String snCityName;
}
