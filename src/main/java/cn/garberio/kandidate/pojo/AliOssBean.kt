package cn.garberio.kandidate.pojo

/** Aliyun OSS STS credentials from resource/upload/getToken. */
data class AliOssBean(
    var endpoint: String = "",
    var accessid: String = "",
    var accesskey: String = "",
    var token: String = "",
    var bucketName: String = ""
)
