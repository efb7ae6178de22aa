/*
 * Plain data holder for an IP location lookup result, from continent and country down to province,
 * city and district, plus postal code, owner, ISP and an area code. Every field is a private
 * String with a getter and setter named after it. No value is validated or derived, so any field
 * that is never set reads as null.
 */
package com.prisatec.cainfun.entity;

/**
 * IP 归属地
 */
public class UserIpAddress {

    private String continent;
    private String country;
    /**
     * Kept as text like the other fields, so no numeric conversion happens here.
     */
    private String zipcode;
    private String owner;
    private String isp;
    private String adcode;
    private String prov;
    private String city;
    private String district;

    public String getContinent() {
        return continent;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getIsp() {
        return isp;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
