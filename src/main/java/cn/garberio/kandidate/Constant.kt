package cn.garberio.kandidate

/**
 * App constants: registration kinds, the environment prefs key, and the tables from
 * third-party platform type (1 red book, 2 sina, 3 douyin, 4 bilibili, 5 taobao, 6 dianping) to
 * name and icon.
 */
object Constant {
    const val REGISTER_PHONE = 1
    const val REGISTER_EMAIL = 2

    /** Prefs key holding "release" or "test". */
    const val ENVIRONMENT_KEY = "environment"

    val thirdDataNameMap: Map<Int, String> = linkedMapOf(
        1 to "小红书", 2 to "微博", 3 to "抖音", 4 to "哔哩哔哩", 5 to "淘宝", 6 to "点评"
    )

    val thirdDataIconMap: Map<Int, Int> = linkedMapOf(
        1 to R.mipmap.little_book_exam, 2 to R.mipmap.sina, 3 to R.mipmap.dou_icon,
        4 to R.mipmap.bilibli_icon, 5 to R.mipmap.taobao_icon, 6 to R.mipmap.dianping_icon
    )

    val thirdDataUncheckedIconMap: Map<Int, Int> = linkedMapOf(
        1 to R.mipmap.icon_red_book, 2 to R.mipmap.icon_sina, 3 to R.mipmap.icon_douyin,
        4 to R.mipmap.icon_bilibili, 5 to R.mipmap.icon_taobao, 6 to R.mipmap.icon_dianping
    )
}
