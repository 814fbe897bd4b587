// A stand-in for com.zaaach.citypicker.CityPicker (2.x) used by this app: a dialog listing the located
// city and the hot cities it was given; a tap reports the city to the OnPickListener.
package com.zaaach.citypicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    private final FragmentManager fragmentManager;
    private boolean animation;
    private LocatedCity locatedCity;
    private final List<HotCity> hotCities = new ArrayList<>();
    private OnPickListener listener;

    private CityPicker(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static CityPicker from(Fragment fragment) {
        return new CityPicker(fragment.getChildFragmentManager());
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity.getSupportFragmentManager());
    }

    public CityPicker enableAnimation(boolean enable) {
        animation = enable;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        locatedCity = city;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> cities) {
        hotCities.clear();
        if (cities != null) hotCities.addAll(cities);
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The dialog lists only the located city, when it has a name, and the hot cities, while the
     * library also lists every city from its own database, with search and an index bar.
     */
    public void show() {
        PickerDialog dialog = new PickerDialog();
        if (locatedCity != null && locatedCity.getName() != null && !locatedCity.getName().isEmpty()) {
            dialog.cities.add(locatedCity);
        }
        dialog.cities.addAll(hotCities);
        dialog.listener = listener;
        dialog.animation = animation;
        dialog.show(fragmentManager, "CityPicker");
    }

    /** The list dialog; a city without a name cannot be picked. */
    public static class PickerDialog extends DialogFragment {
        final List<City> cities = new ArrayList<>();
        OnPickListener listener;
        boolean animation;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            List<String> names = new ArrayList<>();
            for (City city : cities) names.add(city.getName());
            ListView list = new ListView(requireContext());
            list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
            // Nothing in this stub ever calls onLocate, while the library calls it when the user
            // taps to locate again.
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (listener != null) listener.onPick(position, cities.get(position));
                dismiss();
            });
            Dialog dialog = new AlertDialog.Builder(requireContext()).setView(list).create();
            if (!animation && dialog.getWindow() != null) dialog.getWindow().setWindowAnimations(0);
            return dialog;
        }

        @Override
        public void onCancel(@NonNull DialogInterface dialog) {
            super.onCancel(dialog);
            if (listener != null) listener.onCancel();
        }
    }
}
