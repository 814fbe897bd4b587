package cn.garberio.kandidate.event_data

/** Payload of the "pin_type" event: the chosen pin type and the category filter. */
data class PinsTypeEventData(val typeStr: String, val category: Array<Int>)
