package cn.garberio.kandidate.event_data

/** Payload for showing a friend's pins with the category filter. */
data class FriendPinsEventData(val userId: Int, val category: Array<Int>)
