/*
 * Pairs single and batch image upload requests with View callbacks for each.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView

/**
 * @File PublishTaskContract
 */
interface PublishTaskContract {

    interface View : BaseView {

        fun onLoadImgSucceed(path: String)
        /**
         * Gets an index and url for each image, together with the type and an imgUrls list. type
         * is an Int, as in uploadImgs.
         */
        fun onLoadImgListSucceed(index: Int, url: String, type: Int, imgUrls: ArrayList<String>)

    }

    interface Presenter {
        fun uploadImg(path: String)
        fun uploadImgs(paths: ArrayList<String>, type: Int)
    }

}
