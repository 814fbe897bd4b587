// A stand-in for com.luck.picture.lib.listener.OnResultCallbackListener (this app's customised
// PictureSelector fork): the picked media, with the Location passed to forResult when there was one.
package com.luck.picture.lib.listener;

import com.luck.picture.lib.entity.Location;

import java.util.List;

public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onResult(List<T> result, Location location);

    void onCancel();
}
