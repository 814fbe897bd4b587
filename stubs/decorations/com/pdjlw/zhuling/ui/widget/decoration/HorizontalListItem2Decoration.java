// A stand-in for com.pdjlw.zhuling.ui.widget.decoration.HorizontalListItem2Decoration used by this app:
// a horizontal list with the given space before the first item and after every item.
package com.pdjlw.zhuling.ui.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalListItem2Decoration extends RecyclerView.ItemDecoration {
    private final int space;

    public HorizontalListItem2Decoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? space : 0;
        outRect.right = space;
    }
}
