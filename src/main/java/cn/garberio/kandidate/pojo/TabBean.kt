/*
 * Returns the constructor's title as the tab label and 0 for both the selected and unselected
 * icons.
 */
package cn.garberio.kandidate.pojo

import com.flyco.tablayout.listener.CustomTabEntity

/** A text-only tab for CommonTabLayout. */
class TabBean(private val title: String) : CustomTabEntity {
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = 0

    override fun getTabUnselectedIcon(): Int = 0
}
