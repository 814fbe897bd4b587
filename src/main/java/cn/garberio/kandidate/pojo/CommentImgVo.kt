/*
 * Pairs an image with its content text; postId defaults to 0.
 */
package cn.garberio.kandidate.pojo

data class CommentImgVo(
    var img: String,
    var content: String,
    var postId:Int=0
)
