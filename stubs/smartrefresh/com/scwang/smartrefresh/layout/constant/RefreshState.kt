// A stand-in for com.scwang.smartrefresh.layout.constant.RefreshState (SmartRefreshLayout 1.x) used by
// this app: the 2.x states under their 1.x name.
package com.scwang.smartrefresh.layout.constant

typealias RefreshState = com.scwang.smart.refresh.layout.constant.RefreshState
