/*
 * Declares, as a Retrofit service interface, the client's HTTP endpoints for account login and
 * registration, posts and their comments, articles, searches, profiles and follows, map pins,
 * stores and places, favorites, business accounts, settings and push messages. Each method maps to
 * one request relative to the Retrofit base URL and returns an RxJava Flowable. Endpoints that
 * take page or id decode into the BaseResponse envelope. Those that take lang, uid, offset and
 * limit decode straight into the payload type or hand back the raw ResponseBody. Several names are
 * overloaded onto different paths, so the argument list a caller uses decides which endpoint it
 * reaches. No state is held here; every identifier, language code and paging value is passed in by
 * the caller on each call.
 */
package cn.garberio.kandidate.model.api

import cn.garberio.kandidate.pojo.AliOssBean
import cn.garberio.kandidate.pojo.ArticleCategory
import cn.garberio.kandidate.pojo.BaiduCityResultVo
import cn.garberio.kandidate.pojo.BannerVo
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.CityVo
import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.pojo.CoordinatesVo
import cn.garberio.kandidate.pojo.FaqVo
import cn.garberio.kandidate.pojo.FollowUserVo
import cn.garberio.kandidate.pojo.MessageNewVo
import cn.garberio.kandidate.pojo.MessageVo
import cn.garberio.kandidate.pojo.NotificationVo
import cn.garberio.kandidate.pojo.PinsMarkVo
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.pojo.ReadResultVo
import cn.garberio.kandidate.pojo.ReadVo
import cn.garberio.kandidate.pojo.RequestUserVo
import cn.garberio.kandidate.pojo.SearchMapStoreVo
import cn.garberio.kandidate.pojo.SearchUserVo
import cn.garberio.kandidate.pojo.SharePinVo
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.pojo.ThirdPartyBindStatusBean
import cn.garberio.kandidate.pojo.UpdateBean
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.pojo.VersionVo
import cn.garberio.kandidate.pojo.ZoomVo

import io.reactivex.Flowable

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import top.sydedor.appcore.model.pojo.BaseResponse
import top.sydedor.appcore.util.SystemUtil

interface HttpApi {

   /**
    * 用户登录
    */
   @FormUrlEncoded
   @POST("user/login/getToken")
   fun login(@Field("account") account: String,
             @Field("password") password: String,
             @Field("code") code: String = "",
             @Field("agent") agent: String = SystemUtil.getDeviceBrand() + " + " + SystemUtil.getSystemModel() + " + " + SystemUtil.getSystemVersion()
   ): Flowable<BaseResponse<UserVo>>

   /**
    * 注册
    */
   @GET("user/register")
   fun register(@Query("account") account: String,
                @Query("type") type: String,
                @Query("kandidateid") kandidateid: String,
                @Query("password") password: String,
                @Query("repassword") repassword: String,
                @Query("code") code: String,
                @Query("source") source: String = "release",
                @Query("agent") agent: String = "{" + SystemUtil.getDeviceBrand() + " + " + SystemUtil.getSystemModel() + " + " + SystemUtil.getSystemVersion() + "}"
   ): Flowable<BaseResponse<UserVo>>

   /**
    * 注册第三方登录用户
    */
   @FormUrlEncoded
   @POST("user/thirdparty/register")
   fun thirdPartyRegister(@Field("platform") platform: Int,
                          @Field("openid") openId: String,
                          @Field("kandidateid") kandidateId: String,
                          @Field("nickname") nickname: String,
                          @Field("headimgurl") headimgurl: String,
                          @Field("password") password: String,
                          @Field("repassword") repassword: String,
                          @Field("unionid") unionid: String
   ): Flowable<BaseResponse<UserVo>>

   /**
    * Checks a registration code for an account and decodes the payload as untyped Any, so callers
    * read only the envelope. It shares its name with the form-encoded overload on users/validate,
    * which takes email or phone instead of account and returns the raw body.
    */
   @GET("user/register/authRegCode")
   fun validateCode(@Query("account") account: String,
                    @Query("type") type: String,
                    @Query("code") code: String): Flowable<BaseResponse<Any>>

   /**
    * 退出登录
    */
   @GET("user/login/logout")
   fun logout(): Flowable<ResponseBody>


   // 帖子相关

   @GET("post/info")
   fun getPosts(@Query("type") type: Int,
                @Query("id") id: Int): Flowable<BaseResponse<List<PostVo>>>

   /**
    * Uses the same post/info path and type query as getPosts but sends random instead of id. The
    * overload below reaches the same path with POST and a JSON body.
    */
   @GET("post/info")
   fun getPostsRecommend(@Query("type") type: Int,
                         @Query("random") random: Int): Flowable<BaseResponse<List<PostVo>>>

   /**
    * POST overload of getPostsRecommend. The caller builds the RequestBody, and the declared
    * header marks it as JSON, so parameters travel in the body rather than in the query string.
    */
   @Headers("Content-Type:application/json")
   @POST("post/info")
   fun getPostsRecommend(@Body body: RequestBody): Flowable<BaseResponse<List<PostVo>>>

   /**
    * Looks up one post by id inside the envelope. The overload below reaches posts/{id} and
    * returns a bare PostVo.
    */
   @GET("post/info/detail")
   fun getPostDetail(@Query("id") postId: Int): Flowable<BaseResponse<PostVo>>

   /**
    * Retrofit URL-encodes id into the path segment and adds lang and uid as queries. The reply is
    * decoded directly as PostVo with no envelope.
    */
   @GET("posts/{id}")
   fun getPostDetail(@Path("id") id: Int,
                     @Query("lang") lang: String,
                     @Query("uid") uid: Int): Flowable<PostVo>

   /**
    * Form-posts a post comment. When parent is null that field is omitted, so only post_id and
    * content are sent. The created CommentVo comes back inside the envelope.
    */
   @FormUrlEncoded
   @POST("post/info/comment ")
   fun sendPostComment(@Field("post_id") postId: Int,
                       @Field("content") content: String,
                       @Field("parent") parent: Int?): Flowable<BaseResponse<CommentVo>>

   /**
    * Fetches top-level post comments by post_id, sending the extra id query alongside.
    */
   @GET("post/info/getComment")
   fun getParentComment(@Query("post_id") postId: Int,
                        @Query("id") id: Int): Flowable<BaseResponse<List<CommentVo>>>

   /**
    * Fetches replies under one comment, keyed by comment_id, with the id query passed through
    * unchanged.
    */
   @GET("post/info/getChildComment")
   fun getChildComment(@Query("comment_id") commentId: Int,
                       @Query("id") id: Int): Flowable<BaseResponse<List<CommentVo>>>

   /**
    * 拉取推送信息
    */
   @GET("user/message")
   fun getPushMessages(@Query("unread")unread:Int=0, @Query("page") page: Int): Flowable<BaseResponse<List<MessageNewVo>>>

   /**
    * The envelope payload is a plain Int count.
    */
   @GET("user/message/unread")
   fun getUnReadMessageCount(): Flowable<BaseResponse<Int>>

   /**
    * A POST with no parameters, so Retrofit sends an empty request body.
    */
   @POST("user/message/readAll")
   fun setAllPushMessageRead(): Flowable<BaseResponse<Any>>

   /**
    * The caller serializes the post into the JSON RequestBody. This method fixes only the path and
    * content type, so the field layout lives entirely with the caller.
    */
   @Headers("Content-Type:application/json")
   @POST("post/info/create")
   fun sendPost(@Body body: RequestBody): Flowable<BaseResponse<Any>>

   /**
    * Sends lat then lng as Double queries. Some later methods take lng before lat, so passing
    * coordinates by name avoids swapping them.
    */
   @GET("post/info/recommendStore")
   fun getPostRecommendStore(@Query("lat") lat: Double, @Query("lng") lng: Double): Flowable<BaseResponse<List<StoreVo>>>

   /**
    * Form-posts post_id and type. The wire key here is post_id, while setPostFavorite below spells
    * it postid.
    */
   @FormUrlEncoded
   @POST("post/info/praise ")
   fun setPostPraise(@Field("post_id") postId: Int,
                     @Field("type") type: Int): Flowable<BaseResponse<Any>>

   /**
    * Has the same shape as setPostPraise, but the post key is postid, so each annotation string
    * must stay as written.
    */
   @FormUrlEncoded
   @POST("post/info/favorite")
   fun setPostFavorite(@Field("postid") postId: Int,
                       @Field("type") type: Int): Flowable<BaseResponse<Any>>

   /**
    * Sends the comment id and a type value as form fields.
    */
   @FormUrlEncoded
   @POST("post/info/commentPraise ")
   fun setCommentPraise(@Field("id") id: Int,
                        @Field("type") type: Int): Flowable<BaseResponse<Any>>

   // 阅读相关

   @GET("read/banner")
   fun getReadBanner(@Query("lang") lang: String): Flowable<List<BannerVo>>

   /**
    * Returns a bare list of CategoryVo for one language. The same name has a no-argument overload
    * on read/article/categoryList that returns ArticleCategory items in the envelope.
    */
   @GET("read/category")
   fun getReadCategory(@Query("lang") lang: String): Flowable<List<CategoryVo>>

   /**
    * categoryId and recommend are nullable, and a null drops that filter from the query. For
    * example, lang "en", uid 5, categoryId null, recommend 1, offset 20 and limit 10 produce
    * read?lang=en&uid=5&recommend=1&offset=20&limit=10, with the query parameters in argument
    * order.
    */
   @GET("read")
   fun getReadList(@Query("lang") lang: String,
                   @Query("uid") uid: Int,
                   @Query("categoryId") categoryId: Int?,
                   @Query("recommend") recommend: Int?,
                   @Query("offset") offset: Int,
                   @Query("limit") limit: Int): Flowable<List<ReadVo>>

   /**
    * Sends the path id plus lang and uid queries and decodes the reply directly as ReadVo.
    */
   @GET("read/{id}")
   fun getReadDetails(@Path("id") id: Int,
                      @Query("lang") lang: String,
                      @Query("uid") uid: Int): Flowable<ReadVo>

   /**
    * Uses the same path and query shape as getReadDetails with a /links suffix and returns a list
    * of ReadVo.
    */
   @GET("read/{id}/links")
   fun getReadLinks(@Path("id") id: Int,
                    @Query("lang") lang: String,
                    @Query("uid") uid: Int): Flowable<List<ReadVo>>

   /**
    * Sends only the path id and decodes the comment list without an envelope.
    */
   @GET("read/{id}/comment")
   fun getReadComments(@Path("id") id: Int): Flowable<List<CommentVo>>

   /**
    * Form-posts uid, content and img to the read/{id}/comment path that getReadComments reads with
    * GET. The reply is the raw ResponseBody, so the caller parses it.
    */
   @FormUrlEncoded
   @POST("read/{id}/comment")
   fun sendReadComment(@Path("id") id: Int,
                       @Field("uid") uid: Int,
                       @Field("content") content: String,
                       @Field("img") img: String): Flowable<ResponseBody>


   // 搜索相关

   @GET("search/User")
   fun searchUser(@Query("keyword") keyword: String,
                  @Query("page") page: Int): Flowable<BaseResponse<List<SearchUserVo>>>

   /**
    * The search endpoints share the keyword plus page shape and differ only in path segment and
    * payload type. Retrofit URL-encodes the keyword.
    */
   @GET("search/Post")
   fun searchPost(@Query("keyword") keyword: String,
                  @Query("page") page: Int): Flowable<BaseResponse<List<PostVo>>>

   /**
    * Article search returns ReadVo items in the envelope, with the same parameters as searchUser
    * and searchPost.
    */
   @GET("search/Article")
   fun searchArticle(@Query("keyword") keyword: String,
                     @Query("page") page: Int): Flowable<BaseResponse<List<ReadVo>>>

   /**
    * This mapSearch, with keyword first, hits search/Map and returns StoreVo in the envelope. The
    * overload below, with uid first, hits maps/search and returns bare SearchMapStoreVo.
    */
   @GET("search/Map")
   fun mapSearch(@Query("keyword") keyword: String,
                 @Query("lat") lat: Double,
                 @Query("lng") lng: Double,
                 @Query("page") page: Int): Flowable<BaseResponse<List<StoreVo>>>

   /**
    * all is an Int flag sent as given, and offset with limit page the bare list.
    */
   @GET("maps/search")
   fun mapSearch(@Query("uid") uid: Int,
                 @Query("lang") lang: String,
                 @Query("keyword") keyword: String,
                 @Query("all") all: Int,
                 @Query("lat") lat: Double,
                 @Query("lng") lng: Double,
                 @Query("offset") offset: Int,
                 @Query("limit") limit: Int):
           Flowable<List<SearchMapStoreVo>>

   /**
    * Every filter defaults to null and is then dropped, so only page is required and callers
    * should use named arguments. The category array becomes one category[] pair per element:
    * arrayOf(3, 7) sends category[]=3 and category[]=7 with the brackets URL-encoded, and a null
    * or empty array sends none.
    */
   @GET("explore/store")
   fun getStoresNew(@Query("keyword") keyword: String? = null,
                    @Query("lat") lat: Double? = null,
                    @Query("lng") lng: Double? = null,
                    @Query("type") type: Int? = null,
                    @Query("country") country: Int? = null,
                    @Query("city") city: Int? = null,
                    @Query("town") town: Int? = null,
                    @Query("category[]") category: Array<Int>? = null,
                    @Query("page") page: Int
   ): Flowable<BaseResponse<List<StoreVo>>>


   // 用户中心相关

   /**
    * 获取用户信息
    */
   @GET("user/info/getInfo")
   fun getUsers(): Flowable<BaseResponse<UserVo>>

   /**
    * Each argument defaults to null, and null fields are left out of the form, so setUsers(desc =
    * d) posts only desc.
    */
   @FormUrlEncoded
   @POST("user/info/setInfo")
   fun setUsers(@Field("nickname") nickname: String? = null,
                @Field("kandidateid") kandidateid: String? = null,
                @Field("header") header: String? = null,
                @Field("desc") desc: String? = null,
                @Field("birthday") birthday: String? = null
   ): Flowable<BaseResponse<Any>>

   /**
    * actionType is an Int while type and account are strings, and all three go in the query string
    * of a GET.
    */
   @GET("user/info/sendValidCode")
   fun sendValidCode(@Query("type") type: String,
                     @Query("actiontype") actionType: Int,
                     @Query("account") account: String
   ): Flowable<BaseResponse<Any>>

   /**
    * Sends phone and code as query parameters on a GET.
    */
   @GET("user/info/changePhone")
   fun changePhone(@Query("phone") phone: String,
                   @Query("code") code: String
   ): Flowable<BaseResponse<Any>>

   /**
    * Has the same shape as changePhone, with email in place of phone.
    */
   @GET("user/info/changeEmail")
   fun changeEmail(@Query("email") email: String,
                   @Query("code") code: String
   ): Flowable<BaseResponse<Any>>

   /**
    * Checks a forgot-password code, passing type as the given string, as validateCode does.
    */
   @GET("user/info/validForgetPasswordCode")
   fun validForgetPasswordCode(@Query("account") account: String,
                               @Query("type") type: String,
                               @Query("code") code: String
   ): Flowable<BaseResponse<Any>>

   /**
    * Sends account, both password entries, type and code as query parameters. The form-encoded
    * overload on users/findPwd below takes email or phone, a role and lang instead.
    */
   @GET("user/info/forgetPassword")
   fun findPwd(@Query("account") account: String,
               @Query("password") password: String,
               @Query("repassword") repassword: String,
               @Query("type") type: String,
               @Query("code") code: String
   ): Flowable<BaseResponse<Any>>

   /**
    * userId is nullable, so passing null drops userid and sends only page.
    */
   @GET("user/info/getFans")
   fun getFansList(@Query("page") page: Int,@Query("userid") userId: Int?): Flowable<BaseResponse<List<FollowUserVo>>>

   /**
    * Follows the same optional userid rule as getFansList. Another getFollowList overload on
    * users/followList takes name, offset and limit and returns a bare list.
    */
   @GET("user/info/getFollows")
   fun getFollowList(@Query("page") page: Int,@Query("userid") userId: Int?): Flowable<BaseResponse<List<FollowUserVo>>>

   /**
    * A PUT with only the id query, so Retrofit sends an empty request body.
    */
   @PUT("post/social/unfollow")
   fun cancelFollow(@Query("id") id: Int): Flowable<BaseResponse<Any>>

   /**
    * kandidateid defaults to an empty string but is non-null, so it is still sent as an empty
    * kandidateid= rather than omitted. id must always be given.
    */
   @GET("post/info/user")
   fun getUserPosts(@Query("kandidateid") kandidateid: String = "",
                    @Query("id") id: Int):
           Flowable<BaseResponse<List<PostVo>>>

   /**
    * Returns blocked users as SearchUserVo items, paged by page.
    */
   @GET("user/info/getBlocks")
   fun getBlockList(@Query("page") page: Int): Flowable<BaseResponse<List<SearchUserVo>>>

   /**
    * Looks up users by kandidateid and returns a list in the envelope. The overload below is keyed
    * by a uid path segment and returns one bare UserVo.
    */
   @GET("post/social/searchUser")
   fun searchPostUserInfo(@Query("kandidateid") kandidateId: String): Flowable<BaseResponse<List<SearchUserVo>>>

   /**
    * uid fills the path, and id and lang go as queries. The reply is decoded directly as UserVo.
    */
   @GET("users/{uid}/others")
   fun searchPostUserInfo(@Path("uid") uid: Int,
                          @Query("lang") lang: String,
                          @Query("id") id: Int): Flowable<UserVo>

   /**
    * Fetches another user's profile by userid inside the envelope.
    */
   @GET("user/info/getOtherInfo")
   fun getOtherUserInfo(@Query("userid") userId: Int): Flowable<BaseResponse<UserVo>>


   // 举报相关

   @POST("report/info/addReport")
   fun addReport(@Query("objectid") objectid: Int,
                 @Query("type") type: Int,
                 @Query("content") content: String)
           : Flowable<BaseResponse<Any>>

   /**
    * A POST with no parameters and an empty body. The envelope's payload is itself decoded as a
    * second BaseResponse.
    */
   @POST("resource/Version/is404")
   fun get404(): Flowable<BaseResponse<BaseResponse<Any>>>

   /**
    * A GET that puts the target id in the query. unBlock below has the same shape on the
    * unblacklist path.
    */
   @GET("post/social/blacklist")
   fun block(@Query("id") id: Int): Flowable<BaseResponse<Any>>

   /**
    * Takes no parameters and decodes the payload as UpdateBean inside the envelope.
    */
   @GET("resource/Version/check")
   fun checkUpdate(): Flowable<BaseResponse<UpdateBean>>

   @GET
   @Headers("Content-Type:application/json")
   fun getPhotoCity(@Url url: String): Flowable<BaiduCityResultVo>

   /**
    * Uses the same id query as block.
    */
   @GET("post/social/unblacklist")
   fun unBlock(@Query("id") id: Int): Flowable<BaseResponse<Any>>

   /**
    * Form-posts the post under the key post_id, although the Kotlin parameter is named id.
    */
   @FormUrlEncoded
   @POST("post/info/del")
   fun deletePost(@Field("post_id") id: Int): Flowable<BaseResponse<Any>>

   /**
    * Article comment replies take an Int parent, while replyPostComment below takes parent as a
    * String. Both send parent as a form field.
    */
   @FormUrlEncoded
   @POST("read/article/childComment")
   fun replyArticleComment(@Field("content") content: String, @Field("parent") parent: Int): Flowable<BaseResponse<CommentVo>>

   /**
    * parent is a String here, so the caller formats the id, and the text is sent as given.
    */
   @FormUrlEncoded
   @POST("post/info/childComment")
   fun replyPostComment(@Field("content") content: String,
                        @Field("parent") parent: String): Flowable<BaseResponse<CommentVo>>

   /**
    * All four form fields are required: id, an Int parent, content and a file string.
    */
   @FormUrlEncoded
   @POST("read/article/comment")
   fun sendArticleComment(@Field("id") id: Int,
                          @Field("parent") parent: Int,
                          @Field("content") content: String,
                          @Field("file") file: String): Flowable<BaseResponse<CommentVo>>

   /**
    * Fetches an article by id inside the envelope, unlike getReadDetails, which uses the read/{id}
    * path and a bare result.
    */
   @GET("read/article/detail")
   fun getArticleDetail(@Query("id") id: Int): Flowable<BaseResponse<ReadVo>>

   /**
    * A POST with id in the query and an empty body.
    */
   @POST("read/article/deleteComment")
   fun deleteComment(@Query("id") id: Int): Flowable<BaseResponse<Any>>

   /**
    * type defaults to 0 and, being non-null, is always sent. The reply is a bare VersionVo, unlike
    * the enveloped checkUpdate.
    */
   @GET("base/version")
   fun getVersion(@Query("type") type: Int = 0): Flowable<VersionVo>

   @POST("stores/recommend")
   @FormUrlEncoded
   fun recommendStore(@Field("uid") uid: Int,
                      @Field("poi") poi: String,
                      @Field("lang") lang: String): Flowable<ResponseBody>

   /**
    * object is a Kotlin keyword, hence the backticks, but the form key on the wire is still
    * object.
    */
   @FormUrlEncoded
   @POST("users/{uid}/report")
   fun report(@Path("uid") uid: Int,
              @Field("object") `object`: Int,
              @Field("objectId") objectId: Int,
              @Field("type") type: Int): Flowable<ResponseBody>

   /**
    * uid fills the path, and type, email and content go in the form.
    */
   @FormUrlEncoded
   @POST("users/{uid}/feedback")
   fun feedback(@Path("uid") uid: Int,
                @Field("type") type: Int,
                @Field("email") email: String,
                @Field("content") content: String): Flowable<ResponseBody>

   /**
    * Decodes countries as CityVo, the same type getCity and getTown use, paged by offset and
    * limit.
    */
   @GET("stores/country")
   fun getCountry(@Query("lang") lang: String,
                  @Query("offset") offset: Int,
                  @Query("limit") limit: Int): Flowable<List<CityVo>>

   /**
    * countryId is nullable and dropped when null, but keyword is non-null and always sent, even
    * when empty.
    */
   @GET("stores/city")
   fun getCity(@Query("lang") lang: String,
               @Query("countryId") countryId: Int?,
               @Query("keyword") keyword: String,
               @Query("offset") offset: Int,
               @Query("limit") limit: Int): Flowable<List<CityVo>>

   /**
    * cityId is required here, unlike countryId in getCity.
    */
   @GET("stores/town")
   fun getTown(@Query("lang") lang: String,
               @Query("cityId") cityId: Int,
               @Query("offset") offset: Int,
               @Query("limit") limit: Int): Flowable<List<CityVo>>

   /**
    * The five favorites methods hit the same favorites/ path and differ only in the default module
    * value and the type the list decodes into. This one defaults module to 4 and decodes
    * SearchMapStoreVo. Passing another module value would decode a different list into this type.
    */
   @GET("favorites/")
   fun getFavoritesStore(@Query("lang") lang: String,
                         @Query("uid") uid: Int,
                         @Query("offset") offset: Int,
                         @Query("limit") limit: Int,
                         @Query("module") module: Int = 4
   ): Flowable<List<SearchMapStoreVo>>

   /**
    * Defaults module to 1 and decodes the list as ReadVo.
    */
   @GET("favorites/")
   fun getFavoritesRead(@Query("lang") lang: String,
                        @Query("uid") uid: Int,
                        @Query("offset") offset: Int,
                        @Query("limit") limit: Int,
                        @Query("module") module: Int = 1
   ): Flowable<List<ReadVo>>

   /**
    * Defaults module to 0 and decodes the list as PostVo.
    */
   @GET("favorites/")
   fun getFavoritesPost(@Query("lang") lang: String,
                        @Query("uid") uid: Int,
                        @Query("offset") offset: Int,
                        @Query("limit") limit: Int,
                        @Query("module") module: Int = 0): Flowable<List<PostVo>>

   /**
    * Defaults module to 3. Towns and cities both decode as CityVo, so only the module value
    * separates this call from getFavoritesCity.
    */
   @GET("favorites/")
   fun getFavoritesTown(@Query("lang") lang: String,
                        @Query("uid") uid: Int,
                        @Query("offset") offset: Int,
                        @Query("limit") limit: Int,
                        @Query("module") module: Int = 3): Flowable<List<CityVo>>

   /**
    * Defaults module to 2 and decodes the list as CityVo, like getFavoritesTown.
    */
   @GET("favorites/")
   fun getFavoritesCity(@Query("lang") lang: String,
                        @Query("uid") uid: Int,
                        @Query("offset") offset: Int,
                        @Query("limit") limit: Int,
                        @Query("module") module: Int = 2): Flowable<List<CityVo>>

   /**
    * The tag searches here and below share lang, uid, tag, offset and limit and differ only in
    * path and payload type. This one returns bare SearchMapStoreVo items.
    */
   @GET("stores/search")
   fun getSearchStores(@Query("lang") lang: String,
                       @Query("uid") uid: Int,
                       @Query("tag") tag: String,
                       @Query("offset") offset: Int,
                       @Query("limit") limit: Int): Flowable<List<SearchMapStoreVo>>

   /**
    * Tag search on read/search, decoded as a bare ReadVo list.
    */
   @GET("read/search")
   fun searchReads(@Query("lang") lang: String,
                   @Query("uid") uid: Int,
                   @Query("tag") tag: String,
                   @Query("offset") offset: Int,
                   @Query("limit") limit: Int): Flowable<List<ReadVo>>

   /**
    * Tag search on posts/search, decoded as a bare PostVo list.
    */
   @GET("posts/search")
   fun searchPosts(@Query("lang") lang: String,
                   @Query("uid") uid: Int,
                   @Query("tag") tag: String,
                   @Query("offset") offset: Int,
                   @Query("limit") limit: Int): Flowable<List<PostVo>>

   /**
    * Tag search for towns, decoded as CityVo like the city search below.
    */
   @GET("stores/search/town")
   fun getSearchTown(@Query("lang") lang: String,
                     @Query("uid") uid: Int,
                     @Query("tag") tag: String,
                     @Query("offset") offset: Int,
                     @Query("limit") limit: Int): Flowable<List<CityVo>>

   /**
    * Tag search for cities under stores/search/city.
    */
   @GET("stores/search/city")
   fun getSearchCity(@Query("lang") lang: String,
                     @Query("uid") uid: Int,
                     @Query("tag") tag: String,
                     @Query("offset") offset: Int,
                     @Query("limit") limit: Int): Flowable<List<CityVo>>

   /**
    * townId, cityId and categoryId are nullable and dropped when null. keyword and ids are
    * non-null strings and always sent, so ids carries whatever string form the caller builds.
    */
   @GET("stores")
   fun getStores(@Query("lang") lang: String,
                 @Query("uid") uid: Int,
                 @Query("townId") townId: Int?,
                 @Query("cityId") cityId: Int?,
                 @Query("categoryId") categoryId: Int?,
                 @Query("keyword") keyword: String,
                 @Query("ids") ids: String,
                 @Query("offset") offset: Int,
                 @Query("limit") limit: Int): Flowable<List<StoreVo>>

   /**
    * POST overload of getStores on a different path. storeid[] repeats once per element, so
    * arrayOf(1, 2) posts storeid[]=1 and storeid[]=2, while a null array sends no storeid field.
    * The result comes back in the envelope.
    */
   @FormUrlEncoded
   @POST("explore/store/details")
   fun getStores(@Field("storeid[]") storeid: Array<Int>?,
                 @Field("lat") lat: Double,
                 @Field("lng") lng: Double,
                 @Field("page") page: Int
   ): Flowable<BaseResponse<List<StoreVo>>>

   /**
    * All twelve arguments are required and sent as queries. categoryStr, typeStr, cityCode and
    * friends are strings the caller formats.
    */
   @GET("maps")
   fun getMapList(@Query("lang") lang: String,
                  @Query("uid") uid: Int,
                  @Query("categoryStr") categoryStr: String,
                  @Query("typeStr") typeStr: String,
                  @Query("lat") lat: Double,                 // 地图中心纬度
                  @Query("lng") lng: Double,                 // 地图中心经度
                  @Query("latLocation") latLocation: Double,  // 本地纬度
                  @Query("lngLocation") lngLocation: Double,  // 本地经度
                  @Query("cityCode") cityCode: String,
                  @Query("friends") friends: String,
                  @Query("offset") offset: Int,
                  @Query("limit") limit: Int): Flowable<List<SearchMapStoreVo>>

   /**
    * Sends a centre point, a corner point and a type, and decodes the list into ZoomVo.
    */
   @GET("maps/zoom")
   fun mapZoom(@Query("lat") lat: Double,
               @Query("lng") lng: Double,
               @Query("latCorner") latCorner: Double,
               @Query("lngCorner") lngCorner: Double,
               @Query("type") type: Int): Flowable<List<ZoomVo>>

   /**
    * The pin endpoints share zoom, coordinates and an optional category[] array. Here lng comes
    * before lat in the argument list, unlike the POST pin calls, so positional callers must follow
    * this order.
    */
   @GET("map/category/mypin")
   fun getMyPins(@Query("zoom") zoom: Int,
                 @Query("lng") lng: Double,
                 @Query("lat") lat: Double,
                 @Query("category[]") category: Array<Int>? = null
   ): Flowable<BaseResponse<PinsMarkVo>>//我的pin

   /**
    * Takes the same inputs as getMyPins but form-posts them, with lat before lng. A null category
    * sends no category[] field.
    */
   @FormUrlEncoded
   @POST("map/category/kandidatepin")
   fun getKandidatePin(@Field("zoom") zoom: Int,
                       @Field("lat") lat: Double,
                       @Field("lng") lng: Double,
                       @Field("category[]") category: Array<Int>? = null
   ): Flowable<BaseResponse<PinsMarkVo>>//kandidate pin

   /**
    * Has the same shape as getKandidatePin but uses the defaultpin path.
    */
   @FormUrlEncoded
   @POST("map/category/defaultpin")
   fun getDefaultPin(@Field("zoom") zoom: Int,
                     @Field("lat") lat: Double,
                     @Field("lng") lng: Double,
                     @Field("category[]") category: Array<Int>? = null
   ): Flowable<BaseResponse<PinsMarkVo>>

   /**
    * Adds a required userid ahead of the usual zoom, lat, lng and optional categories, all sent as
    * GET queries.
    */
   @GET("map/category/friendsPin")
   fun getFriendsPins(@Query("userid") userId: Int,
                      @Query("zoom") zoom: Int,
                      @Query("lat") lat: Double,
                      @Query("lng") lng: Double,
                      @Query("category[]") category: Array<Int>? = null
   ): Flowable<BaseResponse<PinsMarkVo>>

   /**
    * Uses the same query keys as getMyPins, but with lat before lng in the argument list.
    */
   @GET("map/category/hotpin")
   fun getHotPins(@Query("zoom") zoom: Int,
                  @Query("lat") lat: Double,
                  @Query("lng") lng: Double,
                  @Query("category[]") category: Array<Int>? = null
   ): Flowable<BaseResponse<PinsMarkVo>>

   // store detail

   @GET("stores/{id}/comment")
   fun getCommentList(@Path("id") id: Int): Flowable<List<CommentVo>>

   /**
    * Overload keyed by a poi string instead of a store id. Both overloads return a bare CommentVo
    * list.
    */
   @GET("stores/comment")
   fun getCommentList(@Query("poi") poi: String): Flowable<List<CommentVo>>

   /**
    * Posts a store comment by numeric id in the path. The overload below targets stores/comment
    * and sends poi as a form field instead.
    */
   @FormUrlEncoded
   @POST("stores/{id}/comment")
   fun setComment(@Path("id") id: Int,
                  @Field("uid") uid: Int,
                  @Field("content") content: String,
                  @Field("img") img: String): Flowable<ResponseBody>

   /**
    * poi replaces the path id, and uid, content and img are still required.
    */
   @FormUrlEncoded
   @POST("stores/comment")
   fun setComment(@Field("uid") uid: Int,
                  @Field("poi") poi: String,
                  @Field("content") content: String,
                  @Field("img") img: String): Flowable<ResponseBody>

   /**
    * A GET that carries categoryStr, poi, uid and name in the query string and returns the reply
    * raw.
    */
   @GET("stores/mark")
   fun setUnofficialStoreMark(@Query("categoryStr") categoryStr: String,
                              @Query("poi") poi: String,
                              @Query("uid") uid: Int,
                              @Query("name") name: String): Flowable<ResponseBody>

   /**
    * Uses the same poi, uid and name keys as setUnofficialStoreMark, adds lang, and decodes a bare
    * StoreVo.
    */
   @GET("stores/unofficial")
   fun getUnofficialStoreDetails(@Query("lang") lang: String,
                                 @Query("poi") poi: String,
                                 @Query("uid") uid: Int,
                                 @Query("name") name: String): Flowable<StoreVo>

   /**
    * Fetches city details by path id and decodes them as CityVo.
    */
   @GET("stores/city/{id}")
   fun getCityDetails(@Path("id") id: Int,
                      @Query("lang") lang: String,
                      @Query("uid") uid: Int): Flowable<CityVo>

   /**
    * Has the same shape as getCityDetails but uses the town path.
    */
   @GET("stores/town/{id}")
   fun getTownDetails(@Path("id") id: Int,
                      @Query("lang") lang: String,
                      @Query("uid") uid: Int): Flowable<CityVo>

   /**
    * parent is nullable, and a null parent leaves only content in the form.
    */
   @FormUrlEncoded
   @POST("explore/store/childComment")
   fun replyStoreComment(@Field("content") content: String,
                         @Field("parent") parent: Int?
   ): Flowable<BaseResponse<CommentVo>>

   /**
    * The caller serializes the comment into JSON, and the result comes back as CommentVo in the
    * envelope.
    */
   @Headers("Content-Type:application/json")
   @POST("explore/store/comment")
   fun sendStoreComment(@Body body: RequestBody
   ): Flowable<BaseResponse<CommentVo>>

   /**
    * Fetches store details by storeid inside the envelope.
    */
   @GET("explore/store/detail")
   fun getStoreDetailsNew(@Query("storeid") storeId: Int
   ): Flowable<BaseResponse<StoreVo>>

   /**
    * Form-posts storeid and type. It is overloaded by the name-and-address variant below.
    */
   @FormUrlEncoded
   @POST("explore/store/favorite ")
   fun setStoreFavorite(@Field("storeid") storeId: Int,
                        @Field("type") type: Int
   ): Flowable<BaseResponse<Any>>

   /**
    * Overload with no store id: name, address and coordinates go in the form to favoriteThird.
    */
   @FormUrlEncoded
   @POST("explore/store/favoriteThird")
   fun setStoreFavorite(@Field("name") storeName: String,
                        @Field("address") storeAddress: String,
                        @Field("lat") lat: Double,
                        @Field("lng") lng: Double
   ): Flowable<BaseResponse<Any>>

   /**
    * Fetches store comments by storeid with an extra id query, mirroring getParentComment for
    * posts.
    */
   @GET("explore/store/getComment")
   fun getCommentListNew(@Query("storeid") storeid: Int,
                         @Query("id") id: Int): Flowable<BaseResponse<List<CommentVo>>>

   /**
    * The payload is a single SearchMapStoreVo, not a list, even though a page is sent.
    */
   @GET("map/store/searchLocation")
   fun searchMap(@Query("keyword")keyword:String,
                 @Query("lat")lat:Double,
                 @Query("lng")lng:Double,
                 @Query("page")page:Int
   ):Flowable<BaseResponse<SearchMapStoreVo>>

   /**
    * Sends id and type as queries, and the comment list arrives in the envelope.
    */
   @GET("post/social/commentList")
   fun getContextPostComments(@Query("id") id:Int,
                              @Query("type") type:Int
                              ):Flowable<BaseResponse<List<CommentVo>>>


   /**
    * The argument order is lng then lat, the reverse of searchMap above.
    */
   @GET("post/info/searchLocation")
   fun searchLocation(@Query("keyword")keyword:String,
                      @Query("lng")lng:Double,
                      @Query("lat")lat:Double
   ):Flowable<BaseResponse<SearchMapStoreVo>>

   /**
    * Sends the same request as getCoordinates below, but decodes the payload as a list of
    * CoordinatesVo. The type passed must be one the server answers with a list.
    */
   @GET("map/store/mapCoordinates")
   fun getKMarkLocation(@Query("type")type:Int
   ):Flowable<BaseResponse<List<CoordinatesVo>>>

   /**
    * Sends the same request as getKMarkLocation, but decodes the payload as a single
    * CoordinatesVo. The method a caller picks must match the reply shape for that type.
    */
   @GET("map/store/mapCoordinates")
   fun getCoordinates(@Query("type")type:Int
   ):Flowable<BaseResponse<CoordinatesVo>>


   /**
    * Takes no arguments and decodes the payload into a String-to-String map.
    */
   @GET("user/info/getJGInfo")
   fun getJGInfo():Flowable<BaseResponse<Map<String,String>>>

   /**
    * Logs in with phone and code. The caller supplies device, deviceId and platform as form
    * fields, and the result is a bare UserVo.
    */
   @FormUrlEncoded
   @POST("users/smsLogin")
   fun smsLogin(
      @Field("phone")phone:String,
      @Field("code")code:String,
      @Field("lang")lang:String,
      @Field("device")device:String,
      @Field("deviceId")deviceId:String,
      @Field("platform")platform:Int
   ):Flowable<UserVo>

   /**
    * Sends kandidateid as a query, and the caller reads only the envelope.
    */
   @GET("user/register/checkKandidateid")
   fun checkKandidateId(@Query("kandidateid")kandidateId:String):Flowable<BaseResponse<Any>>

   /**
    * Sends phone in the query of a GET.
    */
   @GET("user/register/sendCode")
   fun sendSmsCode(@Query("phone")phone:String):Flowable<BaseResponse<Any>>

   /**
    * Form-posts the email, unlike sendSmsCode, which sends phone as a GET query.
    */
   @FormUrlEncoded
   @POST("user/register/sendEmailCode")
   fun sendEmailCode(@Field("email")email:String):Flowable<BaseResponse<Any>>

   /**
    * Email counterpart of smsLogin, with the same device fields and a bare UserVo result.
    */
   @FormUrlEncoded
   @POST("users/emailLogin")
   fun emailLogin(
      @Field("email")email:String,
      @Field("code")code:String,
      @Field("lang")lang:String,
      @Field("device")device:String,
      @Field("deviceId")deviceId:String,
      @Field("platform")platform:Int
   ):Flowable<UserVo>

   /**
    * Form-posts an article id and a type value.
    */
   @POST("read/article/praise")
   @FormUrlEncoded
   fun setArticlePraise(@Field("id") id:Int,
                        @Field("type") type:Int
                        ):Flowable<BaseResponse<Any>>


   /**
    * Has the same shape as setArticlePraise but uses the article comment path.
    */
   @POST("read/article/commentPraise")
   @FormUrlEncoded
   fun setArticleCommentPraise(@Field("id") id:Int,
                        @Field("type") type:Int
   ):Flowable<BaseResponse<Any>>


   /**
    * Fetches article comments by articleid with the extra id query.
    */
   @GET("read/article/getComment")
   fun getArticleComment(@Query("articleid") articleId:Int,
                         @Query("id") id:Int
                         ):Flowable<BaseResponse<List<CommentVo>>>

   /**
    * No-argument overload of getReadCategory that returns ArticleCategory items in the envelope.
    */
   @GET("read/article/categoryList")
   fun getReadCategory():Flowable<BaseResponse<List<ArticleCategory>>>

   /**
    * category is nullable and dropped when null. The payload is one ReadResultVo rather than a
    * list.
    */
   @GET("read/article")
   fun getArticleList(@Query("category") category:Int?,
                      @Query("page") page:Int
                      ):Flowable<BaseResponse<ReadResultVo>>


   /**
    * Takes no arguments and decodes the payload into AliOssBean.
    */
   @GET("resource/upload/getToken")
   fun uploadToken():Flowable<BaseResponse<AliOssBean>>

   /**
    * Returns store categories in the envelope, while getCategory on stores/category returns a bare
    * list.
    */
   @GET("explore/store/category")
   fun getCategoryNew():Flowable<BaseResponse<List<CategoryVo>>>

   /**
    * Searches cities by keyword, paged by page.
    */
   @GET("explore/city")
   fun getCityList(@Query("keyword") keyword:String,
                   @Query("page") page:Int
                   ):Flowable<BaseResponse<List<CityVo>>>

   /**
    * Fetches towns for one city id.
    */
   @GET("explore/store/town")
   fun getTownNew(@Query("city") city:Int
                  ):Flowable<BaseResponse<List<CityVo>>>

   /**
    * Fetches cities under one country id.
    */
   @GET("explore/city/childs")
   fun getCityListFromCountry(@Query("countryid") countryId:Int
                              ):Flowable<BaseResponse<List<CityVo>>>

   /**
    * Form-posts the id under post/social/follow, while cancelFollow uses a PUT with a query id.
    */
   @POST("post/social/follow")
   @FormUrlEncoded
   fun addFollow(@Field("id") id:Int):Flowable<BaseResponse<Any>>


   /**
    * userId and followId are nullable and dropped when null, while name, offset and limit are
    * always sent.
    */
   @GET("users/followList")
   fun getFollowList(@Query("userId") userId: Int?,
                     @Query("followId") followId: Int?,
                     @Query("name") name: String,
                     @Query("offset") offset: Int,
                     @Query("limit") limit: Int): Flowable<List<SearchUserVo>>

   /**
    * Returns the users who praised a post, paged, in the envelope.
    */
   @GET("post/info/praiseList")
   fun getPraiseUserList(@Query("postid")postId:Int,
                         @Query("page") page:Int
                         ):Flowable<BaseResponse<List<SearchUserVo>>>

   /**
    * Sends the post id in the path and uid as a query, and returns a bare list.
    */
   @GET("posts/{id}/userList")
   fun getCollectUserList(@Path("id")id:Int,
                          @Query("uid") uid:Int
                          ):Flowable<List<SearchUserVo>>

   /**
    * Pages by id, unlike the two favorite calls below, which page by page.
    */
   @GET("favorite/post")
   fun getFavoritePost(@Query("id") id: Int): Flowable<BaseResponse<List<PostVo>>>

   /**
    * Returns favorite stores in the envelope, paged by page.
    */
   @GET("favorite/store")
   fun getFavoriteStore(@Query("page") page: Int): Flowable<BaseResponse<List<StoreVo>>>

   /**
    * Returns favorite articles in the envelope, paged by page.
    */
   @GET("favorite/article")
   fun getFavoriteArticle(@Query("page") page: Int): Flowable<BaseResponse<List<ReadVo>>>

   /**
    * Returns FAQ entries for one language as a bare list.
    */
   @GET("users/faq")
   fun getFaq(@Query("lang")lang:String):Flowable<List<FaqVo>>

   /**
    * Overload of validateCode where email and phone default to null and are dropped. Pass the one
    * in use by name: validateCode(phone = p, code = c, lang = l) posts only phone, code and lang.
    */
   @FormUrlEncoded
   @POST("users/validate")
   fun validateCode(@Field("email")email:String?=null,
                    @Field("phone")phone:String?=null,
                    @Field("code")code:String,
                    @Field("lang")lang:String
   ):Flowable<ResponseBody>

   /**
    * Follows the same optional email-or-phone rule as the users/validate call, plus required
    * password, code, role and lang.
    */
   @FormUrlEncoded
   @POST("users/findPwd")
   fun findPwd(@Field("email")email:String?=null,
               @Field("phone")phone:String?=null,
               @Field("password")password:String,
               @Field("code")code:String,
               @Field("role")role:Int,
               @Field("lang")lang:String
   ):Flowable<ResponseBody>

   /**
    * A PUT with uid in the path and lang, oldPassword and password as query parameters. The reply
    * is raw.
    */
   @PUT("users/{uid}/password")
   fun resetPassword(@Path("uid")uid:Int,
                     @Query("lang")lang:String,
                     @Query("oldPassword")oldPassword:String,
                     @Query("password")password:String
   ):Flowable<ResponseBody>


   /**
    * Returns a bare list for one point and language.
    */
   @GET("maps/neighborhoods")
   fun getNeighborhoods(@Query("lang")lang:String,
                        @Query("lat")lat:Double,
                        @Query("lng")lng:Double
   ):Flowable<List<SearchMapStoreVo>>

   /**
    * avatar and name default to null and are dropped when null. lat and lng are nullable but have
    * no default, so callers must pass them, even as null. Every other field is required.
    */
   @FormUrlEncoded
   @POST("businesses/register")
   fun registerBusinesses(@Field("lang")lang:String
                          , @Field("avatar")avatar:String?=null
                          , @Field("name")name:String?=null
                          , @Field("kandidateId")kandidateId:String
                          , @Field("categoryStr")categoryStr:String
                          , @Field("imgs")imgs:String
                          , @Field("storeName")storeName:String
                          , @Field("countryId")countryId:Int
                          , @Field("cityId")cityId:Int
                          , @Field("townId")townId:Int
                          , @Field("street")street:String
                          , @Field("street2")street2:String
                          , @Field("floor")floor:String
                          , @Field("postalCode")postalCode:String
                          , @Field("phone")phone:String
                          , @Field("email")email:String
                          , @Field("password")password:String
                          , @Field("lat")lat:Double?
                          , @Field("lng")lng:Double?
   ):Flowable<ResponseBody>

   /**
    * Business login by username, with the same device fields as smsLogin and a bare UserVo result.
    */
   @FormUrlEncoded
   @POST("businesses/login")
   fun loginBusinesses(@Field("username")username:String,
                       @Field("password")password:String,
                       @Field("lang")lang:String,
                       @Field("device")device:String,
                       @Field("deviceId")deviceId:String,
                       @Field("platform")platform:Int):Flowable<UserVo>

   @PUT("businesses/{uid}")
   fun setBusinessesUsers(@Path("uid")uid:Int
                          , @Query("lang")lang:String
                          , @Query("name")name:String? =null
                          , @Query("kandidateId")kandidateId:String? =null
                          , @Query("avatar")avatar:String?=null
                          , @Query("email")email:String?=null
                          , @Query("phone")phone:String?=null
                          , @Query("title")title:String?=null
                          , @Query("description")description:String?=null
                          , @Query("country")country:String?=null
                          , @Query("locationTags")locationTags:String?=null
                          , @Query("descriptionTags")descriptionTags:String?=null
                          , @Query("categoryStr")categoryStr:String?=null
                          , @Query("scheduleJsonList")scheduleJsonList:String?=null
                          , @Query("imgs")imgs:String?=null
                          , @Query("storeName")storeName:String?=null
                          , @Query("countryId")countryId:Int?=null
                          , @Query("cityId")cityId:Int?=null
                          , @Query("townId")townId:Int?=null
                          , @Query("street")street:String?=null
                          , @Query("street2")street2:String?=null
                          , @Query("floor")floor:String?=null
                          , @Query("postalCode")postalCode:String?=null
                          , @Query("website")website:String?=null
                          , @Query("lat")lat:Double?=null
                          , @Query("lng")lng:Double?=null
   ):Flowable<ResponseBody>

   /**
    * The path ends in a slash, and id and status are queries on a PUT with an empty body.
    */
   @PUT("users/request/")
   fun dealRequest(@Query("id")id:Int, @Query("status")status:Int):Flowable<ResponseBody>

   /**
    * Every flag is a nullable Int with no default, so each must be passed, and only the non-null
    * ones are sent.
    */
   @PUT("users/{uid}/setting")
   fun setSetting(@Path("uid")uid:Int
                  , @Query("update")update:Int?
                  , @Query("postKandidate")postKandidate:Int?
                  , @Query("postShop")postShop:Int?
                  , @Query("itemShop")itemShop:Int?
                  , @Query("itemShipped")itemShipped:Int?
                  , @Query("pointsAvaliable")pointsAvaliable:Int?
                  , @Query("like")like:Int?
                  , @Query("follow")follow:Int?
                  , @Query("comment")comment:Int?
                  , @Query("orderTaken")orderTaken:Int?
   ):Flowable<ResponseBody>

   /**
    * Reads the users/{uid}/setting path that setSetting writes, decoding the reply as
    * NotificationVo.
    */
   @GET("users/{uid}/setting")
   fun getSetting(@Path("uid")uid:Int):Flowable<NotificationVo>

   /**
    * Returns store categories for a language, with offset and limit, as a bare list.
    */
   @GET("stores/category")
   fun getCategory(@Query("lang")lang:String,@Query("offset")offset:Int,@Query("limit")limit:Int):Flowable<List<CategoryVo>>

   /**
    * Fetches a business profile by the uid path and decodes it as UserVo.
    */
   @GET("businesses/{uid}")
   fun getBusinessesUsers(@Path("uid")uid:Int
                          , @Query("lang")lang:String):Flowable<UserVo>

   /**
    * Form-posts id to users/{uid}/request/page. getRequestPageList reads the same path with GET.
    */
   @FormUrlEncoded
   @POST("users/{uid}/request/page")
   fun requestOtherUserInfo(@Path("uid")uid:Int
                            ,@Field("id")id:Int):Flowable<ResponseBody>

   /**
    * GET counterpart of requestOtherUserInfo on the same path, returning RequestUserVo items.
    */
   @GET("users/{uid}/request/page")
   fun getRequestPageList(@Path("uid")uid:Int):Flowable<List<RequestUserVo>>

   /**
    * GET overload of requestMarker that takes only uid. The POST overload below adds an id field.
    */
   @GET("users/{uid}/request/marker")
   fun requestMarker(@Path("uid")uid:Int):Flowable<List<RequestUserVo>>

   /**
    * POST overload on the same path as the GET version, returning the raw body.
    */
   @FormUrlEncoded
   @POST("users/{uid}/request/marker")
   fun requestMarker(@Path("uid")uid:Int,
                     @Field("id")id:Int):Flowable<ResponseBody>

   @GET("users/{uid}/shareList")
   fun shareList(@Path("uid")uid:Int):Flowable<List<SharePinVo>>

   /**
    * A PUT with only the path uid and an empty body.
    */
   @PUT("users/{uid}/pins")
   fun controlPins(@Path("uid")uid:Int):Flowable<ResponseBody>

   /**
    * Has the same shape as controlPins but uses the page segment.
    */
   @PUT("users/{uid}/page")
   fun controlPage(@Path("uid")uid:Int):Flowable<ResponseBody>

   /**
    * Returns friends, paged, in the envelope.
    */
   @GET("map/category/friends")
   fun getFriends(@Query("page")page:Int
                  ):Flowable<BaseResponse<List<SearchUserVo>>>

   /**
    * Every form value is a String except userId, so versionCode and version are sent as text.
    */
   @FormUrlEncoded
   @POST("push/bind")
   fun bindPush(
      @Field("token") token: String,
      @Field("platform") platform: String,
      @Field("language") language: String,
      @Field("versionCode") versionCode: String,
      @Field("device") device: String,
      @Field("deviceId") deviceId: String,
      @Field("version") version: String,
      @Field("userId") userId: Int
   ): Flowable<ResponseBody>

   /**
    * Overload of getPushMessages on push/messages that takes uid, offset and limit and returns a
    * bare MessageVo list. The enveloped user/message overload puts unread, defaulting to 0, before
    * page, so page must be passed by name there.
    */
   @GET("push/messages")
   fun getPushMessages(@Query("uid") uid: Int, @Query("offset") offset: Int, @Query("limit") limit: Int): Flowable<List<MessageVo>>

   /**
    * Decodes the count as a bare Int.
    */
   @GET("push/messages/count")
   fun getPushMessagesCount(@Query("uid") uid: Int): Flowable<Int>

   /**
    * A PUT with a uid query to the same push/messages path that getPushMessages reads.
    */
   @PUT("push/messages")
   fun setPushMessagesRead(@Query("uid") uid: Int): Flowable<ResponseBody>


   /**
    * Logs in by platform number and openid, returning UserVo inside the envelope, unlike smsLogin.
    */
   @POST("user/thirdparty/login")
   @FormUrlEncoded
   fun thirdPartyLogin(
      @Field("platform") platform: Int,
      @Field("openid") openId: String
   ): Flowable<BaseResponse<UserVo>>


   /**
    * Sends the same two form fields as thirdPartyLogin to the bind path, and only the envelope is
    * read.
    */
   @POST("user/thirdparty/bind")
   @FormUrlEncoded
   fun bindThirdPartyPlatform(
      @Field("platform") platform: Int,
      @Field("openid") openId: String
   ): Flowable<BaseResponse<Any>>


   /**
    * Takes no arguments and decodes the payload as ThirdPartyBindStatusBean.
    */
   @GET("user/info/thirdpartyStatus")
   fun getThirdPartyBindStatus(): Flowable<BaseResponse<ThirdPartyBindStatusBean>>

   /**
    * Targets users/{uid}/change with the same device fields as the login calls and returns a
    * UserVo. The twin below targets businesses/{uid}/change.
    */
   @FormUrlEncoded
   @POST("users/{uid}/change")
   fun changeBusinesses(
      @Path("uid") uid: Int,
      @Field("lang") lang: String,
      @Field("device") device: String,
      @Field("deviceId") deviceId: String,
      @Field("platform") platform: Int): Flowable<UserVo>

   /**
    * Twin of changeBusinesses on the businesses path, with identical fields and result type.
    */
   @FormUrlEncoded
   @POST("businesses/{uid}/change")
   fun changeUsers(
      @Path("uid") uid: Int,
      @Field("lang") lang: String,
      @Field("device") device: String,
      @Field("deviceId") deviceId: String,
      @Field("platform") platform: Int): Flowable<UserVo>

   /**
    * Searches users by name with uid, paged by offset and limit, and returns a bare list.
    */
   @GET("users/search")
   fun getSearchUsers(@Query("uid") uid: Int,
                      @Query("name") name: String,
                      @Query("offset") offset: Int,
                      @Query("limit") limit: Int): Flowable<List<SearchUserVo>>

   /**
    * Sends isMyPin under the query key mypin as an Int, with storeid and page. The post list comes
    * back in the envelope.
    */
   @GET("explore/store/detailPost")
   fun getStorePost(@Query("storeid") storeId: Int, @Query("mypin") isMyPin: Int, @Query("page") page: Int): Flowable<BaseResponse<List<PostVo>>>
}
