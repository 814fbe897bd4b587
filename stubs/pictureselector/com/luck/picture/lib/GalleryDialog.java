// Part of the stand-in for this app's PictureSelector fork: a full-screen dialog with a grid of the
// device's MediaStore images (and videos when the mode is ofAll); taps select in order (the number
// shows), OK hands the chosen LocalMedia to the OnResultCallbackListener, back cancels.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.Location;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

class GalleryDialog {
    private final PictureSelectionModel model;
    private final OnResultCallbackListener listener;
    private final int max;
    private final Location location;
    private final List<LocalMedia> all = new ArrayList<>();
    private final List<LocalMedia> chosen = new ArrayList<>();
    private boolean delivered;

    GalleryDialog(PictureSelectionModel model, OnResultCallbackListener listener, int max, List<String> selected,
                  Location location) {
        this.model = model;
        this.listener = listener;
        this.max = model.selectionMode == PictureConfig.SINGLE ? 1 : (max > 0 ? max : model.maxSelectNum);
        this.location = location;
        Activity activity = model.selector.activity;
        load(activity.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
        if (model.chooseMode == PictureMimeType.ofAll() && model.withVideoImage) {
            load(activity.getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        }
        for (LocalMedia media : model.selectionData) if (!contains(media.getPath())) chosen.add(media);
        if (selected != null) {
            for (String path : selected) {
                for (LocalMedia media : all) if (path.equals(media.getPath()) && !chosen.contains(media)) chosen.add(media);
            }
        }
    }

    private boolean contains(String path) {
        for (LocalMedia media : chosen) if (media.getPath() != null && media.getPath().equals(path)) return true;
        return false;
    }

    private void load(ContentResolver resolver, Uri uri, boolean video) {
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.SIZE, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.SIZE};
        try (Cursor c = resolver.query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            if (c == null) return;
            while (c.moveToNext()) {
                long size = c.getLong(4);
                if (model.queryMaxFileSizeMb > 0 && size > model.queryMaxFileSizeMb * 1024 * 1024) continue;
                long duration = video ? c.getLong(5) : 0;
                if (video && model.videoMaxSecond > 0 && duration > model.videoMaxSecond * 1000L) continue;
                LocalMedia media = new LocalMedia();
                media.setPath(c.getString(0));
                media.setRealPath(c.getString(0));
                media.setAndroidQToPath(c.getString(0));
                media.setMimeType(c.getString(1));
                media.setWidth(c.getInt(2));
                media.setHeight(c.getInt(3));
                media.setDuration(duration);
                all.add(media);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    void show() {
        Activity activity = model.selector.activity;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        if (model.style != null) root.setBackgroundColor(model.style.pictureContainerBackgroundColor);
        int textColor = model.style != null ? model.style.pictureTitleTextColor : Color.BLACK;
        TextView done = new TextView(activity);
        done.setText(android.R.string.ok);
        done.setTextColor(textColor);
        done.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        int pad = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        done.setPadding(pad, pad, pad, pad);
        root.addView(done, new LinearLayout.LayoutParams(-1, -2));
        GridView grid = new GridView(activity);
        grid.setNumColumns(Math.max(1, model.spanCount));
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return all.size();
            }

            @Override
            public Object getItem(int position) {
                return all.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(activity);
                    int side = parent.getWidth() / Math.max(1, model.spanCount);
                    cell.setLayoutParams(new GridView.LayoutParams(-1, side > 0 ? side : 240));
                    ImageView image = new ImageView(activity);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(image, new FrameLayout.LayoutParams(-1, -1));
                    TextView badge = new TextView(activity);
                    badge.setTextColor(Color.WHITE);
                    badge.setBackgroundColor(0xFF0095F6);
                    badge.setPadding(pad / 2, 0, pad / 2, 0);
                    cell.addView(badge, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
                }
                LocalMedia media = all.get(position);
                ImageView image = (ImageView) cell.getChildAt(0);
                if (model.imageEngine != null) model.imageEngine.loadImage(activity, media.getPath(), image);
                else image.setImageURI(Uri.parse("file://" + media.getPath()));
                TextView badge = (TextView) cell.getChildAt(1);
                int order = chosen.indexOf(media);
                badge.setVisibility(order < 0 ? View.GONE : View.VISIBLE);
                badge.setText(String.valueOf(order + 1));
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            LocalMedia media = all.get(position);
            if (chosen.remove(media)) {
                adapter.notifyDataSetChanged();
                return;
            }
            if (max == 1) chosen.clear();
            boolean isVideo = !PictureMimeType.isHasImage(media.getMimeType());
            int videos = 0;
            for (LocalMedia m : chosen) if (!PictureMimeType.isHasImage(m.getMimeType())) videos++;
            // Once the limit is reached, the tap is ignored and no message is shown;
            // PictureSelector shows a toast naming the limit.
            if (chosen.size() >= max || (isVideo && videos >= model.maxVideoSelectNum)) return;
            chosen.add(media);
            adapter.notifyDataSetChanged();
            if (max == 1 && model.singleDirectReturn) deliver(dialog);
        });
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1f));
        done.setOnClickListener(v -> {
            if (chosen.size() < Math.max(model.minSelectNum, model.returnEmpty ? 0 : 1)) return;
            deliver(dialog);
        });
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            if (!delivered && listener != null) listener.onCancel();
        });
        dialog.show();
    }

    @SuppressWarnings("unchecked")
    private void deliver(Dialog dialog) {
        delivered = true;
        dialog.dismiss();
        if (listener == null) return;
        List<LocalMedia> result = new ArrayList<>(chosen);
        if (location != null) listener.onResult(result, location);
        else listener.onResult(result);
    }
}
