// A stand-in for com.scwang.smartrefresh.layout.footer.ClassicsFooter (SmartRefreshLayout 1.x) used by
// this app: the 2.x classic footer under its 1.x name (its superclass holds mTitleText and
// mProgressView, as the app's reflection expects).
package com.scwang.smartrefresh.layout.footer

typealias ClassicsFooter = com.scwang.smart.refresh.footer.ClassicsFooter
