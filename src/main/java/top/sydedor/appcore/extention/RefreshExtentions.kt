package top.sydedor.appcore.extention

import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/** Ends the pull-to-refresh or the load-more that is running. */
fun SmartRefreshLayout.finishRefreshOrLoad() {
    when (state) {
        RefreshState.Loading, RefreshState.LoadReleased -> finishLoadMore()
        else -> finishRefresh()
    }
}
