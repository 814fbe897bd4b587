/*
 * Binds the markerViewManager property of one MapNewFragment as a mutable property reference. get
 * and set read and write that fragment's field directly, while name, owner and signature describe
 * the property to Kotlin reflection.
 */
package cn.garberio.kandidate.ui.fragment

import com.mapbox.mapboxsdk.plugins.markerview.MarkerViewManager
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class MarkerViewManagerRef(receiver: MapNewFragment) :
    MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return (receiver as MapNewFragment).markerViewManager
    }

    /**
     * The cast means any value other than a MarkerViewManager, null included, fails here instead
     * of being stored.
     */
    override fun set(value: Any?) {
        (receiver as MapNewFragment).markerViewManager = value as MarkerViewManager
    }

    override val name: String
        get() = "markerViewManager"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(MapNewFragment::class.java)
    }

    override fun getSignature(): String {
        return "getMarkerViewManager()Lcom/mapbox/mapboxsdk/plugins/markerview/MarkerViewManager;"
    }
}
