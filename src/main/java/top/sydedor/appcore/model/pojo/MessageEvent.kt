package top.sydedor.appcore.model.pojo

/** Bus event that carries only a message name. */
class MessageEvent(val msg: String)
