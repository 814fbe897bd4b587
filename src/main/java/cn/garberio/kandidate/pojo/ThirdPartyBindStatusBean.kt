package cn.garberio.kandidate.pojo

/**
 * 第三方绑定状态
 */
data class ThirdPartyBindStatusBean(
        var wechat:Boolean=false,
        var google:Boolean=false,
        var facebook:Boolean=false,
        var phone:Boolean=false,
        var email:Boolean=false
)
