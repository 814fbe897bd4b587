/*
 * Asks MainActivity over GenApp.bus to switch pages rather than switching itself, and asks the
 * presenter for the opening notice once per initViewAndData; the answer comes back in
 * setNoticeOpen, which builds and shows a NoticePop.
 */
package cn.garberio.kandidate.ui.fragment

import android.os.Bundle
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.HomeFragmentContract
import cn.garberio.kandidate.pojo.OpenNoticeVo
import cn.garberio.kandidate.presenter.HomePresenter
import cn.garberio.kandidate.ui.activity.MainActivity
import cn.garberio.kandidate.ui.activity.NoticeDetailsActivity
import cn.garberio.kandidate.widget.pop.NoticePop
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.fragment_home.*
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.util.CommonUtil

/**
 * The home tab: entries to the home child pages (posts 5, articles 6, explore 7) that MainActivity
 * shows on the "switch_child" event, and the opening notice when the server has one switched on.
 */
class HomeFragment(private val layoutById: Int = R.layout.fragment_home) :
    BaseFragment<HomePresenter>(), HomeFragmentContract.View {

    override fun getLayoutById(): Int = layoutById

    override fun initViewAndData() {
        ll_post.setOnClickListener { switchChild(MainActivity.CHILD_PAGE_POST) }
        ll_read.setOnClickListener { switchChild(MainActivity.CHILD_PAGE_READ) }
        ll_explore.setOnClickListener { switchChild(MainActivity.CHILD_PAGE_EXPLORE) }
        mPresenter.getNoticeOpen()
    }

    private fun switchChild(page: Int) {
        GenApp.bus.post(MessageDataEvent(MainActivity.EVENT_SWITCH_CHILD_PAGE, page))
    }

    override fun setNoticeOpen(data: OpenNoticeVo) {
        // The answer can arrive after the fragment has left its activity; requireContext and
        // requireActivity would throw then, so nothing is shown.
        if (!data.open || activity == null) return
        // The lambda runs when the pop calls it and opens the notice details, with ll_post as the
        // view argument.
        val pop = NoticePop(requireContext()) {
            val bundle = Bundle()
            // The notice's adid is what NoticeDetailsActivity receives under the key id.
            bundle.putInt("id", data.adid)
            CommonUtil.startActivity(requireActivity(), ll_post, NoticeDetailsActivity::class.java, bundle)
        }
        XPopup.Builder(requireContext()).asCustom(pop).show()
        pop.setData(data)
    }
}
