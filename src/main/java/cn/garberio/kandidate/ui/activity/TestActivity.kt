/*
 * Fills a 15-column grid with the numbers 1 to 38 through TestAdapter. That gives three rows: two
 * full rows of 15 and a last row of 8.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.SimpleActivity
import cn.garberio.kandidate.ui.adapter.TestAdapter

import kotlinx.android.synthetic.main.activity_test.*

class TestActivity(@LayoutRes private val layoutById: Int = R.layout.activity_test):SimpleActivity() {

    override fun getLayoutById(): Int {
       return layoutById
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
       var testAdapter = TestAdapter()
        // The data is set before the adapter is attached, so the grid shows all 38 items from its
        // first layout.
        testAdapter.setNewInstance(arrayListOf(1,2,3,4,5,6,7,8,9,10,11,
            12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38))

        test_recyeler.layoutManager = GridLayoutManager(this,15)
        test_recyeler.adapter = testAdapter

    }

}
