package cn.garberio.kandidate.pojo

import java.io.Serializable

/**
 * Every property has a default, so a no-argument constructor also exists. Serialization needs a
 * non-null third_data to be Serializable too. Equality and hash cover all mutable fields, so
 * changing one breaks lookups in hash collections. Renaming a field breaks reading previously
 * serialized copies.
 */
data class UserVo(
    var type: Int = 0, //登录类型
    var is_audit: Int = 0, //账号是否已经审核
    var agent: String? = "", //用户代理
    var changeid_at: Int? = 0, //是否允许修改用户名
    var created_at: Long? = 0, //创建时间
    var deleted_at: Long? = 0, //删除时间
    var ip: String? = "", //ip地址
    var is_kol: Int? = 0, //是否是kol
    var last_login: Int? = 0, //上次登入时间
    var openid: String? = "", //opline_id
    var source: String? = "", //信息来源
    var id: Int = 0, //uid
    var nickname: String? = "",//用户昵称
    var kandidateid: String? = "",//用户ID
    var header: String? = "",//用户头像
    var email: String? = "", // 用户邮箱
    var email2: String? = "", // 用户邮箱
    var phone: String = "", // 手机号码
    var area_code: String? = "", // 区号
    var desc: String? = "", //个性签名
    var birthday: Long? = 0, //生日
    var birthdayStr: String? = "", //生日字符串
    var country: String? = "", //国家
    var city: String? = "", //城市
    var gender: String? = "", //性别
    var pins: Int? = 0, //粉丝
    var page: Int? = 0, //page
    var follow: Int? = 0, // 关注数量
    var fans: Int? = 0, //粉丝数量
    var ban: Int? = 0, //是否禁止
    var post_count: Int? = 0, //post数量
    var is_admin: Int = 0, //是否管理员
    var isFollow: Boolean? = false,//是否关注了
    var jguser: String? = "", //jpush user
    var existAlias: Boolean? = false,//是否需要重新注册jpush
    var push_switch: Int = 0,//推送开关
    var third_data: ThirdData? = null,//第三方绑定状态
    var mobile: String = "", //同phone
    var wechat: String = "",//wx微信号
    var is_audit_read: Int = 1 //审核是否已读
) : Serializable
