// A stand-in for com.luck.picture.lib.PictureSelectionModel (this app's PictureSelector fork): the
// builder of a selection. forResult(requestCode) opens the system picker (read back with
// PictureSelector.obtainMultipleResult); forResult(listener, ...) shows GalleryDialog over the device's
// MediaStore images (and videos with ofAll). Crop, compress, camera, preview, sound and theme options
// are accepted for the callers' chains but not applied: this stand-in neither crops nor compresses.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CacheResourcesEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.Location;
import com.luck.picture.lib.instagram.InstagramSelectionConfig;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Setters keep their options in package-private fields and return this for chaining.
 * forResult(int) reads only chooseMode and selectionMode, while the listener forms hand the whole
 * model to GalleryDialog.
 */
public class PictureSelectionModel {
    final PictureSelector selector;
    final int chooseMode;
    ImageEngine imageEngine;
    CacheResourcesEngine cacheEngine;
    PictureParameterStyle style;
    int selectionMode = PictureConfig.MULTIPLE;
    int maxSelectNum = 9;
    int minSelectNum;
    int maxVideoSelectNum = 9;
    int spanCount = 4;
    boolean withVideoImage = true;
    boolean returnEmpty;
    boolean singleDirectReturn;
    float queryMaxFileSizeMb;
    int videoMaxSecond;
    final List<LocalMedia> selectionData = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) { imageEngine = engine; return this; }
    public PictureSelectionModel imageEngine(ImageEngine engine) { imageEngine = engine; return this; }
    public PictureSelectionModel loadCacheResourcesCallback(CacheResourcesEngine engine) { cacheEngine = engine; return this; }
    public PictureSelectionModel selectionMode(int mode) { selectionMode = mode; return this; }
    public PictureSelectionModel maxSelectNum(int n) { maxSelectNum = n; return this; }
    public PictureSelectionModel minSelectNum(int n) { minSelectNum = n; return this; }
    public PictureSelectionModel maxVideoSelectNum(int n) { maxVideoSelectNum = n; return this; }
    public PictureSelectionModel imageSpanCount(int n) { spanCount = n; return this; }
    public PictureSelectionModel isWithVideoImage(boolean b) { withVideoImage = b; return this; }
    public PictureSelectionModel isReturnEmpty(boolean b) { returnEmpty = b; return this; }
    public PictureSelectionModel isSingleDirectReturn(boolean b) { singleDirectReturn = b; return this; }
    public PictureSelectionModel queryMaxFileSize(float mb) { queryMaxFileSizeMb = mb; return this; }
    public PictureSelectionModel videoMaxSecond(int s) { videoMaxSecond = s; return this; }
    public PictureSelectionModel setPictureStyle(PictureParameterStyle s) { style = s; return this; }

    /**
     * The list is copied in, but forResult(int) never uses it, so the system picker opens with
     * nothing preselected, unlike the library's picker, which marks these items as already chosen.
     */
    public PictureSelectionModel selectionData(List<LocalMedia> list) {
        selectionData.clear();
        if (list != null) selectionData.addAll(list);
        return this;
    }

    // accepted, not applied (see the file comment)
    public PictureSelectionModel theme(int styleRes) { return this; }
    public PictureSelectionModel setRequestedOrientation(int o) { return this; }
    public PictureSelectionModel setPictureWindowAnimationStyle(PictureWindowAnimationStyle s) { return this; }
    public PictureSelectionModel setInstagramConfig(InstagramSelectionConfig c) { return this; }
    public PictureSelectionModel setPictureCropStyle(PictureCropParameterStyle s) { return this; }
    public PictureSelectionModel enableCrop(boolean b) { return this; }
    public PictureSelectionModel isEnableCrop(boolean b) { return this; }
    public PictureSelectionModel isDragFrame(boolean b) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean b) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean b) { return this; }
    public PictureSelectionModel showCropGrid(boolean b) { return this; }
    public PictureSelectionModel showCropFrame(boolean b) { return this; }
    public PictureSelectionModel isMultipleSkipCrop(boolean b) { return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }
    public PictureSelectionModel isCompress(boolean b) { return this; }
    public PictureSelectionModel compressQuality(int q) { return this; }
    public PictureSelectionModel synOrAsy(boolean b) { return this; }
    public PictureSelectionModel minimumCompressSize(int kb) { return this; }
    public PictureSelectionModel isPreviewImage(boolean b) { return this; }
    public PictureSelectionModel isPreviewVideo(boolean b) { return this; }
    public PictureSelectionModel enablePreviewAudio(boolean b) { return this; }
    public PictureSelectionModel isCamera(boolean b) { return this; }
    public PictureSelectionModel isZoomAnim(boolean b) { return this; }
    public PictureSelectionModel isOpenClickSound(boolean b) { return this; }
    public PictureSelectionModel recordVideoSecond(int s) { return this; }
    public PictureSelectionModel recordVideoMinSecond(int s) { return this; }

    /** Opens the system picker; the result comes to the activity's onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        // The system picker is given no count, so maxSelectNum and minSelectNum are not enforced
        // on this path, unlike the library's own picker screen, which stops the selection at the
        // maximum.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(chooseMode == PictureMimeType.ofImage() ? "image/*" : "*/*");
        if (chooseMode == PictureMimeType.ofAll()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE);
        selector.activity.startActivityForResult(intent, requestCode);
    }

    /** Gallery of up to max items, preselecting the given file paths; the location is handed back. */
    public void forResult(OnResultCallbackListener listener, int max, List<String> selected, Location location) {
        new GalleryDialog(this, listener, max, selected, location).show();
    }

    public void forResult(OnResultCallbackListener listener, int max, Location location) {
        forResult(listener, max, null, location);
    }
}
