// Stand-in for the Baidu location SDK's BDLocation (not served): a position fix with its address.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;

    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String street;
    private int locType;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
}
