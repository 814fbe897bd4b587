package cn.garberio.kandidate.pojo

/** Category of a read (article); color is a "#RRGGBB" string. */
data class ArticleCategory(
    var id: Int = 0,
    var title: String = "",
    var color: String = "#333333"
)
