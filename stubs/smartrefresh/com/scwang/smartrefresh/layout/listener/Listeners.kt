// Stand-ins for the com.scwang.smartrefresh.layout.listener interfaces (SmartRefreshLayout 1.x) used by
// this app: the 2.x listeners under their 1.x names.
package com.scwang.smartrefresh.layout.listener

typealias OnRefreshListener = com.scwang.smart.refresh.layout.listener.OnRefreshListener
typealias OnLoadMoreListener = com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
typealias OnRefreshLoadMoreListener = com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
