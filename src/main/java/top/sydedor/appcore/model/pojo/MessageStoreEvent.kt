package top.sydedor.appcore.model.pojo

/** Bus event about a store: its id, the message name, the store name and a JSON payload. */
class MessageStoreEvent(val id: Int, val msg: String, val name: String? = null, val data: String)
