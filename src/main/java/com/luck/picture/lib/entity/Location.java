/*
 * Holds one place's name, address text and coordinates, plus a separate pair of original
 * coordinates, a flag and a store id. Its three constructors each fill a different subset of
 * fields, and any field a constructor skips keeps Java's default (null, 0.0, false or 0). Being
 * Serializable, it can travel through Java serialization as one object.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class Location implements Serializable {

    String address;
    double lat;
    double lng;
    /**
     * The original pair is set by the six-argument constructor with originals or by its setters;
     * setLat and setLng never touch it, so the two pairs can differ.
     */
    double originalLat;
    double originalLng;
    String name;
    /**
     * No setter exists for isDBData or storeId, so only the constructor at the top can give them
     * non-default values.
     */
    boolean isDBData;
    int storeId;
    /** The place picked for a photo cluster on the map and its address text; copied between marks. */
    String tempLoc;
    String locAddress;

    public Location(String address, double lat, double lng,String name,boolean isDBData, int storeId) {
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.isDBData = isDBData;
        this.storeId = storeId;
    }

    public boolean isDBData() { return isDBData; }

    public String getAddress() {
        return address;
    }

    public Location(String address, double lat, double lng, double originalLat, double originalLng, String name) {
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.originalLat = originalLat;
        this.originalLng = originalLng;
        this.name = name;
    }

    public double getLat() { return lat; }

    /**
     * Here the original coordinates stay 0.0, isDBData stays false and storeId stays 0.
     */
    public Location(String address, double lat, double lng, String name) {
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.name=name;
    }

    public int getStoreId() { return storeId; }

    public double getLng() { return lng; }

    public void setAddress(String address) { this.address = address; }

    public void setLat(double lat) { this.lat = lat; }

    public void setLng(double lng) { this.lng = lng; }

    public double getOriginalLat() {
        return originalLat;
    }

    public void setOriginalLat(double originalLat) {
        this.originalLat = originalLat;
    }

    public String getName() {
        return name;
    }

    public double getOriginalLng() {
        return originalLng;
    }

    public void setOriginalLng(double originalLng) {
        this.originalLng = originalLng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTempLoc() { return tempLoc; }

    public void setTempLoc(String tempLoc) { this.tempLoc = tempLoc; }

    public String getLocAddress() { return locAddress; }

    public void setLocAddress(String locAddress) { this.locAddress = locAddress; }
}
