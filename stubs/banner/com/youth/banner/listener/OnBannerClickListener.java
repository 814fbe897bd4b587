// A stand-in for com.youth.banner.listener.OnBannerClickListener (Banner 1.4.x) used by this app.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    /** position: index of the tapped page, from 0 */
    void OnBannerClick(int position);
}
