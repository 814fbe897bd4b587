/*
 * A shared tag callback whose invoke ignores whatever tag it receives.
 */
package cn.garberio.kandidate.widget

object UnderlineLongTextCallback : ( String) -> Unit{

    override fun invoke(tag: String) {

    }
}
