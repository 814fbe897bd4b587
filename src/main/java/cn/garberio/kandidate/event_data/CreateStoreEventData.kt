package cn.garberio.kandidate.event_data

/** Tells the map that the third-party POI objectId became the real store storeId. */
data class CreateStoreEventData(val objectId: Int?, val storeId: Int)
