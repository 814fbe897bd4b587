/*
 * Holds a RecyclerView row and caches its ListVideoPlayer, looked up once by id; the field is null
 * if the layout lacks that id.
 */
package cn.garberio.kandidate.widget.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.garberio.kandidate.R;
import cn.garberio.kandidate.widget.ListVideoPlayer;

public class VideoHolder extends RecyclerView.ViewHolder {
    public ListVideoPlayer player;

    public VideoHolder(View itemView) {
        super(itemView);
        player = itemView.findViewById(R.id.player);
    }
}
