/*
 * Event holder whose six mutable constructor values are all required, with no defaults.
 */
package cn.garberio.kandidate.pojo

class MessageUploadEvent(var msg:String, var data:ArrayList<String>, var postParameter: PostParameter,var widthList:List<Int>,var heightList:List<Int>,var isStoreComment: Boolean)
