/*
 * RecyclerView adapter on BaseQuickAdapter that also supports per-class item layouts. regis maps a
 * data class to an AdapterItemProvider, and the provider's layout id doubles as the view type.
 * getItemViewType picks that id from the item's exact class, and onCreateDefViewHolder inflates
 * the provider's layout for it. onBindViewHolder then hands the bound item to both the
 * three-argument convert and the provider. Items of an unregistered class fall back to the
 * adapter's single layout.
 */
package cn.garberio.kandidate.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xinlan.imageeditlibrary.editimage.utils.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用adapter
 */
public class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    protected LayoutInflater mLayoutInflater;

    /**
     * Keyed by layout id, which is also the view type; a second provider with the same layout id
     * replaces the first here.
     */
    protected SparseArray<AdapterItemProvider<T>> itemArray = new SparseArray<>();
    /**
     * Keyed by exact runtime class, so a subclass of a registered class is not matched.
     */
    protected Map<Class<?>, AdapterItemProvider<T>> mDelegate = new HashMap<>();


    public BaseAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<T>());
    }

    public BaseAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * 重新设置数据
     *
     * @param data     数据源
     * @param baseView BaseView对象用于数据为空的时候 显示view（请手动同步调用中的 setNewData）
     */
    public void setNewData(List<T> data, BaseView baseView) {

        super.setNewData(data);
        // Besides replacing the data, an empty list tells the given view to show its empty state.
        if (ListUtil.isEmpty(data) && baseView != null) {
            baseView.stateEmpty();
        }

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Positions are shifted by the header count, so headers, footers and positions past the
        // data get no item binding. Example: with one header, position 0 gives -1 and returns.
        int dataPosition = position - getHeaderLayoutCount();
        if (dataPosition < 0 || dataPosition >= getData().size()) {
            return;
        }
        // The three-argument convert runs first, then the provider registered for this view type,
        // if there is one.
        convert(holder, getItem(position - getHeaderLayoutCount()), position);
        AdapterItemProvider<T> itemProvider = itemArray.get(holder.getItemViewType());
        if (null != itemProvider) {
            itemProvider.convert(getContext(), holder, getItem(position - getHeaderLayoutCount()), position);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
    }

    protected void convert(BaseViewHolder helper, T item, int position) {
    }

    /**
     * 删除最后一项
     */
    public void remove() {
        remove(getData().size() - 1);
    }

    public BaseAdapter<T> regis(Class<?> clazz, AdapterItemProvider<T> itemProvider) {
        mDelegate.put(clazz, itemProvider);
        // Returns this so registrations can be chained.
        itemArray.append(itemProvider.getLayoutId(), itemProvider);
        return this;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(getContext());
        }
        if (itemArray.size() > 0) {
            AdapterItemProvider<T> itemProvider = itemArray.get(viewType);
            if (null != itemProvider) {
                return new BaseViewHolder(mLayoutInflater.inflate(itemProvider.getLayoutId(), parent, false));
            }
        }
        if (mDelegate.isEmpty() || itemArray.get(viewType) == null) {
            return super.onCreateDefViewHolder(parent, viewType);
        }
        return new BaseViewHolder(mLayoutInflater.inflate(itemArray.get(viewType).getLayoutId(), parent, false));

    }

    @Override
    public int getItemViewType(int position) {
        if (null == mDelegate || mDelegate.isEmpty()) {
            return super.getItemViewType(position);

        }
        int dataPosition = position - getHeaderLayoutCount();
        if (dataPosition < 0 || dataPosition >= getData().size()) {
            return super.getItemViewType(position);
        }
        // An unregistered class falls back to the default view type and layout.
        AdapterItemProvider<T> itemProvider = mDelegate.get(getData().get(dataPosition).getClass());
        if (null == itemProvider) {
            return super.getItemViewType(position);
        }
        return itemProvider.getLayoutId();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clears only the class map. Afterwards getItemViewType returns the default type for every
        // item, while itemArray keeps its providers.
        if (mDelegate != null) {
            mDelegate.clear();
        }
    }
}
