package cn.garberio.kandidate.pojo

/** Input (host, count, timeout in s) and output (raw text, any reply) of NetUtil.ping. */
class PingNetEntity(
    var ip: String,
    var pingCount: Int,
    var timeOut: Int,
    var resultBuffer: StringBuffer
) {
    var isResult: Boolean = false
}
