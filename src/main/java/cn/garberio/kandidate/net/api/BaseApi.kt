/*
 * Declares the Retrofit service for the app's backend. Each method maps one HTTP verb and relative
 * path to a call whose arguments become query, form, path or body parts, and whose reply arrives
 * as an RxJava Observable. Most replies are wrapped in DLApiResponse, with the payload type as its
 * parameter. A few routes decode straight into a bare list: favorites/, users/followList,
 * stores/search/city, stores/search/town and maps/search. The interface holds no state, so any
 * ordering between calls is left to callers and the server, such as requesting a code with
 * sendValidCode before checking it with checkValidCode.
 */
package cn.garberio.kandidate.net.api

import cn.garberio.kandidate.net.response.DLApiResponse
import cn.garberio.kandidate.pojo.AddCartVo
import cn.garberio.kandidate.pojo.AliOssBean
import cn.garberio.kandidate.pojo.ApplyParameterVo
import cn.garberio.kandidate.pojo.ArticleCategory
import cn.garberio.kandidate.pojo.CartCountVo
import cn.garberio.kandidate.pojo.CartVo
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.CeleUserBean
import cn.garberio.kandidate.pojo.CityVo
import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.pojo.DeleteParameterVo
import cn.garberio.kandidate.pojo.DescriptionVo
import cn.garberio.kandidate.pojo.FollowUserVo
import cn.garberio.kandidate.pojo.GetExcel
import cn.garberio.kandidate.pojo.GetTaskListVo
import cn.garberio.kandidate.pojo.InviteVo
import cn.garberio.kandidate.pojo.InvoiceBean
import cn.garberio.kandidate.pojo.InvoiceReportBean
import cn.garberio.kandidate.pojo.Kol_platform
import cn.garberio.kandidate.pojo.LinkVo
import cn.garberio.kandidate.pojo.LocationEntity
import cn.garberio.kandidate.pojo.MessageNewVo
import cn.garberio.kandidate.pojo.MessageVo
import cn.garberio.kandidate.pojo.NewStoreVo
import cn.garberio.kandidate.pojo.NoticeListVo
import cn.garberio.kandidate.pojo.NotificationVo
import cn.garberio.kandidate.pojo.OpenNoticeVo
import cn.garberio.kandidate.pojo.PinsMarkVo
import cn.garberio.kandidate.pojo.PlatformVo
import cn.garberio.kandidate.pojo.PostThirdVo
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.pojo.PriceBean
import cn.garberio.kandidate.pojo.ReadResultVo
import cn.garberio.kandidate.pojo.ReadVo
import cn.garberio.kandidate.pojo.RecommendLocalVo
import cn.garberio.kandidate.pojo.SearchMapStoreVo
import cn.garberio.kandidate.pojo.SearchUserVo
import cn.garberio.kandidate.pojo.SearchUserVo2
import cn.garberio.kandidate.pojo.ShowMapVo
import cn.garberio.kandidate.pojo.SignPeopleVo
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.pojo.TaskDetailsVo
import cn.garberio.kandidate.pojo.ThirdData
import cn.garberio.kandidate.pojo.ThirdPartyBindStatusBean
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.pojo.VersionVo

import io.reactivex.Observable

import java.util.ArrayList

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

import top.sydedor.appcore.util.SystemUtil

interface BaseApi {


    @POST("report/info/addReport")
    fun addReport(
        @Query("objectid") objectid: Int,
        @Query("type") type: Int,
        @Query("content") content: String
    ): Observable<DLApiResponse<Any>>


    /**
     * Adds one user to the cart by id, sent as a query parameter on a bodiless POST. It returns an
     * AddCartVo payload, the same type deleteKol returns. deleteKol, in contrast, sends its ids as
     * a DeleteParameterVo body, which is serialized by whatever converter the Retrofit instance
     * was built with. getCount and getList(page) read the cart back, so a screen that shows a cart
     * badge would call getCount again after this completes to pick up the new total.
     */
    @POST("kol/cart/addKol")
    fun addKol(@Query("kol_id") kol_id: Int): Observable<DLApiResponse<AddCartVo>>


    /**
     * 申请通过
     */
    @POST("kol/task/applyPass")
    fun applyPass(@Body data: ApplyParameterVo): Observable<DLApiResponse<Any>>


    /**
     * 申请拒绝
     */
    @POST("kol/task/applyDeny")
    fun applyDeny(@Body data: ApplyParameterVo): Observable<DLApiResponse<Any>>

    /**
     * 修改邮箱
     */
    @GET("user/info/changeEmail")
    fun changeEmail(
        @Query("email") email: String,
        @Query("code") code: String
    ): Observable<DLApiResponse<Any>>

    /**
     * 修改手机
     */
    @GET("user/info/changePhone")
    fun changePhone(
        @Query("phone") phone: String,
        @Query("code") code: String
    ): Observable<DLApiResponse<Any>>


    /**
     * 删除kol
     */
    @POST("kol/cart/deleteKol")
    fun deleteKol(@Body data: DeleteParameterVo): Observable<DLApiResponse<AddCartVo>>


    /**
     * 绑定邮箱
     */
    @POST("user/info/bindEmail")
    fun bindEmail(
        @Query("email") email: String,
        @Query("code") code: String,
        @Query("type") type: Int
    ): Observable<DLApiResponse<Any>>


    /**
     * Removes a platform entry by its id, passed as a query parameter; the matching add goes
     * through addPlatform with a JSON body instead. The id must be one the server already knows,
     * for example one taken from a list such as getPlatForm. The empty Any payload means success
     * or failure is visible only through the DLApiResponse wrapper.
     */
    @POST("kol/info/deletePlatform")
    fun deletePlatform(@Query("id") id: Int): Observable<DLApiResponse<Any>>


    /**
     * 申请任务
     */
    @POST("kol/task/apply")
    fun applyByTask(
        @Query("task_id") task_id: Int,
        @Query("user_id") user_id: Int
    ): Observable<DLApiResponse<Any>>


    /**
     * 获取任务详情
     */
    @POST("kol/task/detail")
    fun taskDetail(@Query("id") id: Int): Observable<DLApiResponse<TaskDetailsVo>>


    /**
     * 结束任务方本次合作  task_id
     */
    @POST("kol/task/close")
    fun taskClose(@Query("task_id") task_id: Int): Observable<DLApiResponse<Any>>


    /**
     * 删除个人账号
     */
    @POST("user/info/delete")
    fun deleteUser(): Observable<DLApiResponse<Any>>

    /**
     * 任务的标签列表
     *
     */
    @POST("kol/info/getTagList")
    fun getTagList(): Observable<DLApiResponse<ArrayList<PlatformVo>>>

    /**
     * 公司的标签列表
     */
    @POST("kol/company/getTagList")
    fun getCompanyTagList(): Observable<DLApiResponse<ArrayList<PlatformVo>>>


    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("user/login/getToken")
    fun login(
        @Field("account") account: String,
        @Field("password") password: String,
        @Field("code") code: String = "",
        @Field("agent") agent: String = "${SystemUtil.getDeviceBrand() + "  " + SystemUtil.getSystemModel() + "  " + SystemUtil.getSystemVersion()}"
    ): Observable<DLApiResponse<UserVo>>


    /**
     * 邮箱注册--发送验证码
     */
    @FormUrlEncoded
    @POST("user/register/sendEmailCode")
    fun sendEmailCode(@Field("email") email: String): Observable<DLApiResponse<Any>>

    /**
     * 手机注册 -- 发送手机验证码
     */
    @GET("user/register/sendCode")
    fun sendSmsCode(@Query("phone") phone: String): Observable<DLApiResponse<Any>>


    /**
     * 发送验证码
     */
    @GET("user/info/sendValidCode")
    fun sendValidCode(
        @Query("type") type: String,
        @Query("actiontype") actionType: Int,
        @Query("account") account: String
    ): Observable<DLApiResponse<Any>>


    /**
     * 注册
     */
    @GET("user/register")
    fun register(
        @Query("account") account: String,
        @Query("type") type: String,
        @Query("kandidateid") kandidateid: String,
        @Query("password") password: String,
        @Query("repassword") repassword: String,
        @Query("code") code: String,
        @Query("source") source: String,
        @Query("agent") agent: String = "{${SystemUtil.getDeviceBrand() + "  " + SystemUtil.getSystemModel() + "  " + SystemUtil.getSystemVersion()}}"
    ): Observable<DLApiResponse<Any>>


    @GET("test/{id}")
    fun request(@Path("id") id: Int): Observable<DLApiResponse<String>>

    /**
     * 获取包的版本信息
     */
    @GET("resource/Version/check")
    fun getVersion(): Observable<DLApiResponse<VersionVo>>

    /**
     * This call takes no paging or language arguments and reads from explore/store/category.
     * getCategory below reads the older stores/category route instead, with explicit lang, offset
     * and limit. Both decode into the same List<CategoryVo>, so callers can switch between them
     * without changing how they handle the result. Only the request arguments differ.
     */
    @GET("explore/store/category")
    fun getCategoryNew(): Observable<DLApiResponse<List<CategoryVo>>>

    /**
     * 获取分类列表
     */
    @GET("stores/category")
    fun getCategory(@Query("lang") lang: String,
                    @Query("offset") offset: Int,
                    @Query("limit") limit: Int)
            : Observable<DLApiResponse<List<CategoryVo>>>

    /**
     * 获取当前个人信息
     */
    @GET("user/info/getInfo")
    fun getUsers(): Observable<DLApiResponse<UserVo>>

    /**
     * 其他用户信息
     */
    @GET("user/info/getOtherInfo")
    fun getOtherUserInfo(@Query("userid") userId: Int): Observable<DLApiResponse<UserVo>>


    /**
     * 获取重要通知
     */
    @POST("user/message/advertising")
    fun getNoticeList(): Observable<DLApiResponse<List<NoticeListVo>>>


    /**
     * 首页开屏界面
     */
    @POST("share/advertising/open")
    fun getAdvertisingOpen(): Observable<DLApiResponse<OpenNoticeVo>>

    /**
     * 通知详情
     */
    @POST("user/message/advertisingDetail")
    fun getNoticeDetails(@Query("id") id: Int): Observable<DLApiResponse<NoticeListVo>>

    /**
     * 全部通知设为已读
     */
    @POST("user/message/readAllAd")
    fun readAllAd(): Observable<DLApiResponse<Any>>


    /**
     * 通过kandidateid判断是否存在
     */
    @GET("user/register/checkKandidateid")
    fun checkKandidateId(@Query("kandidateid") kandidateid: String): Observable<DLApiResponse<Any>>

    /**
     * 验证验证码是否在有效期内
     */
    @POST("user/info/checkValidCode")
    fun checkValidCode(
        @Query("type") type: String,
        @Query("account") account: String,
        @Query("code") code: String
    ): Observable<DLApiResponse<Any>>


    /**
     * 验证验证码是否在有效期内
     */
    @GET("user/register/authRegCode")
    fun validateCode(
        @Query("account") account: String,
        @Query("type") type: String,
        @Query("code") code: String
    ): Observable<DLApiResponse<Any>>

    /**
     * 获取动态列表
     */
    @GET("post/info")
    fun getPosts(@Query("type") type: Int, @Query("id") id: Int): Observable<DLApiResponse<ArrayList<PostVo>>>


    @Headers("Content-Type:application/json")
    @POST("post/info")
    fun getPostsRecommend(@Body data: RequestBody): Observable<DLApiResponse<ArrayList<PostVo>>>



    /**
     * 获取推荐动态列表
     */
    @GET("post/info")
    fun getPostsRecommend(
        @Query("type") type: Int,
        @Query("random") random: Int
    ): Observable<DLApiResponse<ArrayList<PostVo>>>

    /**
     * 获取用户动态列表
     */
    @GET("post/info/user")
    fun getUserPosts(@Query("kandidateid") kandidateId: String = "", @Query("id") id: Int, @Query("userid") userid: Int? = null)
            : Observable<DLApiResponse<List<PostVo>>>

    /**
     * 获取收藏动态的用户列表
     */
    @GET("posts/{id}/userList")
    fun getCollectUserList(@Path("id") id: Int, @Query("uid") uid: Int)
            : Observable<DLApiResponse<List<SearchUserVo>>>

    /**
     * 获取收藏的动态
     */
    @GET("favorite/post")
    fun getFavoritePost(@Query("id") id: Int): Observable<DLApiResponse<ArrayList<PostVo>>>

    /**
     * 通过用户id获取信息
     */
    @FormUrlEncoded
    @POST("user/info/getOtherInfo")
    fun getUser(@Field("userid") uid: Int): Observable<DLApiResponse<UserVo>>

    /**
     * 获取上传凭证
     */
    @GET("resource/upload/getToken")
    fun uploadToken(): Observable<DLApiResponse<AliOssBean>>

    /**
     * 设置修改个人信息
     */
    @FormUrlEncoded
    @POST("user/info/setInfo")
    fun setUsers(
        @Field("nickname") nickName: String? = null,
        @Field("kandidateid") kandidateid: String? = null,
        @Field("header") portrait: String? = null,
        @Field("desc") desc: String? = null,
        @Field("birthday") birthday: String? = null
    ): Observable<DLApiResponse<Any>>

    /**
     * 设置修改个人地址
     */
    @FormUrlEncoded
    @POST("user/info/setCity")
    fun setCity(
        @Field("city") city: String,
        @Field("country") country: String = "中国"
    ): Observable<DLApiResponse<Any>>

    /**
     * 设置修改语言
     */
    @POST("user/info/setLanguage")
    fun setLanguage(): Observable<DLApiResponse<Any>>

    /**
     * 设置修改联系方式
     */
    @FormUrlEncoded
    @POST("user/info/setContact")
    fun setContact(
        @Field("mobile") mobile: String, @Field("wechat") wechat: String,
        @Field("email") email: String
    ): Observable<DLApiResponse<Any>>

    /**
     * 获取动态点赞用户列表
     */
    @GET("post/info/praiseList")
    fun getPraiseUserList(
        @Query("postid") pid: Int,
        @Query("page") page: Int
    ): Observable<DLApiResponse<List<SearchUserVo>>>

    /**
     *  动态点赞
     */
    @FormUrlEncoded
    @POST("post/info/praise ")
    fun setPostPraise(
        @Field("post_id") pid: Int,
        @Field("type") type: Int
    ): Observable<DLApiResponse<Any>>

    /**
     * 评论动态
     */
    @FormUrlEncoded
    @POST("post/info/comment")
    fun sendPostComment(
        @Field("post_id") pid: Int,
        @Field("content") content: String,
        @Field("parent") parent: Int?
    ): Observable<DLApiResponse<CommentVo>>

    /**
     * 获取评论的子级评论
     */
    @GET("post/info/getComment")
    fun getParentComment(
        @Query("post_id") pid: Int,
        @Query("id") id: Int
    ): Observable<DLApiResponse<List<CommentVo>>>

    /**
     *  收藏动态
     */
    @FormUrlEncoded
    @POST("post/info/favorite")
    fun setPostFavorite(
        @Field("postid") pid: Int,
        @Field("type") type: Int
    ): Observable<DLApiResponse<Any>>

    /**
     *  获取推荐店铺
     */
    @GET("post/info/recommendStore")
    fun getPostRecommendStore(
        @Query("lat") mLat: Double,
        @Query("lng") mLng: Double
    ): Observable<DLApiResponse<List<RecommendLocalVo>>>

    /**
     *  获取社区动态地址
     */
    @GET("post/info/searchLocation")
    fun searchLocation(
        @Query("keyword") keyword: String,
        @Query("lng") lng: Double,
        @Query("lat") lat: Double
    ): Observable<DLApiResponse<LocationEntity>>

    /**
     * 发布动态
     */
    @Headers("Content-Type:application/json")
    @POST("post/info/create")
    fun sendPost(@Body body: RequestBody): Observable<DLApiResponse<PostThirdVo>>

    /**
     * 发布店铺评论
     */
    @Headers("Content-Type:application/json")
    @POST("post/info/create")
    fun sendStoreComment(@Body body: RequestBody): Observable<DLApiResponse<CommentVo>>

    /**
     * 获取动态详情
     */
    @GET("post/info/detail")
    fun getPostDetail(@Query("id") cid: Int): Observable<DLApiResponse<PostVo>>

    /**
     * 获取推送消息
     */

    @GET("user/message")
    fun getPushMessages(
        @Query("unread") unread: Int = 0,
        @Query("page") page: Int
    ): Observable<DLApiResponse<List<MessageNewVo>>>

    /**
     * 获取推送消息
     */
    @GET("push/messages")
    fun getPushMessages(
        @Query("uid") uid: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<DLApiResponse<List<MessageVo>>>

    /**
     * 获取未读消息数量
     */
    @GET("user/message/unread")
    fun getUnReadMessageCount(): Observable<DLApiResponse<Int>>

    /**
     * 设置一条推送消息为已读
     */
    @POST("user/message/read")
    fun setOnePushMessageRead(@Query("messageid") mid: Int): Observable<DLApiResponse<Any>>

    /**
     * 设置全部推送消息为已读
     */
    @POST("user/message/readAll")
    fun setAllPushMessageRead(): Observable<DLApiResponse<Any>>

    /**
     * 获取黑名单列表
     */
    @GET("user/info/getBlocks")
    fun getBlockList(@Query("page") page: Int): Observable<DLApiResponse<List<SearchUserVo>>>


    /**
     * 拉出黑名单
     */
    @GET("post/social/unblacklist")
    fun unBlock(@Query("id") id: Int): Observable<DLApiResponse<Any>>

    /**
     * 取消关注
     */
    @PUT("post/social/unfollow")
    fun cancelFollow(@Query("id") fid: Int): Observable<DLApiResponse<Any>>


    /**
     * 添加关注
     */
    @FormUrlEncoded
    @POST("post/social/follow")
    fun addFollow(@Field("id") fid: Int): Observable<DLApiResponse<Any>>

    /**
     * 获取关注列表
     */
    @GET("user/info/getFollows")
    fun getFollowList(@Query("page") page: Int, @Query("userid") uid: Int?)
            : Observable<DLApiResponse<List<FollowUserVo>>>

    /**
     * 获取粉丝列表
     */
    @GET("user/info/getFans")
    fun getFansList(@Query("page") page: Int, @Query("userid") uid: Int?)
            : Observable<DLApiResponse<List<FollowUserVo>>>

    /**
     *  获取动态评论列表
     */
    @GET("post/social/commentList")
    fun getContextPostComments(@Query("id") id: Int, @Query("type") type: Int)
            : Observable<DLApiResponse<List<CommentVo>>>

    /**
     * 获取个人动态点赞列表
     */
    @POST("user/info/getPraise")
    fun getPraise(@Query("userid") uid: Int?, @Query("page") page: Int)
            : Observable<DLApiResponse<List<PostVo>>>

    /**
     * 设置消息推送
     */
    @POST("user/info/pushSwitch")
    fun pushSwitch(
        @Query("switch") switch: Int,
        @Query("type") type: Int
    ): Observable<DLApiResponse<Any>>

    /**
     * 编辑动态
     */
    @FormUrlEncoded
    @POST("post/info/update")
    fun editDynamics(
        @Field("postid") postid: Int,
        @Field("content") content: String,
        @Field("post_at") time: Long
    ): Observable<DLApiResponse<Any>>


    /**
     * 社区查找好友
     *
     */
    @GET("search/User")
    fun getFriends(@Query("page") page: Int,
                   @Query("keyword") keyword: String? = null,
                   @Query("onlyFollow") isOnly: Int = 1)
            : Observable<DLApiResponse<List<SearchUserVo>>>

    /**
     * 社区查找文章
     * @param keyword 关键词
     */
    @GET("search/Article")
    fun searchArticle(@Query("keyword") keyword: String?,
                      @Query("page") page: Int)
            : Observable<DLApiResponse<List<ReadVo>>>


    /**
     * 社区查找店家
     * @param keyword 关键词
     */
    @GET("search/Map")
    fun mapSearch(@Query("keyword") keyword: String?,
                  @Query("lat") lat: Double,
                  @Query("lng") lng: Double,
                  @Query("page") page: Int)
            : Observable<DLApiResponse<NewStoreVo>>

    /**
     * 社区查找动态
     * @param keyword 关键词
     */
    @GET("search/Post")
    fun searchPost(@Query("keyword") keyword: String?,
                   @Query("id") id: Int)
            : Observable<DLApiResponse<ArrayList<PostVo>>>


    /**
     * 查找好友
     * @param keyword 关键词
     */
    @GET("search/user")
    fun searchUser(@Query("keyword") keyword: String,
                   @Query("page") page: Int)
            : Observable<DLApiResponse<List<SearchUserVo>>>

    /**
     * 查找好友
     * @param keyword 关键词
     */
    @GET("search/user/userList")
    fun searchUserNew(@Query("keyword") keyword: String?,
                   @Query("withOut[]") withOut: ArrayList<Int>)
            : Observable<DLApiResponse<List<SearchUserVo2>>>

    /**
     * 查找关注列表
     */
    @GET("users/followList")
    fun getFollowList(@Query("userId") myId: Int?,
                      @Query("followId") followId: Int?,
                      @Query("name")
                      name: String,
                      @Query("offset") index: Int,
                      @Query("limit") total: Int)
            : Observable<List<SearchUserVo>>


    /**
     * 反馈
     */
    @FormUrlEncoded
    @POST("users/{uid}/feedback")
    fun feedback(@Path("uid") uid: Int,
                 @Field("type") type: Int,
                 @Field("email") email: String,
                 @Field("content") content: String)
            : Observable<DLApiResponse<Any>>


    /**
     * 搜索反馈
     */
    @FormUrlEncoded
    @POST("user/feedback/storenone")
    fun searchFeedback(@Field("keyword") keyword: String,
                       @Field("type") type: Int,
                       @Field("content") content: String?)
            : Observable<DLApiResponse<Any>>

    /**
     * 获取城市列表
     */
    @GET("explore/city")
    fun getCityList(@Query("keyword") keyword: String,
                    @Query("page") page: Int)
            : Observable<DLApiResponse<List<CityVo>>>

    /**
     * 获取国家列表
     */
    @GET("stores/country")
    fun getCountry(@Query("lang") lang: String,
                   @Query("offset") offset: Int,
                   @Query("limit") limit: Int)
            : Observable<DLApiResponse<List<CityVo>>>

    /**
     * 获取当前地区列表
     * @param countryId what country
     */
    @GET("explore/city/childs")
    fun getCityListFromCountry(@Query("countryid") countryId: Int)
            : Observable<DLApiResponse<List<CityVo>>>


    /**
     * 获取当前地区列表
     * @param lang local language
     * @param cityId what city
     */
    @GET("stores/town")
    fun getTown(@Query("lang") lang: String,
                @Query("cityId") cityId: Int,
                @Query("offset") offset: Int,
                @Query("limit") limit: Int)
            : Observable<DLApiResponse<List<CityVo>>>


    /**
     * 获取当前地区列表--新
     * @param cityId what city
     */
    @GET("explore/store/town")
    fun getTownNew( @Query("city") cityId: Int)
            : Observable<DLApiResponse<List<CityVo>>>

    /**
     * 城市详情介绍
     *
     */
    @FormUrlEncoded
    @POST("explore/city/description")
    fun getDescription(@Field("cityid") cityId: Int)
            : Observable<DLApiResponse<DescriptionVo>>


    /**
     * 城市列表
     *
     */
    @GET("stores/city")
    fun getCity(@Query("lang") lang: String,
                @Query("countryId") countryId: Int?,
                @Query("keyword") keyword: String?,
                @Query("offset") offset: Int,
                @Query("limit") limit: Int)
            : Observable<DLApiResponse<List<CityVo>>>

    /**
     * 获取当前用户收藏的城市列表
     * @param lang local language
     * @param uid user id
     * @param offset 页
     */
    @GET("favorites/")
    fun getFavoritesCity(@Query("lang") lang: String,
                         @Query("uid") uid: Int,
                         @Query("offset") offset: Int,
                         @Query("limit") limit: Int,
                         @Query("module") module: Int = 2)
            : Observable<List<CityVo>>

    /**
     * 获取当前文章分类
     * @param lang local language
     */
    @GET("read/category")
    fun getReadCategory(@Query("lang") lang: String)
            : Observable<DLApiResponse<List<CategoryVo>>>


    /**
     * 获取当前文章
     * @param lang local language
     * @param uid user id
     * @param categoryId cate id
     * @param classify 是否推荐
     * @param offset 页
     * @param limit 条数
     */
    @GET("read")
    fun getReadList(@Query("lang") lang: String,
                    @Query("uid") uid: Int,
                    @Query("categoryId") categoryId: Int?,
                    @Query("recommend") classify: Int?,
                    @Query("offset") offset: Int,
                    @Query("limit") limit: Int)
            : Observable<DLApiResponse<List<ReadVo>>>


    /**
     * 根据地区 模糊搜索所有地区
     * @param lang local language
     * @param uid user id
     * @param tag 模糊查询
     * @param offset 页
     * @param limit 条数
     */
    @GET("stores/search/city")
    fun getSearchCity(@Query("lang") lang: String,
                      @Query("uid") uid: Int,
                      @Query("tag") tag: String,
                      @Query("offset") offset: Int,
                      @Query("limit") limit: Int)
            : Observable<List<CityVo>>

    /**
     * 根据区域搜索获取所有地区
     * @param lang local language
     * @param uid user id
     * @param tag 模糊查询
     * @param offset 页
     * @param limit 条数
     */
    @GET("stores/search/town")
    fun getSearchTown(@Query("lang") lang: String,
                      @Query("uid") uid: Int,
                      @Query("tag") tag: String,
                      @Query("offset") offset: Int,
                      @Query("limit") limit: Int)
            : Observable<List<CityVo>>



    /**
     *  文章点赞
     */
    @FormUrlEncoded
    @POST("read/article/praise")
    fun setArticlePraise(
        @Field("id") mId: Int,
        @Field("type") type: Int
    ): Observable<DLApiResponse<Any>>



    /**
     * 获取文章分类
     */
    @GET("read/article/categoryList")
    fun getReadCategory(): Observable<DLApiResponse<List<ArticleCategory>>>

    /**
     * 获取文章
     */
    @GET("read/article")
    fun getArticleList(@Query("category") categoryId: Int?,
                   @Query("page") page: Int)
            : Observable<DLApiResponse<ReadResultVo>>


    /**
     * 获取文章详情
     */
    @GET("read/article/detail")
    fun getArticleDetail(@Query("id") articleId: Int)
            : Observable<DLApiResponse<ReadVo>>


    /**
     * 获取文章 评论
     */
    @GET("read/article/getComment")
    fun getArticleComment(@Query("articleid") articleId: Int,
                       @Query("id") id: Int)
            : Observable<DLApiResponse<List<CommentVo>>>

    /**
     * 发评论
     */
    @FormUrlEncoded
    @POST("read/article/comment")
    fun sendArticleComment(
        @Field("id") articleId: Int,
        @Field("parent") parent: Int,
        @Field("content") content: String,
        @Field("file") file: String?
    ): Observable<DLApiResponse<CommentVo>>


    /**
     * 删除文章评论
     */
    @POST("read/article/deleteComment")
    fun deleteComment(
        @Query("id") id: Int
    ): Observable<DLApiResponse<Any>>


    /**
     * 获取推荐内容
     */
    @POST("read/article/getRand")
    fun getRand(@Query("id") id: Int)
            : Observable<DLApiResponse<List<ReadVo>>>


    /**
     * 获取当前收藏的阅读列表
     * @param lang local language
     * @param uid user id
     * @param offset 页
     */
    @GET("favorites/")
    fun getFavoritesRead(@Query("lang") lang: String,
                         @Query("uid") uid: Int,
                         @Query("offset") offset: Int,
                         @Query("limit") limit: Int,
                         @Query("module") module: Int = 1)
            : Observable<List<ReadVo>>


    /**
     * 获取当前收藏的地区列表
     * @param lang local language
     * @param uid user id
     * @param offset 页
     */
    @GET("favorites/")
    fun getFavoritesTown(@Query("lang") lang: String,
                         @Query("uid") uid: Int,
                         @Query("offset") offset: Int,
                         @Query("limit") limit: Int,
                         @Query("module") module: Int = 3)
            : Observable<List<CityVo>>

    /**
     * 获取收藏的动态列表
     * @param lang local language
     * @param uid user id
     * @param offset 页
     */
    @GET("favorites/")
    fun getFavoritesPost(@Query("lang") lang: String,
                         @Query("uid") uid: Int,
                         @Query("offset") offset: Int,
                         @Query("limit") limit: Int,
                         @Query("module") module: Int = 0)
            : Observable<List<PostVo>>

    /**
     * 获取当前收藏文章
     */
    @GET("favorite/article")
    fun getFavoriteArticle(@Query("page") page: Int)
            : Observable<DLApiResponse<List<ReadVo>>>


    /**
     * 获取当前收藏店
     */
    @GET("favorite/store")
    fun getFavoriteStore(@Query("page") page: Int)
            : Observable<DLApiResponse<List<StoreVo>>>


    /**
     * 获取默认地图标记
     * @param lat 纬度
     * @param lng 经度
     * @param distance 距离
     * @param lng_arr 每个矩阵范围的点经度
     * @param lat_arr 每个矩阵范围的点纬度
     * @param category 类型
     */
    @FormUrlEncoded
    @POST("map/category/defaultpin")
    fun getDefaultPin(@Field("zoom") zoom: Int,
                      @Field("lat") lat: Double,
                      @Field("lng") lng: Double,
                      @Field("distance") distance: Int,
                      @Field("lng_arr[]") lng_arr: Array<Double>,
                      @Field("lat_arr[]") lat_arr: Array<Double>,
                      @Field("category[]") category: Array<Int>? = null)
            : Observable<DLApiResponse<PinsMarkVo>>

    /**
     * 获取地图标记
     * @param lat 纬度
     * @param lng 经度
     * @param category 类型
     */
    @FormUrlEncoded
    @POST("map/category/kandidatepin")
    fun getKandidatePin(@Field("zoom") zoom: Int,
                        @Field("lat") lat: Double,
                        @Field("lng") lng: Double,
                        @Field("lng_arr[]") lng_arr: Array<Double>,
                        @Field("lat_arr[]") lat_arr: Array<Double>,
                        @Field("category[]") category: Array<Int>? = null)
            : Observable<DLApiResponse<PinsMarkVo>>


    /**
     * 获取好友的地图标记
     * @param lat 纬度
     * @param lng 经度
     * @param category 类型
     */
    @GET("map/category/friendsPin")
    fun getFriendsPins(@Query("userid") userid: Int,
                       @Query("zoom") zoom: Int,
                       @Query("lat") lat: Double,
                       @Query("lng") lng: Double,
                       @Query("category[]") category: Array<Int>? = null)
            : Observable<DLApiResponse<PinsMarkVo>>

    /**
     * 获取热门地图标记
     * @param lat 纬度
     * @param lng 经度
     * @param category 类型
     */
    @GET("map/category/hotpin")
    fun getHotPins(@Query("zoom") zoom: Int,
                       @Query("lat") lat: Double,
                       @Query("lng") lng: Double,
                       @Query("lng_arr[]") lng_arr: Array<Double>,
                   @Query("lat_arr[]") lat_arr: Array<Double>,
                       @Query("category[]") category: Array<Int>? = null)
            : Observable<DLApiResponse<PinsMarkVo>>

    /**
     * 获取我的pins
     * @param lat 纬度
     * @param lng 经度
     * @param category 类型
     */
    @GET("map/category/mypin")
    fun getMyPins(@Query("zoom") zoom: Int,
                  @Query("lng") lng: Double,
                  @Query("lat") lat: Double,
                  @Query("category[]") category: Array<Int>? = null)
            : Observable<DLApiResponse<PinsMarkVo>>

    /**
     * 搜索特定地图地点
     * @param page 页
     */
    @GET("map/store/searchLocation")
    fun searchMap(@Query("lat") lat: Double,
                      @Query("lng") lng: Double,
                      @Query("page") page: Int,
                     @Query("keyword") keyword: String? = null)
            : Observable<DLApiResponse<SearchMapStoreVo>>


    /**
     * 获取地点列表
     * @param lang local language
     * @param uid user id
     * @param townId town ID
     * @param cityId city ID
     * @param keyword search word
     * @param offset 页
     * @param limit count 条数
     */
    @GET("stores")
    fun getStores(@Query("lang") lang: String,
                  @Query("uid") uid: Int,
                  @Query("townId") townId: Int?,
                  @Query("cityId") cityId: Int?,
                  @Query("categoryId") categoryId: Int?,
                  @Query("keyword") keyword: String?,
                  @Query("ids") ids: String?,
                  @Query("offset") offset: Int,
                  @Query("limit") limit: Int)
            : Observable<DLApiResponse<List<StoreVo>>>

    /**
     * 获取附近地点列表
     */
    @FormUrlEncoded
    @POST("explore/store/details")
    fun getStores(@Field("lat") lat: Double,
                  @Field("lng") lng: Double,
                  @Field("local_lat") mLocalLat: Double,
                  @Field("local_lng") mLocalLng: Double,
                  @Field("page") page: Int,
                  @Field("storeid[]") ids: ArrayList<Int>)
            : Observable<DLApiResponse<List<StoreVo>>>


    /**
     * 获取地点列表
     */
    @GET("explore/store")
    fun getStoresNew(@Query("keyword") keyword: String? = null,
                     @Query("lat") lat: Double? = null,
                     @Query("lng") lng: Double? = null,
                     @Query("type") type: Int? = null,
                    @Query("country") countryId: Int? = null,
                     @Query("city") cityId: Int? = null,
                     @Query("town") townId: Int? = null,
                    @Query("category[]") categoryId: Array<Int>? = null,
                    @Query("page") page: Int)
            : Observable<DLApiResponse<List<StoreVo>>>
    /**
     * 获取当前用户收藏的地点列表
     * @param lang local language
     * @param uid user id
     * @param offset 页
     */
    @GET("favorites/")
    fun getFavoritesStore(@Query("lang") lang: String,
                          @Query("uid") uid: Int,
                          @Query("offset") offset: Int,
                          @Query("limit") limit: Int,
                          @Query("module") module: Int = 4)
            : Observable<List<SearchMapStoreVo>>

    /**
     * 获取地点详情
     * @param poiId store ID
     */
    @GET("explore/store/detail")
    fun getStoreDetailsNew(@Query("storeid") poiId: Int)
            : Observable<DLApiResponse<StoreVo>>

    /**
     * 获取地点动态
     * @param poiId store ID
     */
    @GET("explore/store/detailPost")
    fun getStorePost(@Query("storeid") poiId: Int,
                     @Query("mypin") isMyPin: Int,
                     @Query("page") page: Int)
            : Observable<DLApiResponse<List<PostVo>>>

    /**
     * 获取地点评论列表
     * @param poiId store ID
     */
    @GET("explore/store/getComment")
    fun getCommentListNew(@Query("storeid") poiId: Int,
                          @Query("id") comId: Int)
            : Observable<DLApiResponse<List<CommentVo>>>


    /**
     * 获取地区详情
     * @param townId town ID
     */
    @GET("stores/town/{id}")
    fun getTownDetails(@Path("id") townId: Int,
                       @Query("lang") lang: String,
                       @Query("uid") uid: Int)
            : Observable<DLApiResponse<CityVo>>

    /**
     * 地点搜索
     * @param lang local language
     * @param uid user id
     * @param keyword search word
     * @param offset 页
     * @param limit count 条数
     */
    @GET("maps/search")
    fun mapSearch(@Query("uid") uid: Int,
                  @Query("lang") lang: String,
                  @Query("keyword") keyword: String,
                  @Query("all") all: Int,
                  @Query("lat") lat: Double,
                  @Query("lng") lng: Double,
                  @Query("offset") offset: Int,
                  @Query("limit") limit: Int)
            : Observable<List<SearchMapStoreVo>>


    /**
     * 发地点收藏
     * @param poiId poi ID
     */
    @FormUrlEncoded
    @POST("explore/store/favorite")
    fun setStoreFavorite(@Field("storeid") poiId: Int,
                       @Field("type") type: Int): Observable<DLApiResponse<Any>>

    /**
     * 发地点收藏--第三方店
     * @param poiName poi name
     * @param poiAdd poi address
     * @param lat poi lat
     * @param lng  poi lng
     */
    @FormUrlEncoded
    @POST("explore/store/favoriteThird")
    fun setStoreFavorite(@Field("name") poiName: String,
                         @Field("address") poiAdd: String,
                         @Field("lat") lat: Double,
                         @Field("lng") lng: Double): Observable<DLApiResponse<Any>>



    /**
     * 发地点评论
     * @param poiId poi ID
     * @param contend 评论的主体
     * @param img 图片
     */
    @FormUrlEncoded
    @POST("stores/{id}/comment")
    fun setComment(@Path("id") poiId: Int,
                   @Field("uid") uid: Int,
                   @Field("content") contend: String,
                   @Field("img") img: String): Observable<DLApiResponse<Any>>


    /**
     * 发地点评论
     * @param poiId 地点名字
     * @param contend 评论的主体
     * @param img 图片
     */
    @FormUrlEncoded
    @POST("stores/comment")
    fun setComment(@Field("uid") uid: Int,
                   @Field("poi") poiId: String,
                   @Field("content") contend: String,
                   @Field("img") img: String): Observable<DLApiResponse<Any>>

    /**
     * 设置JG设备号
     * @param jgId jg userId
     * @param userId user id
     */
    @FormUrlEncoded
    @POST("user/info/jiguangAlias")
    fun bindJiGuang(@Field("jiguangid") jgId: String,
                    @Field("userid") userId: String): Observable<DLApiResponse<Any>>

    /**
     * 获取JG信息
     */
    @GET("user/info/getJGInfo")
    fun getJGInfo(): Observable<DLApiResponse<Map<String, String>>>


    /**
     * 设置推送开关
     */
    @PUT("users/{uid}/setting")
    fun setSetting(
            @Path("uid") uid: Int,
            @Query("update") update: Int?,
            @Query("postKandidate") postKandidate: Int?,
            @Query("postShop") postShop: Int?,
            @Query("itemShop") itemShop: Int?,
            @Query("itemShipped") itemShipped: Int?,
            @Query("pointsAvaliable") pointsAvaliable: Int?,
            @Query("like")
            like: Int?,
            @Query("follow") follow: Int?,
            @Query("comment") comment: Int?,
            @Query("orderTaken") orderTaken: Int?
    )
            : Observable<DLApiResponse<Any>>

    /**
     * 获取推送设置
     * @param uid user id
     */
    @GET("users/{uid}/setting")
    fun getSetting(@Path("uid") uid: Int)
            : Observable<DLApiResponse<NotificationVo>>


    /**
     * 修改密码
     */
    @PUT("users/{uid}/password")
    fun resetPassword(@Path("uid") uid: Int,
                      @Query("lang") lang: String,
                      @Query("oldPassword") oldPass: String,
                      @Query("password") newPass: String)
            : Observable<DLApiResponse<Any>>
    /**
     *  找回密码
     */
    @GET("user/info/forgetPassword")
    fun findPwd(
        @Query("account") account: String,
        @Query("password") password: String,
        @Query("repassword") repassword: String,
        @Query("type") type: String,
        @Query("code") code: String
    ): Observable<DLApiResponse<Any>>


    /**
     * 上传推送的设备信息
     */
    @FormUrlEncoded
    @POST("push/bind")
    fun bindPush(@Field("token") ID: String,
                    @Field("platform") platform: String,
                    @Field("language") lang: String,
                    @Field("versionCode") versionCode: String,
                    @Field("device") device: String,
                    @Field("deviceId") deviceId: String,
                    @Field("version") version: String,
                    @Field("userId") userId: Int)
            : Observable<DLApiResponse<Any>>




    /**
     *   第三方平台登陆
     */
    @FormUrlEncoded
    @POST("user/thirdparty/login")
    fun thirdPartyLogin(
        @Field("platform") platform: Int,
        @Field("openid") openid: String
    ): Observable<DLApiResponse<UserVo>>


    /**
     *   第三方平台注册
     */
    @FormUrlEncoded
    @POST("user/thirdparty/register")
    fun thirdPartyRegister(
        @Field("platform") platform: Int,
        @Field("openid") openid: String,
        @Field("kandidateid") kandidateid: String,
        @Field("nickname") nickname: String?,
        @Field("headimgurl") headimgurl: String?,
        @Field("password") password: String,
        @Field("repassword") repassword: String,
        @Field("unionid") unionid: String,
        @Field("source") source: String,
        @Field("phone") phone: String? = null
    ): Observable<DLApiResponse<Any>>


    /**
     *  第三方平台列表是否绑定
     */
    @GET("user/info/thirdpartyStatus")
    fun getThirdPartyBindStatus(): Observable<DLApiResponse<ThirdPartyBindStatusBean>>

    /**
     *  第三方平台绑定
     */
    @FormUrlEncoded
    @POST("user/thirdparty/bind")
    fun bindThirdPartyPlatform(
        @Field("platform") platform: Int,
        @Field("openid") openid: String
    ): Observable<DLApiResponse<Any>>

    /**
     *  第三方平台绑定手机号
     */
    @GET("user/info/bindPhone")
    fun bindingPhone(
        @Query("phone") phone: String,
        @Query("code") code: String,
        @Query("type") type: Int
    ): Observable<DLApiResponse<Any>>

    /***
     *  第三方平台解绑
     */
    @POST("user/thirdparty/unbind")
    fun unbind(@Query("platform") platform: Int): Observable<DLApiResponse<Any>>

    /**
     * 退出登陆
     */
    @GET("user/login/logout")
    fun logout(): Observable<DLApiResponse<ResponseBody>>

    /**
     * 设置修改个人密码 -- 输入新密码--我的、注册
     */
    @POST("user/info/changePassword")
    fun updatePassword(
        @Query("oldPassword") oldPassword: String,
        @Query("password") password: String
    ): Observable<DLApiResponse<Any>>


    /**
     * 用户反馈
     */
    @FormUrlEncoded
    @POST("user/feedback/save")
    fun feedBack(
        @Field("type") type: Int,
        @Field("content") content: String,
        @Field("email") email: String
    ): Observable<DLApiResponse<Any>>

    /**
     * 获取平台数据
     */
    @FormUrlEncoded
    @POST("kol/info/getPlatformData")
    fun getKolData(@Field("userid") userid: Int): Observable<DLApiResponse<ThirdData>>



    /**
     * 获取价格
     */
    @FormUrlEncoded
    @POST("kol/info/getPrice")
    fun getPrice(@Field("userid") userId: Int): Observable<DLApiResponse<PriceBean>>

    /**
     * 设置价格
     */
    @POST("kol/info/setPrice")
    fun setPrice(@Body data: PriceBean): Observable<DLApiResponse<Any>>

    /**
     * 修改平台价格
     */
    @Headers("Content-Type:application/json")
    @POST("kol/info/updatePlatformPrice")
    fun setPrice(@Body data: RequestBody): Observable<DLApiResponse<Any>>


    /**
     * 获取平台价格
     */
    @FormUrlEncoded
    @POST("kol/info/getPlatformPrice")
    fun getPlatForm(@Field("user_id") userId: Int? = null): Observable<DLApiResponse<ArrayList<Kol_platform>>>


    /**
     * 获取KOL列表
     */
    @FormUrlEncoded
    @POST("kol/info/getKolList")
    fun getKolList(@Field("page")page: Int,
    @Field("keyword") keyword: String,
    @Field("platform") platform: Int?,
                   @Field("tag") tag: Int?,
                   @Field("withOut[]") withOut: ArrayList<Int>, @Field("not_full") not_full: Int? = null
    ): Observable<DLApiResponse<ArrayList<CeleUserBean>>>

    /**
     * 个人主页获取我的合作帖列表
     */
    @FormUrlEncoded
    @POST("kol/info/getTaskTaskList")
    fun getKolTaskList(@Field("page")page: Int,
               @Field("status") status: Int
    ): Observable<DLApiResponse<ArrayList<GetTaskListVo>>>

    /**
     * 个人主页获取我的合作店铺列表
     */
    @FormUrlEncoded
    @POST("kol/info/getShopTaskList")
    fun getKolShopTaskList(@Field("page")page: Int,
               @Field("status") status: Int
    ): Observable<DLApiResponse<ArrayList<GetTaskListVo>>>


    /**
     * 个人主页获取我的合作记录列表
     */
    @FormUrlEncoded
    @POST("kol/info/getTaskApplyList")
    fun getTaskApplyList(@Field("page")page: Int,
                         @Field("apply_type") apply_type: Int? = null,
                         @Field("apply_status") apply_status: Int? = null,
                         @Field("status") status: Int? = null
    ): Observable<DLApiResponse<ArrayList<GetTaskListVo>>>

    /***
     * 获取合作帖子列表
     */
    @Headers("Content-Type:application/json")
    @POST("kol/task/getList")
    fun getList(@Body data: RequestBody): Observable<DLApiResponse<List<GetTaskListVo>>>


    /**
     * 个人主页获取我的任务与求职列表
     */
    @FormUrlEncoded
    @POST("kol/info/getTaskReleaseList")
    fun getTaskReleaseList(@Field("page")page: Int,
                         @Field("status") status: Int? = null
    ): Observable<DLApiResponse<ArrayList<GetTaskListVo>>>

    /***
     * 发送合作第一阶段
     */
    @Headers("Content-Type:application/json")
    @POST("kol/task/save")
    fun taskSave(@Body data: RequestBody): Observable<DLApiResponse<Any>>

    /***
     * 发送合作第一阶发送邮件
     * @param mail 邮件
     */
    @POST("kol/task/sendMail")
    fun sendMail(@Query("task_id") task_id: Int,
                     @Query("mail") mail: String): Observable<DLApiResponse<Any>>


    /***
     * 第一次需要个人或者公司（根据传递的type
     * 保存编辑
     */
    @Headers("Content-Type:application/json")
    @POST("kol/info/save")
    fun kolSave(@Body data: RequestBody): Observable<DLApiResponse<Any>>

    /***
     *  公司相关
     * 第一次需要个人或者公司（根据传递的type）
     * 保存编辑
     */
    @Headers("Content-Type:application/json")
    @POST("kol/company/save")
    fun companySave(@Body data: RequestBody): Observable<DLApiResponse<Any>>

    /***
     * 第一次需要个人或者公司（根据传递的type）群组
     * 保存编辑
     */
    @Headers("Content-Type:application/json")
    @POST("kol/group/save")
    fun groupSave(@Body data: RequestBody): Observable<DLApiResponse<Any>>

    /***
     * 添加平台
     */
    @Headers("Content-Type:application/json")
    @POST("kol/info/addPlatform")
    fun addPlatform(@Body data: RequestBody): Observable<DLApiResponse<Any>>

    /***
     * 任务方已同意
     * @param task_id 任务ID
     */
    @POST("kol/task/pass")
    fun taskPass(@Query("task_id") task_id: Int,
                 @Query("user_id") user_id: Int): Observable<DLApiResponse<Any>>


    /***
     * 任务方已拒绝
     * @param task_id 任务ID
     */
    @POST("kol/task/deny")
    fun taskDeny(@Query("task_id") task_id: Int,
                 @Query("user_id") user_id: Int): Observable<DLApiResponse<Any>>

    /**
     * 获取申请列表
     */
    @POST("kol/task/getApplyList")
    fun getApplyList(@Query("task_type")task_type: Int,
                 @Query("id")task_id: Int): Observable<DLApiResponse<List<SignPeopleVo>>>

    /**
     * 获取申请详情列表
     */
    @POST("kol/task/getApplyDetailList")
    fun getApplyDetailList(@Query("task_id")task_id: Int,
                           @Query("platform")platform: Int?,
                           @Query("tag")tag: Int?): Observable<DLApiResponse<ArrayList<CeleUserBean>>>

    /**
     * 获取申请表格
     *@param "task_id": 任务的id
     */
    @POST("kol/task/getApplyByExcel")
    fun getApplyByExcel(@Query("task_id")taskId: Int): Observable<DLApiResponse<GetExcel>>

    /**
     * 取消申请合作
     */
    @POST("kol/task/cancelApply")
    fun cancelApply(@Query("task_type")task_type: Int,
                    @Query("task_id")task_id: Int,
                    @Query("user_id")user_id: Int): Observable<DLApiResponse<Any>>


    /**
     * 获取邀请码
     */
    @POST("share/user")
    fun shareUser(): Observable<DLApiResponse<InviteVo>>


    /**
     * 开发票
     */
    @FormUrlEncoded
    @POST("kol/invoice/create")
    fun invoicing(@Field("type")type: Int,
                  @Field("company")company: String,
                  @Field("price")price: Float,
                  @Field("contact[]")contact: ArrayList<Int>,
                  @Field("email")email: String,
                  @Field("company_code")company_code: String = "",
                  @Field("content")content: String = ""
    ): Observable<DLApiResponse<Any>>

    /**
     * 获取合同列表
     */
    @POST("kol/contact/getList")
    fun getContractList(): Observable<DLApiResponse<ArrayList<InvoiceBean>>>


    /**
     * 获取已开发票列表
     */
    @POST("kol/invoice/getList")
    fun getInvoiceList(): Observable<DLApiResponse<ArrayList<InvoiceReportBean>>>

    /**
     * 获取抓取数据
     */
    @POST("kol/info/getThirdData")
    fun getThirdData(@Query("type")dataType: Int,
                    @Query("platform_url")placeUrl: String
    ): Observable<DLApiResponse<LinkVo>>

    /**
     * 获取地图显示信息
     */
    @POST("resource/Version/shopMap")
    fun shopMap(@Query("type")type: Int): Observable<DLApiResponse<ShowMapVo>>

    /**
     * 设置审核已读
     */
    @POST("kol/info/setAuditRead")
    fun setAuditRead(): Observable<DLApiResponse<Any>>


    /**
     * 查询购物车信息
     */
    @POST("kol/cart/getList")
    fun getList(@Query("page")page: Int): Observable<DLApiResponse<CartVo>>

    /**
     * 查询购物车数量
     */
    @POST("kol/cart/getCount")
    fun getCount(): Observable<DLApiResponse<CartCountVo>>


    /**
     * Fetches another user's profile through users/{uid}/others. The uid is substituted into the
     * path, while lang and the searched id go as query parameters. The reply decodes into the same
     * UserVo that getUsers and getOtherUserInfo return, so profile screens can render it the same
     * way. The only differences are the route and its three arguments.
     */
    @GET("users/{uid}/others")
    fun searchPostUserInfo(@Path("uid") uid: Int,
                           @Query("lang") lang: String,
                           @Query("id") mSearchId: Int): Observable<DLApiResponse<UserVo>>

}
