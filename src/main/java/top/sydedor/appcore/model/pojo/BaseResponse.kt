package top.sydedor.appcore.model.pojo

/** The server's JSON envelope: code (1 = success), message and payload. */
class BaseResponse<T>(var code: Int, var msg: String?, var data: T?)
