package top.sydedor.appcore.model.pojo

/** Bus event: a message name and its payload. */
class MessageDataEvent(val msg: String, val data: Any?)
