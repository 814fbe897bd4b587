// A stand-in for com.zaaach.citypicker.model.LocatedCity (CityPicker 2.x) used by this app: the city the device is in.
package com.zaaach.citypicker.model;

public class LocatedCity extends City {
    public LocatedCity(String name, String province, String code) {
        super(name, province, "", code);
    }
}
