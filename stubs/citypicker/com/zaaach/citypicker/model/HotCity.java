// A stand-in for com.zaaach.citypicker.model.HotCity (CityPicker 2.x) used by this app: a city offered first.
package com.zaaach.citypicker.model;

public class HotCity extends City {
    public HotCity(String name, String province, String code) {
        super(name, province, "", code);
    }
}
