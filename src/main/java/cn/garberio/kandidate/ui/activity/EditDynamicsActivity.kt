/*
 * Edits the text of an existing post and, when the caller asks for it, the post's date. The intent
 * supplies the text, post id, a where flag that shows or hides the date row, and the post date in
 * seconds. The date picker writes a yyyy-MM-dd label. On submit that label is converted back to
 * seconds and sent with the text to presenter.editDynamics. sendSuccess then either broadcasts a
 * refresh and closes, or shows the server's message.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.EditDynamicsContract
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.presenter.EditDynamicsPresenter
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.utils.ToastUtil
import cn.garberio.kandidate.utils.getTxt
import cn.garberio.kandidate.widget.DateFormatter

import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.activity_edit_dynamics.*

import top.sydedor.appcore.util.CommonUtil

import java.text.SimpleDateFormat
import java.util.Calendar

class EditDynamicsActivity :BaseActivity<EditDynamicsPresenter>(),EditDynamicsContract.View {
    override fun getLayoutById() = R.layout.activity_edit_dynamics
    /**
     * 编辑内容
     */
    private var content=""
    /**
     * 动态id
     */
    private var postId=0

    /**
     * Held in seconds: it is multiplied by 1000 for display and divided by 1000 after parsing the
     * label.
     */
    private var postDate=0L

    private var where=0
    override fun initViewAndData(savedInstanceState: Bundle?) {

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        toolbar.setNavigationIcon(R.mipmap.ic_black_back)

        tv_title.text=getString(R.string.edit)

        content=intent.getStringExtra("content")?:""
        postId=intent.getIntExtra("postId",0)
        where=intent.getIntExtra("where",0)
        //动态自带日期
        postDate=intent.getLongExtra("postDate",0L)

        edit.setText(content)

        // Hiding the date row does not clear imgDate: a positive postDate still fills it, so that
        // date is still parsed and sent on submit.
        if (where==1){
            dateTv.visibility=View.VISIBLE
            imgDate.visibility=View.VISIBLE
            lineDate.visibility=View.VISIBLE
        }else{
            dateTv.visibility=View.GONE
            imgDate.visibility=View.GONE
            lineDate.visibility=View.GONE
        }
        // A zero or negative postDate leaves the label empty.
        if (postDate>0){
            imgDate.text= DateFormatter.getShortTime2(postDate * 1000)
        }
        imgDate.setOnClickListener {
            CommonUtil.showDatePickerDialog2(
                this,
                Calendar.getInstance(),
                { year, month, day ->
                    run {
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                        // The month is shifted up by one before building the text, so a picked
                        // month of 0 is written as 1.
                        val start: String = "$year-${month + 1}-$day"
                        // The text is parsed by DateFormatter.getLongTime and formatted again, so
                        // the label follows the yyyy-MM-dd pattern.
                        imgDate.text = simpleDateFormat.format(DateFormatter.getLongTime(start))

                    }
                }
            )
        }

        sub.setOnClickListener {
            // When both the text and the date label are empty, the screen closes without sending
            // anything.
            if (edit.getTxt().isEmpty() && imgDate.getTxt().isEmpty()){
                finish()
                return@setOnClickListener
            }

            // A non-empty label replaces the postDate taken from the intent, converting
            // milliseconds to seconds. With an empty label the intent's value, possibly 0, is sent
            // instead.
            if (imgDate.getTxt().isNotEmpty()){
                postDate= DateFormatter.getLongTime(imgDate.getTxt())/1000
            }

            mPresenter.editDynamics(postId,edit.getTxt(),postDate)
        }
    }

    override fun sendSuccess(t: RespResult<Any>) {
        // Any code other than RxUtil.SUCCESS keeps the screen open and shows the server's message.
        if (t.code==RxUtil.SUCCESS){
            //通知刷新
            LiveEventBus.get("refreshMine",Int::class.java).post(1)
            finish()
        }else{
            ToastUtil.showShort(t.message)
        }
    }
}
