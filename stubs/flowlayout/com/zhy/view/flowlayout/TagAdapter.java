// A stand-in for com.zhy.view.flowlayout.TagAdapter used by this app: makes the view of each tag.
package com.zhy.view.flowlayout;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    Runnable onChanged;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract android.view.View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tags of the TagFlowLayout showing this adapter from the (same) list. */
    public void notifyDataChanged() {
        if (onChanged != null) onChanged.run();
    }
}
