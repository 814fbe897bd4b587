package cn.garberio.kandidate.event_data

/** Payload for showing a friend's pins with the category filter (and the friend's avatar, when known). */
data class FriendPinsEventData(val userId: Int, val category: Array<Int>, val userAvatar: String? = null)
