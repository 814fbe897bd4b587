/*
 * Holds one article as a mutable data class: text, counters, location codes and nested category
 * and tag lists, with equals, hashCode and copy derived from every constructor property.
 */
package cn.garberio.kandidate.pojo

/**
 * Every argument except tagTitle must be supplied; tagTitle defaults to an empty string.
 */
data class ReadVo(
        var id: Int,
        var author: String,
        var authorUrl:String,
        var article_category_id: Int,
        var img: String,
        var country: Int,
        var city: Int,
        var town: Int,
        var favorite_count: Int,
        var comment_count: Int,
        var recommend: Int,
        var status: Int,
        var broadcast: Int,
        var created_at: Long,
        var deleted_at: Long,
        var title: String,
        var summary: String,
        var content: String,
        var isPraise: Boolean,
        var category: List<ArticleCategory>,
        var tags: List<TagVo>,
        var tagTitle: String = ""
)
