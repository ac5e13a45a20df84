/*
 * Plain holder for one position and its place names, with getters and setters that check nothing.
 * UtilsTest shows GPSLocation.getGPSLocation returning one filled from a network location and a
 * geocoder address.
 */
package com.WelraVex.common.utils;

public class GPSLocationEnt {

    /**
     * The coordinates stay 0.0 and the names stay null until they are set.
     */
    private double lat;
    private double lng;
    private String country;
    private String state;
    private String city;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
