/*
 * Lets the user search for places and pick one, then hands the choice back over the LiveEventBus
 * "location" channel and closes. Each search comes from the keyboard's search key or from any edit
 * to the box. It is stamped with the current time in time and passed to the presenter's mapSearch.
 * initMapSearchList gets that stamp back and drops any response that is no longer the latest.
 * Accepted results are gathered into list and shown after a one-second delay.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.LocationListContract
import cn.garberio.kandidate.pojo.LocationEntity
import cn.garberio.kandidate.pojo.LocationParameter
import cn.garberio.kandidate.presenter.LocationListPresenter
import cn.garberio.kandidate.ui.adapter.LoactionItemAdapter

import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.activity_location_list.*

import top.sydedor.appcore.util.CommonUtil
import top.sydedor.appcore.util.toast.ToastUtil

class LocationListActivity(private val layoutById: Int = R.layout.activity_location_list) :
    BaseActivity<LocationListPresenter>(), LocationListContract.View {
    private var search: String = ""
    private var adapter = LoactionItemAdapter()
    /**
     * Stamp of the most recent search request. A reply is used only when it carries this same
     * value, so two requests made in the same millisecond cannot be told apart.
     */
    private var time: Long = 0
    /**
     * Results built from the latest accepted reply; once shown, it becomes the adapter's own data
     * list.
     */
    private var list = ArrayList<LocationParameter>()
    override fun getLayoutById(): Int {
        return layoutById
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = getString(R.string.title_location)
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = adapter

        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            LiveEventBus.get("location", LocationParameter::class.java)
                .post(adapter.data[i])
            finish()
        }
        et_search.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                search = et_search.text.toString().trim()
                if (search.isEmpty()) {
                    ToastUtil.showShort(getString(R.string.please_enter_search_information))
                } else {
                    time = System.currentTimeMillis()
                    mPresenter.mapSearch(search, time)
                }
                CommonUtil.closeKeyboard(this)
            }
            // Returning false lets the editor's default action handling still run.
            false
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // Every edit clears the shown results. A non-empty box starts a new search. An empty
            // one only updates search, which stops a pending delayed display from showing.
            override fun afterTextChanged(editable: Editable?) {
                if (adapter.data.isNotEmpty()) {
                    adapter.setNewInstance(ArrayList<LocationParameter>())
                }
                search = et_search.text.toString().trim()
                if (search.isNotEmpty()) {
                    time = System.currentTimeMillis()
                    mPresenter.mapSearch(search, time)
                }

            }

        })

    }

    override fun initMapSearchList(data: LocationEntity, time: Long) {
        if (this.time == time) {
            if (list.isNotEmpty()) {
                // A new list is made instead of clearing the old one, because the adapter may
                // still hold the old one as its data.
                list = ArrayList()
            }
            if (adapter.data.isNotEmpty()) {
                adapter.setNewInstance(ArrayList<LocationParameter>())
            }
            // Shown unless a newer search or an emptied box has come since.
            val showResults = Runnable {
                // Checked again when it runs, since time and search may have changed during the
                // one-second delay.
                if (this.time == time && search.isNotEmpty()) adapter.setNewInstance(list)
            }
            // Own entries come first and keep their id, then third-party ones follow with a null
            // id; for example, 3 own and 2 third-party entries make a list of 5. Each branch
            // schedules exactly one display, and when both sources are empty the list stays
            // cleared.
            if (!data.kandidate.isNullOrEmpty() && !data.thirdpartyDate.isNullOrEmpty()) {
                data.kandidate?.forEach {

                    list.add(LocationParameter(it.name, it.street, it.lat?.toDouble(), it.lng?.toDouble(), it.id))
                }
                data.thirdpartyDate?.forEach {
                    list.add(LocationParameter(it.name, it.address.toString(), it.location?.lat, it.location?.lng, null))
                }
                recyclerview.postDelayed(showResults, 1000)
                return
            } else if (!data.kandidate.isNullOrEmpty()) {
                data.kandidate?.forEach {
                    list.add(LocationParameter(it.name, it.street, it.lat?.toDouble(), it.lng?.toDouble(), it.id))
                }
                recyclerview.postDelayed(showResults, 1000)
            }
            if (!data.thirdpartyDate.isNullOrEmpty()) {
                data.thirdpartyDate?.forEach {
                    list.add(LocationParameter(it.name, it.address.toString(), it.location?.lat, it.location?.lng, null))
                }
                recyclerview.postDelayed(showResults, 1000)
            }
        }

    }

}
