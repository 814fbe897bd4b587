/*
 * Collects a creator's platform account link, gender and profile screenshot, then either forwards
 * them to a tag-selection screen or submits them straight to the presenter. A pasted URL flows
 * through getData to mPresenter.getThirdData, and the answer comes back in setThirdData, which
 * fills linkData and parameter and shows the account panel through initData. The screenshot goes
 * from the gallery picker through onActivityResult to mPresenter.uploadImg, and the resulting path
 * comes back in onLoadImgSucceed as imgUrl. When the user switches platforms, clearData moves the
 * current account into lastData so that it can be restored if the same platform is picked again.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.content.Intent
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.CelebrityAuthContract
import cn.garberio.kandidate.pojo.KolParameterMoreVo
import cn.garberio.kandidate.pojo.LinkVo
import cn.garberio.kandidate.pojo.PlatformVo
import cn.garberio.kandidate.presenter.CelebrityAuthPresenter
import cn.garberio.kandidate.ui.adapter.PlatFormSelectAdapter
import cn.garberio.kandidate.utils.getTxt
import cn.garberio.kandidate.utils.loadNetWork
import cn.garberio.kandidate.widget.GlideEngine
import cn.garberio.kandidate.widget.dialog.TipDialog

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ClipboardUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.button.MaterialButton
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.util.regex.Matcher
import java.util.regex.Pattern

import okhttp3.MediaType
import okhttp3.RequestBody

import top.sydedor.appcore.util.CommonUtil
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * 达人认证界面
 */
class CelebrityAuthActivity(private val layoutRes: Int = R.layout.activity_celebrity_auth) : BaseActivity<CelebrityAuthPresenter>(), CelebrityAuthContract.View,
	View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * Read from the "count" intent extra; 1 selects the two-step flow, which shows the
	 * phone/WeChat group and forwards to SelectTagActivityActivity, while any other value submits
	 * directly from this screen.
	 */
	private var count: Int = 0
	/**
	 * Stays 0 until a radio button is checked; the submit check rejects anything below 1, so both
	 * the initial 0 and the -1 fallback block submission.
	 */
	private var gender: Int = 0
    /**
     * lastData is filled only by clearData and lastType only by setThirdData; together they let a
     * reselected platform restore its earlier lookup.
     */
    private var lastData : LinkVo? = null
    private var lastType : Int = 0
    //链接数据
    private var linkData: LinkVo? = null
    private var adapter: PlatFormSelectAdapter = PlatFormSelectAdapter()
    /**
     * type takes each entry's id, not its position, so the last entry sits at position 4 but
     * yields type 6.
     */
    private var list: ArrayList<PlatformVo> =
        arrayListOf(
            PlatformVo(1, "小红书"),
            PlatformVo(2, "微博"),
            PlatformVo(3, "抖音"),
            PlatformVo(4, "哔哩哔哩"),
            PlatformVo(6, "点评"))
    /**
     * Starts at 1, the id of the first entry, so a pasted link can be looked up before any
     * platform is tapped.
     */
    private var type = 1
    private var url = ""
    private var lastUrl = ""
    private var phone = ""
    private var weChatNum = ""
    /**
     * Accumulates the platform fields in setThirdData and the form fields at submit, and is
     * serialized to JSON only in the direct-submit branch.
     */
    private var parameter: KolParameterMoreVo = KolParameterMoreVo()
    /**
     * Empty until onLoadImgSucceed sets it; while it is empty, nextBt refuses to continue.
     */
    private var  imgUrl: String = ""

	override fun getLayoutById(): Int {
		return layoutRes
	}

	/**
	 * Presenter callback after addPlatform succeeds; the activity finishes only when the dialog is
	 * dismissed, so the user sees the confirmation first.
	 */
	override fun saveSuccess() {
		TipDialog(this, "已提交审核，请耐心等待").apply {
			setOnDismissListener {
				finish()
			}
			show()
		}
	}

	override fun initViewAndData(savedInstanceState: Bundle?) {
		findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
			onBackPressed()
		}
		findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.ic_black_back)

        count = intent.getIntExtra("count",0)
		if (count == 1) {
			findViewById<MaterialButton>(R.id.nextBt).text = "下一步"
			findViewById<Group>(R.id.group).visibility = View.VISIBLE
        } else {
			findViewById<MaterialButton>(R.id.nextBt).text = "提交审核"
			findViewById<Group>(R.id.group).visibility = View.GONE
        }
		findViewById<TextView>(R.id.tv_title).text = "达人认证"
        findViewById<RecyclerView>(R.id.platformRv).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.platformRv).adapter = adapter
        adapter.setNewInstance(list)
        // Because the full refresh redraws every item, the previously checked item loses its mark.
        // lastType starts at 0 and no id is 0, so the first tap always takes the else branch.
        // Example: Weibo (2) is fetched and the user then taps Douyin (3); clearData parks the
        // Weibo data and type becomes 3. Tapping Weibo again matches lastType 2 and restores the
        // URL and panel.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.checkedPosition = position
            adapter.notifyDataSetChanged()
            //选择近期已选的标签
            if (lastType == adapter.data[position].id ){
                // The edit text is kept as is when no URL has been recorded.
                if (lastUrl!="") findViewById<TextView>(R.id.edit).text = lastUrl
                lastData?.let { initData(it) }
                type = lastType
            } else {
                findViewById<TextView>(R.id.edit).text = ""
                clearData()
                type = adapter.data[position].id
            }
        }
		findViewById<MaterialButton>(R.id.nextBt).setOnClickListener(this)
		findViewById<AppCompatImageView>(R.id.upLoad).setOnClickListener(this)
		findViewById<RadioGroup>(R.id.radio).setOnCheckedChangeListener(this)
        findViewById<AppCompatTextView>(R.id.linkAddress).setOnClickListener(this)
        findViewById<TextView>(R.id.edit).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.cancel).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.imgAddress).setOnClickListener(this)
	}

	/**
	 * 方法名：getCompleteUrl
	 * 功   能：截取文本中的第一个链接
	 * 参   数：text   String：要截取的文本
	 * 返回值：String ： 返回截取到的链接，未找到时返回空串
	 */
	fun getCompleteUrl(text: String): String {
		val pDomainNameOnly: String = "((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?"
		var url = ""
		val p: Pattern = Pattern.compile(pDomainNameOnly, Pattern.CASE_INSENSITIVE)
		val matcher: Matcher = p.matcher(text)
		// Only the first match is used; with no match, the empty string is returned.
		if (matcher.find()) {
			url = matcher.group()
		}
		return url
	}

	override fun onResume() {
		super.onResume()
		findViewById<TextView>(R.id.edit).postDelayed({
			if (ClipboardUtils.getText().isNullOrEmpty()) return@postDelayed
			// Only an http or https substring is accepted here, so an ftp link that the regex
			// would allow is rejected with a toast.
			if (!ClipboardUtils.getText().contains("http://") && !ClipboardUtils.getText().contains("https://")) {
				ToastUtil.showShort("请复制平台链接")
				return@postDelayed
			} else {
				findViewById<TextView>(R.id.edit).text = getCompleteUrl(ClipboardUtils.getText().toString())
				findViewById<AppCompatImageView>(R.id.cancel).visibility = View.VISIBLE
				getData()
			}
		}, 100)
	}

	override fun onClick(v: View?) {
		// Each branch compares the clicked view against a fresh findViewById lookup by identity.
		if (v == findViewById<AppCompatImageView>(R.id.upLoad)) {
			checkImg()
		} else if (v == findViewById<AppCompatImageView>(R.id.cancel)) {
            // clearData parks the current account in lastData but leaves lastType unchanged, so
            // reselecting the same platform can restore it.
            findViewById<TextView>(R.id.edit).text = ""
            findViewById<TextView>(R.id.edit).hint = "点此粘贴"
            findViewById<AppCompatImageView>(R.id.cancel).visibility = View.GONE
            clearData()
        } else if (v == findViewById<TextView>(R.id.edit)) {
			// Repeats the clipboard handling from onResume when the field is tapped.
			findViewById<TextView>(R.id.edit).postDelayed({
				if (ClipboardUtils.getText().isNullOrEmpty()) return@postDelayed
				if (!ClipboardUtils.getText().contains("http://") && !ClipboardUtils.getText().contains("https://")) {
					ToastUtil.showShort("请复制平台链接")
					return@postDelayed
				} else {
					findViewById<TextView>(R.id.edit).text = getCompleteUrl(ClipboardUtils.getText().toString())
					findViewById<AppCompatImageView>(R.id.cancel).visibility = View.VISIBLE
					getData()
				}
			}, 100)
		} else if (v == findViewById<AppCompatTextView>(R.id.linkAddress)){
            if (type < 1) {
                ToastUtil.showShort("请选择平台")
                return
            }
            // The "where" extra is 1 for the link help and 2 for the screenshot help; both open
            // LinkAddressActivity for the current type.
            val bundle = Bundle()
            bundle.putInt("type",type)
            bundle.putInt("where",1)
            CommonUtil.startActivity(this,findViewById<AppCompatTextView>(R.id.linkAddress), LinkAddressActivity::class.java,bundle)
        } else if (v == findViewById<AppCompatTextView>(R.id.imgAddress)){
            if (type < 1) {
                ToastUtil.showShort("请选择平台")
                return
            }
            val bundle = Bundle()
            bundle.putInt("type",type)
            bundle.putInt("where",2)
            CommonUtil.startActivity(this,findViewById<AppCompatTextView>(R.id.linkAddress), LinkAddressActivity::class.java,bundle)
        } else if (v == findViewById<MaterialButton>(R.id.nextBt)) {
            // Checks run in this order: link, gender, then screenshot; the first failure shows a
            // toast and stops.
            if (linkData == null) {
                ToastUtil.showShort("请添加平台链接")
                return
            }
            if (gender < 1) {
                ToastUtil.showShort("请选择性别")
                return
            }
            if ( imgUrl == "") {
                ToastUtil.showShort("请上传平台个人中心截图")
                return
            }
            // Only the two-step flow needs a phone number; the WeChat ID is optional and is put in
            // the bundle only when it is not empty.
            if (count == 1 ) {
                phone = findViewById<AppCompatEditText>(R.id.phoneEt).getTxt()
                if ( phone.isEmpty()){
                    ToastUtil.showShort("请输入手机号码")
                    return
                }
                weChatNum = findViewById<AppCompatEditText>(R.id.weChatEt).getTxt()
                val bundle =Bundle()
                bundle.putInt("gender",gender)
                bundle.putString("imgUrl",imgUrl)
                bundle.putString("phone",phone)
                if (weChatNum.isNotEmpty()) {
                    bundle.putString("weChatNum",weChatNum)
                }
                bundle.putParcelable("linkVo",linkData)
                CommonUtil.startActivity(this,findViewById<MaterialButton>(R.id.nextBt), SelectTagActivityActivity::class.java,bundle)
            } else {
                // The platform fields are already in parameter from setThirdData; this adds
                // gender, the uploaded file path and has_coin 0, then sends the fastjson text as a
                // text/plain body.
                parameter.gender = gender
                parameter.file = imgUrl
                parameter.has_coin = 0
                val data = JSON.toJSONString(parameter)
                val body = RequestBody.create(MediaType.parse("text/plain"), data)
                mPresenter.addPlatform(body)
            }
        }
	}

    /**
     * Presenter callback for getThirdData; it stamps type and url onto the returned data, records
     * them as the last selection, copies every account field into parameter and displays them.
     */
    override fun setThirdData(data: LinkVo,type: Int, url: String) {
        linkData = data
        linkData?.type = type
        linkData?.url = url
        lastType = type
        lastUrl = url
        parameter.type = type
        parameter.platform_url = url
        parameter.username = data.username
        parameter.user_id = data.user_id
        parameter.platform_header = data.header
        parameter.follower = data.follower
        parameter.likes = data.likes
        parameter.comments = data.comments
        parameter.posts = data.posts
        // clearData never resets parameter, so the linkData null check on submit is what keeps a
        // cleared platform's fields from being sent.
        initData(data)
    }

    /**
     * The request runs only with a positive type and a non-empty edit text; the answer arrives in
     * setThirdData.
     */
    private fun getData() {
        if (type < 1) {
            ToastUtil.showShort("请选择平台")
            return
        }
        url = findViewById<TextView>(R.id.edit).text.toString()
        if(url.isEmpty()){
            ToastUtil.showShort("请输入链接")
            return
        }
        mPresenter.getThirdData(type,url)
    }

    override fun onLoadImgSucceed(path: String) {
        imgUrl = path
        // Posting through the view queues the Glide load on the main thread.
        findViewById<AppCompatImageView>(R.id.upLoad).post(  {
            findViewById<AppCompatImageView>(R.id.upLoad).loadNetWork(path)
        })
    }

	private fun initData(data: LinkVo) {
        // Setting linkData here makes a restored lastData count as a valid link for submission
        // again.
        this.linkData = data
        findViewById<ConstraintLayout>(R.id.infoLinear).visibility = View.VISIBLE
        Glide.with(this)
            .load(data.header)
            .apply(RequestOptions.bitmapTransform(CircleCrop()).apply {
                placeholder(R.mipmap.ic_add_general_user_big_icon)
            })
            .into(findViewById<AppCompatImageView>(R.id.headUrl))
        findViewById<AppCompatTextView>(R.id.nameEt).text = data.username
        findViewById<AppCompatTextView>(R.id.idEt).text = data.user_id
        findViewById<AppCompatTextView>(R.id.fanEt).text = data.follower
        findViewById<AppCompatTextView>(R.id.likeEt).text = data.likes
        findViewById<AppCompatTextView>(R.id.commentsEt).text = data.comments
        findViewById<AppCompatTextView>(R.id.postsEt).text = data.posts
	}

    private fun clearData() {
        // The current linkData, if any, is parked in lastData before being cleared. This lets a later
        // reselection of the same platform restore it through initData without a new lookup.
        if (linkData != null) lastData = linkData
        linkData = null
        findViewById<ConstraintLayout>(R.id.infoLinear).visibility = View.GONE
        Glide.with(this)
            .load("")
            .apply(RequestOptions.bitmapTransform(CircleCrop()).apply {
                placeholder(R.mipmap.ic_add_general_user_big_icon)
            })
            .into(findViewById<AppCompatImageView>(R.id.headUrl))
        findViewById<AppCompatTextView>(R.id.nameEt).text = ""
        findViewById<AppCompatTextView>(R.id.idEt).text = ""
        findViewById<AppCompatTextView>(R.id.fanEt).text = ""
        findViewById<AppCompatTextView>(R.id.likeEt).text = ""
        findViewById<AppCompatTextView>(R.id.commentsEt).text = ""
        findViewById<AppCompatTextView>(R.id.postsEt).text = ""
    }

	override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
		// man maps to 1 and woman to 2; any other id gives -1, which the submit check rejects.
		gender = when (checkedId) {
			R.id.man -> 1
			R.id.woman -> 2
			else -> -1
		}
	}

    private fun checkImg() {
        // Opens a single-image gallery; request code 2000 is the value onActivityResult matches.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .theme(R.style.custom_picture_default_style)
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .forResult(2000)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //选择返回
        if (requestCode == 2000) {
            // Only the first selected item is used, and an empty list does nothing. On Android Q
            // and newer the androidQToPath form is uploaded; the upload result returns through
            // onLoadImgSucceed.
            val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            if (selectList.isNotEmpty()) {
                val path =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) selectList[0].androidQToPath else selectList[0].path
                mPresenter.uploadImg(path)
            }
        }
    }
}
