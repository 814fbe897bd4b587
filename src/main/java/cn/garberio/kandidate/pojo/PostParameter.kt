/*
 * Groups an optional location and content with a file list and post_at.
 */
package cn.garberio.kandidate.pojo

data class PostParameter(
    var location: LocationParameter? = null,
    var file: List<FileVo> = ArrayList(),
    var content: String? = null,
    var post_at: Long = 0,
)
