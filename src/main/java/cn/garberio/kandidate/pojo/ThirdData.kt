/*
 * Serializable holder pairing a float score with string tags and a list of PlatformData entries.
 */
package cn.garberio.kandidate.pojo

import java.io.Serializable
import java.util.ArrayList

data class ThirdData (
        var score:Float = 0.0F,
        var tag: ArrayList<String> = ArrayList(),
        var platform_data: ArrayList<PlatformData> = ArrayList()
):Serializable
