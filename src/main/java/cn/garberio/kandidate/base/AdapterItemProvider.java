package cn.garberio.kandidate.base;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 子元素视图提供者
 */
public interface AdapterItemProvider<T> {

    /**
     * 获取视图的ID
     *
     * @return viewLayoutId
     */
    int getLayoutId();

    /**
     * 构建子元素视图
     *
     * @param context 上下文
     * @param holder  子元素的ViewHolder
     * @param t       子元素中需要展示的数据模型对象
     */
    void convert(Context context, BaseViewHolder holder, T t, int position);

}
