package cn.garberio.kandidate.pojo

/**
 * Every field is non-null with no default, so all must be supplied; title and content are typed
 * Any.
 */
data class MessageVo(
        var targetId: Int,         //关联目标 ID
        var unread: Int,
        var created: Long,         //发布时间
        var targetType: Int,       //消息类型
        var otherType: Int,
        var otherId: Int,          //站内信所产生的三方关联 ID
        var img: String,           //主题图
        var avatar: String,        //发件人头像
        var title: Any,            //主题
        var userId: Int,           //收信人
        var content: Any,          //内容
        var pushType: Int,
        var pushId: Int,
        var badge: Int,
        var cateId: Int,
        var extra: String,
        var name: String,          //发件人姓名
        var id: Int)               //ID
