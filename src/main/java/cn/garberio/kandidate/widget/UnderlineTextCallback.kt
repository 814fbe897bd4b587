/*
 * A shared tag callback whose invoke does nothing with the tag.
 */
package cn.garberio.kandidate.widget

object UnderlineTextCallback : ( String) -> Unit{

    override fun invoke(tag: String) {

    }
}
