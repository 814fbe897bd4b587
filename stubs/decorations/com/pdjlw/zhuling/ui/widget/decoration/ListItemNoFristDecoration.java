// A stand-in for com.pdjlw.zhuling.ui.widget.decoration.ListItemNoFristDecoration used by this app:
// a vertical list with the given space above every item but the first.
package com.pdjlw.zhuling.ui.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListItemNoFristDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public ListItemNoFristDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = parent.getChildAdapterPosition(view) > 0 ? space : 0;
    }
}
