/*
 * Multi-type adapter base over BaseMultiItemQuickAdapter, in which each item's MultiItemEntity
 * type chooses its layout and subclasses supply the binding.
 */
package cn.garberio.kandidate.base;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xinlan.imageeditlibrary.editimage.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 多样式适配器
 *
 */
public abstract class BaseMultiItemAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T,BaseViewHolder> {

    /**
     * A separate copy of the constructor data; later changes to the adapter's own list do not show
     * up here.
     */
    protected List<T> mList = new ArrayList<>();

    public BaseMultiItemAdapter( List<T> data) {
        super(data);
        mList.clear();
        if (!ListUtil.isEmpty(data)) {
            mList.addAll(data);
        }
    }
    @Override
    protected void convert(BaseViewHolder helper, T item) {

    }
}
