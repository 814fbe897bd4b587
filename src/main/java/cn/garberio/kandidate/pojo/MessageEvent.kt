/*
 * Wraps one mutable string message, with no other fields or behaviour.
 */
package cn.garberio.kandidate.pojo

class MessageEvent(
    var msg:String
) {
}
