/*
 * Declares the app's HTTP API for Retrofit. Each abstract method maps one server path, relative to
 * the base URL, to a request whose body is a URL-encoded form, a multipart body or nothing. Each
 * reply is converted into a BasicModel wrapper. Retrofit builds the implementation from these
 * annotations, and a request goes out when the returned RxJava Observable is subscribed. Nothing
 * is kept between calls, so values such as TOKEN, phone and role, or user_id on the v1 paths,
 * travel in every request that needs them. The only shared value is IP, filled from HttpManager
 * when the interface is first initialized.
 */
package com.alvebex.yunshisheng.common.http;

import com.alvebex.yunshisheng.model.AddressModel;
import com.alvebex.yunshisheng.model.AliBean;
import com.alvebex.yunshisheng.model.ArticleCategoryModel;
import com.alvebex.yunshisheng.model.ArticleListModel;
import com.alvebex.yunshisheng.model.ArticleModel;
import com.alvebex.yunshisheng.model.BalanceModel;
import com.alvebex.yunshisheng.model.BannerModel;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.CartGoodsModel;
import com.alvebex.yunshisheng.model.ClassifyGradeModel;
import com.alvebex.yunshisheng.model.CollectionListModel;
import com.alvebex.yunshisheng.model.ConversationListUserInfo;
import com.alvebex.yunshisheng.model.CountryInfo;
import com.alvebex.yunshisheng.model.CouponModel;
import com.alvebex.yunshisheng.model.CourseModel;
import com.alvebex.yunshisheng.model.CustomModel;
import com.alvebex.yunshisheng.model.DemandStuModel;
import com.alvebex.yunshisheng.model.DemandTchInfoModel;
import com.alvebex.yunshisheng.model.ExperienceBean;
import com.alvebex.yunshisheng.model.GetRoleNum;
import com.alvebex.yunshisheng.model.GoodsDetailModel;
import com.alvebex.yunshisheng.model.GrabListModel;
import com.alvebex.yunshisheng.model.HomeClassifyModel;
import com.alvebex.yunshisheng.model.IntegralDetailModel;
import com.alvebex.yunshisheng.model.IntergralModel;
import com.alvebex.yunshisheng.model.LoginModel;
import com.alvebex.yunshisheng.model.MessageDEtailModel;
import com.alvebex.yunshisheng.model.MessageModel;
import com.alvebex.yunshisheng.model.MyCenterModel;
import com.alvebex.yunshisheng.model.MyFanceModel;
import com.alvebex.yunshisheng.model.MyFlowListModel;
import com.alvebex.yunshisheng.model.MyFollowOrgListModel;
import com.alvebex.yunshisheng.model.MyListMoneyAccountModel;
import com.alvebex.yunshisheng.model.MyPlCenterModel;
import com.alvebex.yunshisheng.model.MyStudentModel;
import com.alvebex.yunshisheng.model.MyTeacherModel;
import com.alvebex.yunshisheng.model.NationModel;
import com.alvebex.yunshisheng.model.OnlineQusModel;
import com.alvebex.yunshisheng.model.OptimizationTeacherModel;
import com.alvebex.yunshisheng.model.OrderCourseListModel;
import com.alvebex.yunshisheng.model.OrderCourseModel;
import com.alvebex.yunshisheng.model.OrderInfoModel;
import com.alvebex.yunshisheng.model.OrderModel;
import com.alvebex.yunshisheng.model.OrderPlListModel;
import com.alvebex.yunshisheng.model.OrderRefundModel;
import com.alvebex.yunshisheng.model.OrganCourseListModel;
import com.alvebex.yunshisheng.model.OrganizationModel;
import com.alvebex.yunshisheng.model.PeopleNearbyModel;
import com.alvebex.yunshisheng.model.RegionModel;
import com.alvebex.yunshisheng.model.RoleInfo;
import com.alvebex.yunshisheng.model.SearchTeacherModel;
import com.alvebex.yunshisheng.model.SpecBean;
import com.alvebex.yunshisheng.model.StudyModel;
import com.alvebex.yunshisheng.model.SubjectListInfo;
import com.alvebex.yunshisheng.model.TeachTypeModel;
import com.alvebex.yunshisheng.model.TeacherLabelModel;
import com.alvebex.yunshisheng.model.TeacherXqListModel;
import com.alvebex.yunshisheng.model.UserListModel;
import com.alvebex.yunshisheng.model.UserModel;
import com.alvebex.yunshisheng.model.WithdrawDetailModel;
import com.alvebex.yunshisheng.model.WxOrderModel;
import com.alvebex.yunshisheng.model.uploadUserImgModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface HttpService {

    /**
     * Interface fields are implicitly public static final, so IP is computed once, when
     * HttpService is first initialized, and keeps that value even if HttpManager.BASE_URL changes
     * later. If initIp throws, initialization fails with ExceptionInInitializerError and later
     * reads of IP fail as well.
     */
    public static final String IP = initIp();

    /**
     * Runs HttpManager.get() before reading BASE_URL, so whatever that call sets up has happened
     * first; the returned instance is discarded and the string is BASE_URL as it stands at that
     * moment. As a static interface method it is not inherited and must be called as
     * HttpService.initIp().
     */
    public static String initIp() {
        HttpManager.get();
        return HttpManager.BASE_URL;
    }

    /**
     * 登录
     */
    @POST("User/login?")
    @FormUrlEncoded
    Observable<BasicModel<LoginModel>> login(@Field("phone") String phone, @Field("pwd") String pwd, @Field("type") String type);

    /**
     * 提交注册的第一步信息
     */
    @POST("User/doRegistStepOne?")
    @Multipart
    Observable<BasicModel> doRegistStepOne(@PartMap Map<String, RequestBody> map);

    /**
     * 发送注册信息
     */
    @POST("User/sendRegistMsg?")
    @FormUrlEncoded
    Observable<BasicModel> sendRegistMsg(@Field("phone") String phone);

    /**
     * Same single phone field as sendRegistMsg, but on the forgotten-password path; forget_pwd
     * below takes phone together with pwd and code.
     */
    @POST("User/sendForgetMsg?")
    @FormUrlEncoded
    Observable<BasicModel> sendForgetMsg(@Field("phone") String phone);

    /**
     * 注册
     */
    @POST("User/doRegistStepTwo?")
    @Multipart
    Observable<BasicModel> doRegistStepTwo(@PartMap Map<String, RequestBody> map);

    /**
     * Alternative login that posts an openId and role instead of phone and pwd, and reads the same
     * LoginModel payload as login.
     */
    @POST("User/qqLogin?")
    @FormUrlEncoded
    Observable<BasicModel<LoginModel>> qqLogin(@Field("openId") String openId, @Field("role") String role);

    /**
     * Posts a code rather than an openId; otherwise matches qqLogin, with the role supplied by the
     * caller and LoginModel in the reply.
     */
    @POST("User/wxLogin?")
    @FormUrlEncoded
    Observable<BasicModel<LoginModel>> wxLogin(@Field("code") String code, @Field("role") String role);

    /**
     * Fields go into the form in the order phone, pwd, code. A null argument is left out of the
     * form by Retrofit rather than sent as an empty value.
     */
    @POST("User/forget_pwd?")
    @FormUrlEncoded
    Observable<BasicModel> forget_pwd(@Field("phone") String phone, @Field("pwd") String pwd, @Field("code") String code);

    @FormUrlEncoded
    @POST("index/get_gov")
    Observable<BasicModel<List<CountryInfo>>> get_gov(@FieldMap Map<String, String> params);

    /**
     * Posts whatever form fields the map holds and reads one GetRoleNum object, not a list.
     */
    @FormUrlEncoded
    @POST("index/get_role")
    Observable<BasicModel<GetRoleNum>> get_role(@FieldMap Map<String, String> map);

    /**
     * GET overload of index/get_gov with no parameters, parsed as NationModel items, so only the
     * HTTP method and the reply type differ from the POST overload.
     */
    @GET("index/get_gov?")
    Observable<BasicModel<List<NationModel>>> get_gov();

    /**
     * Form-encoded lookup on Home; peopleNearby further down uses a Login_info path with multipart
     * parts but reads the same PeopleNearbyModel list.
     */
    @FormUrlEncoded
    @POST("Home/nearby_people?")
    Observable<BasicModel<List<PeopleNearbyModel>>> nearbyPeople(@FieldMap Map<String, String> params);

    /**
     * POST with no parameters, for which Retrofit sends an empty body; the reply is a single
     * BannerModel rather than a list.
     */
    @POST("Home/banner?")
    Observable<BasicModel<BannerModel>> banner();

    /**
     * Only the type field is sent, and the reply is a raw BasicModel, so no typed payload is
     * parsed for the caller.
     */
    @FormUrlEncoded
    @POST("Home/agreement")
    Observable<BasicModel> agreement(@Field("type") String type);

    /**
     * Paged list in which page and count travel as strings, alongside TOKEN, phone and role.
     */
    @FormUrlEncoded
    @POST("Home/article?")
    Observable<BasicModel<List<ArticleModel>>> article(@Field("TOKEN") String TOKEN,@Field("phone") String phone,@Field("role") String role,
            @Field("page") String page,@Field("count") String count);

    /**
     * The argument named page is sent under the form key type, so callers pass the type value
     * here; the payload is read as a String.
     */
    @FormUrlEncoded
    @POST("Home/about?")
    Observable<BasicModel<String>> about(@Field("type") String page);

    /**
     * 获取个人中心数据
     *
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("home/tCenter")
    Observable<BasicModel<ConversationListUserInfo>> center(@Field("phone") String phone);

    /**
     * Same home/tCenter path as center, but as a GET with phone in the query string and no
     * conversion. The Call yields the raw ResponseBody, which the reader must close. The request
     * runs only when execute or enqueue is called, outside RxJava.
     */
    @GET("home/tCenter")
    Call<ResponseBody> tCenter(@Query("phone") String phone);

    /**
     * 找老师更多
     */
    @FormUrlEncoded
    @POST("Home/teacher_pt?")
    Observable<BasicModel<List<OptimizationTeacherModel>>> teacher_pt(@FieldMap Map<String, String> params);

    /**
     * 选老师之优质认证老师
     */
    @FormUrlEncoded
    @POST("home/teacher_good_more?")
    Observable<BasicModel<List<OptimizationTeacherModel>>> teacher_good_more(@Field("page") String page, @Field("count") String count, @Field("is_good") String is_good);

    /**
     * 选学生
     */
    @FormUrlEncoded
    @POST("home/subject_list")
    Observable<BasicModel<List<SubjectListInfo>>> subject_list(@Field("count") String count, @Field("page") String page, @Field("role") String role, @Field("study") String study);

    /**
     * 选学生
     */
    @Multipart
    @POST("Home/userList?")
    Observable<BasicModel<List<UserListModel>>> userList(@PartMap Map<String, RequestBody> params);

    /**
     * No-argument GET returning HomeClassifyModel items; classFly_grade below follows the same
     * pattern for ClassifyGradeModel.
     */
    @GET("Home/classFly_learn?")
    Observable<BasicModel<List<HomeClassifyModel>>> classify();

    @GET("Home/classFly_grade?")
    Observable<BasicModel<List<ClassifyGradeModel>>> classFly_grade();

    /**
     * Multipart list query in which each map entry becomes a part named by its key, so the caller
     * wraps paging and session values in RequestBody objects first. ArticleList below reads the
     * same ArticleListModel shape from another path.
     */
    @Multipart
    @POST("index/MyArticle?")
    Observable<BasicModel<List<ArticleListModel>>> MyArticle(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("Article/ArticleList?")
    Observable<BasicModel<List<ArticleListModel>>> ArticleList(@PartMap Map<String, RequestBody> params);

    /**
     * 点赞文章
     */
    @FormUrlEncoded
    @POST("Login_info/dzArticle?")
    Observable<BasicModel> dzArticle(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                     @Field("role") String role, @Field("articleId") String articleId);

    /**
     * 取消点赞文章
     */
    @FormUrlEncoded
    @POST("Login_info/Cancle_dzArticle?")
    Observable<BasicModel> Cancle_dzArticle(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                            @Field("role") String role, @Field("articleId") String articleId);

    /**
     * 我的关注
     */
    @Multipart
    @POST("Login_info/followList")
    Observable<BasicModel<List<MyFlowListModel>>> followList(@PartMap Map<String, RequestBody> map);

    /**
     * 我关注的机构
     */
    @Multipart
    @POST("Login_info/followOrgList")
    Observable<BasicModel<List<MyFollowOrgListModel>>> followOrgList(@PartMap Map<String, RequestBody> map);

    /**
     * Sends tid with the session fields. followCancel takes the identical four fields, so the two
     * calls differ only in path.
     */
    @FormUrlEncoded
    @POST("Login_info/follow?")
    Observable<BasicModel> follow(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                  @Field("role") String role, @Field("tid") String tid);

    @FormUrlEncoded
    @POST("Login_info/followCancel?")
    Observable<BasicModel> followCancel(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                        @Field("role") String role, @Field("tid") String tid);

    /**
     * Takes an open field map rather than fixed fields, so the caller decides which keys are sent
     * for the organisation.
     */
    @FormUrlEncoded
    @POST("Login_info/followOrgan?")
    Observable<BasicModel> followOrgan(@FieldMap Map<String, String> params);

    /**
     * 我的老师
     */
    @Multipart
    @POST("Login_info/myTeacher?")
    Observable<BasicModel<List<MyTeacherModel>>> myTeacher(@PartMap Map<String, RequestBody> params);


    /**
     * order_type is an int and is turned into text for the form; for example, position 2 is sent
     * as order_type=2.
     */
    @FormUrlEncoded
    @POST("index/myOrderTotal?")
    Observable<BasicModel<List<OrderModel>>> myOrderTotal(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                                          @Field("role") String role, @Field("order_type") int position);

    /**
     * Identical parameters and reply type to myOrderTotal; only the path, ending in 1, differs.
     */
    @FormUrlEncoded
    @POST("index/myOrderTotal1?")
    Observable<BasicModel<List<OrderModel>>> myOrderTotal1(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                                           @Field("role") String role, @Field("order_type") int position);

    @Multipart
    @POST("index/myStudent")
    Observable<BasicModel<List<MyStudentModel>>> myStudent(@PartMap Map<String, RequestBody> params);

    /**
     * Takes only the three session fields and returns a list of MyFanceModel entries.
     */
    @FormUrlEncoded
    @POST("index/my_fance")
    Observable<BasicModel<List<MyFanceModel>>> my_fance(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                                        @Field("role") String role);

    @FormUrlEncoded
    @POST("index/onlineQus?")
    Observable<BasicModel<List<OnlineQusModel>>> onlineQus(@FieldMap Map<String, String> map);

    @Multipart
    @POST("Login_info/peopleNearby?")
    Observable<BasicModel<List<PeopleNearbyModel>>> peopleNearby(@PartMap Map<String, RequestBody> params);

    /**
     * 对机构的评论
     */
    @Multipart
    @POST("Home/organ_pl_add")
    Observable<BasicModel> organ_pl_add(@PartMap Map<String, RequestBody> params);

    /**
     * 获取评论列表
     */
    @FormUrlEncoded
    @POST("Home/organ_label_count?")
    Observable<BasicModel<List<TeacherLabelModel>>> organ_label_count(@Field("organ_id") String organ_id);

    /**
     * Labels for one teach_id, read into the same TeacherLabelModel list that organ_label_count
     * returns for an organ_id without session fields.
     */
    @FormUrlEncoded
    @POST("Login_info/label?")
    Observable<BasicModel<List<TeacherLabelModel>>> label(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                                          @Field("role") String role, @Field("teach_id") String teach_id);

    @Multipart
    @POST("index/ArticleAdd")
    Observable<BasicModel> ArticleAdd(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);

    /**
     * Session fields only; the reply is a raw BasicModel with no typed payload.
     */
    @FormUrlEncoded
    @POST("Login_info/sign?")
    Observable<BasicModel> sign(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                @Field("role") String role);

    /**
     * 根据老师id获取该老师信息
     */
    @FormUrlEncoded
    @POST("Login_info/teachXq")
    Observable<BasicModel<TeacherXqListModel>> teachXq(@FieldMap Map<String, String> params);

    /**
     * Same field-map style as teachXq, but the reply is a list of TeacherXqListModel instead of a
     * single one.
     */
    @FormUrlEncoded
    @POST("Login_info/xqList")
    Observable<BasicModel<List<TeacherXqListModel>>> xqList(@FieldMap Map<String, String> params);

    /**
     * Posts a field map built by the caller; the result is only the BasicModel status.
     */
    @FormUrlEncoded
    @POST("Login_info/grabSheet")
    Observable<BasicModel> grabSheet(@FieldMap Map<String, String> map);

    /**
     * 请求附近老师列表
     */
    @Multipart
    @POST("Login_info/nearbyListTeach?")
    Observable<BasicModel<List<SearchTeacherModel>>> nearbyListTeach(@PartMap Map<String, RequestBody> params);

    /**
     * 收入提现
     */
    @Multipart
    @POST("login_info/myApplyMoney")
    Observable<BasicModel> myApplyMoney(@PartMap Map<String, RequestBody> params);

    /**
     * 订单评价
     */
    @Multipart
    @POST("Login_info/orderPl")
    Observable<BasicModel> orderPl(@PartMap Map<String, RequestBody> params);

    /**
     * 老师评价订单列表
     */
    @Multipart
    @POST("Login_info/orderPlList")
    Observable<BasicModel<List<OrderPlListModel>>> orderPlList(@PartMap Map<String, RequestBody> params);

    /**
     * 我的退款订单列表
     */
    @Multipart
    @POST("Login_info/orderRefund")
    Observable<BasicModel<List<OrderRefundModel>>> orderRefund(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("Login_info/updateIsTeacher")
    Observable<BasicModel> updateIsTeacher(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("Login_info/editMy")
    Observable<BasicModel> editMy(@PartMap Map<String, RequestBody> params);

    /**
     * Address editing sends URL-encoded form fields, unlike editMy above, which sends multipart
     * parts.
     */
    @FormUrlEncoded
    @POST("login_info/myEditAddress")
    Observable<BasicModel> myEditAddress(@FieldMap Map<String, String> params);

    /**
     * 我的中心
     */
    @FormUrlEncoded
    @POST("Login_info/myCenter?")
    Observable<BasicModel<MyCenterModel>> myCenter(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                                   @Field("role") String role);

    @Multipart
    @POST("Login_info/my_pl_centre")
    Observable<BasicModel<List<MyPlCenterModel>>> my_pl_centre(@PartMap Map<String, RequestBody> params);

    /**
     * myAddMoneyAccount and myEditMoneyAccount take the same kind of part map; the caller's map
     * alone decides what each one sends.
     */
    @Multipart
    @POST("Login_info/myAddMoneyAccount")
    Observable<BasicModel> myAddMoneyAccount(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("Login_info/myEditMoneyAccount")
    Observable<BasicModel> myEditMoneyAccount(@PartMap Map<String, RequestBody> params);

    /**
     * Retrofit appends relative paths exactly as written, including the lowercase login_info
     * prefix used here and in a few other calls.
     */
    @Multipart
    @POST("login_info/myListMoney")
    Observable<BasicModel<List<WithdrawDetailModel>>> myListMoney(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("Login_info/myListMoneyAccount")
    Observable<BasicModel<List<MyListMoneyAccountModel>>> myListMoneyAccount(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("Login_info/grabList?")
    Observable<BasicModel<List<GrabListModel>>> grabList(@PartMap Map<String, RequestBody> params);

    /**
     * Reads one BalanceModel using the three session fields.
     */
    @FormUrlEncoded
    @POST("Login_info/balance")
    Observable<BasicModel<BalanceModel>> balance(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                                 @Field("role") String role);

    /**
     * message and cancelMessage send the same three session fields, and redEnvelopesList also
     * parses its reply into MessageModel items.
     */
    @FormUrlEncoded
    @POST("Login_info/message?")
    Observable<BasicModel<List<MessageModel>>> message(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                                       @Field("role") String role);

    @FormUrlEncoded
    @POST("Login_info/cancelMessage?")
    Observable<BasicModel> cancelMessage(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                         @Field("role") String role);

    @FormUrlEncoded
    @POST("login_info/message_info")
    Observable<BasicModel<MessageDEtailModel>> message_info(@FieldMap Map<String, String> params);

    /**
     * content is form-encoded, so Retrofit percent-escapes its characters; a null content leaves
     * the field out of the form.
     */
    @FormUrlEncoded
    @POST("Login_info/userFeedback?")
    Observable<BasicModel> userFeedback(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                        @Field("role") String role, @Field("content") String content);

    @FormUrlEncoded
    @POST("Login_info/redEnvelopesList?")
    Observable<BasicModel<List<MessageModel>>> redEnvelopesList(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                                                @Field("role") String role);

    @FormUrlEncoded
    @POST("login_info/register")
    Observable<BasicModel> register(@FieldMap Map<String, String> params);

    /**
     * POST to index/point_dh with a point amount; point_get below reads the same path with GET and
     * query parameters.
     */
    @FormUrlEncoded
    @POST("index/point_dh")
    Observable<BasicModel> point_dh(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                    @Field("role") String role, @Field("point") String point);

    /**
     * The reply is parsed as OrderInfoModel, the same type that orderInfo and cancelOrder return.
     */
    @FormUrlEncoded
    @POST("index/qr_order?")
    Observable<BasicModel<OrderInfoModel>> qr_order(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                                    @Field("role") String role, @Field("order_id") String order_id);


    /**
     * GET on the same path as point_dh, with the map turned into query parameters; a null key or
     * value in it makes Retrofit throw IllegalArgumentException.
     */
    @GET("index/point_dh")
    Observable<BasicModel<IntergralModel>> point_get(@QueryMap Map<String, String> params);

    @Multipart
    @POST("index/point_info")
    Observable<BasicModel<List<IntegralDetailModel>>> point_info(@PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("login_info/shareFollow")
    Observable<BasicModel> shareFollow(@FieldMap Map<String, String> params);

    /**
     * 获取机构列表
     */
    @Multipart
    @POST("Home/organ?")
    Observable<BasicModel<List<OrganizationModel>>> organ(@PartMap Map<String, RequestBody> params);

    /**
     * A single file part with no other fields, and the Part must name itself. The reply is parsed
     * as uploadUserImgModel, as for uploadUserImg, which also sends a map of text parts.
     */
    @Multipart
    @POST("Login_info/uploadImg?")
    Observable<BasicModel<uploadUserImgModel>> uploadImg(@Part MultipartBody.Part file1);

    @Multipart
    @POST("Login_info/uploadUserImg?")
    Observable<BasicModel<uploadUserImgModel>> uploadUserImg(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file1);

    /**
     * 订单详情
     */
    @FormUrlEncoded
    @POST("Login_info/orderInfo?")
    Observable<BasicModel<OrderInfoModel>> orderInfo(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                                     @Field("role") String role, @Field("order") String order);

    @FormUrlEncoded
    @POST("login_info/okOrder")
    Observable<BasicModel> okOrder(@FieldMap Map<String, String> params);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("Login_info/cancelOrder?")
    Observable<BasicModel<OrderInfoModel>> cancelOrder(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                                       @Field("role") String role, @Field("order") String order);

    /**
     * 退款
     */
    @FormUrlEncoded
    @POST("Login_info/refundOrder?")
    Observable<BasicModel> refundOrder(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                       @Field("role") String role, @Field("order") String order);

    /**
     * 支付宝支付
     */
    @FormUrlEncoded
    @POST("Notify/zhifu")
    Observable<BasicModel<AliBean>> aliZhifu(@FieldMap Map<String, String> params);

    /**
     * 微信支付
     */
    @FormUrlEncoded
    @POST("Wxnotify/zhifu")
    Observable<BasicModel<WxOrderModel>> zhifu(@FieldMap Map<String, String> params);

    /**
     * Same text-map plus file-list shape as ArticleAdd; the map entries and the files become parts
     * of one multipart request.
     */
    @Multipart
    @POST("Home/organAdd")
    Observable<BasicModel> organadd(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);

    @FormUrlEncoded
    @POST("login_info/stuOrderMap")
    Observable<BasicModel> stuOrderMap(@FieldMap Map<String, String> params);

    @Multipart
    @POST("organ/order_course_list")
    Observable<BasicModel<List<OrderCourseListModel>>> organ_order_course_list(@PartMap Map<String, RequestBody> params);

    /**
     * Parameters are ordered phone, TOKEN, role, course_id, mobile, unlike the session calls that
     * start with TOKEN. Java binds arguments by position, so callers must follow this order.
     */
    @FormUrlEncoded
    @POST("organ/sign")
    Observable<BasicModel> organ_sign(@Field("phone") String phone, @Field("TOKEN") String token, @Field("role") String role, @Field("course_id") String course_id, @Field("mobile") String mobile);

    /**
     * 机构信息
     */
    @FormUrlEncoded
    @POST("organ/course")
    Observable<BasicModel<CourseModel>> organ_course(@Field("phone") String phone, @Field("TOKEN") String token, @Field("role") String role, @Field("course_id") String course_id);

    /**
     * 机构首页课程列表
     */
    @FormUrlEncoded
    @POST("organ/organ_course_list")
    Observable<BasicModel<List<OrganCourseListModel>>> organ_course_list(@Field("organ_id") String organ_id, @Field("page") String page);

    /**
     * 添加机构课程
     */
    @Multipart
    @POST("organ/add")
    Observable<BasicModel> order_add(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);

    /**
     * 机构课程
     */
    @FormUrlEncoded
    @POST("organ/order_course")
    Observable<BasicModel<List<OrderCourseModel>>> order_course(@Field("phone") String phone, @Field("TOKEN") String token, @Field("role") String role, @Field("page") String page);

    /**
     * 编辑课程
     */
    @Multipart
    @POST("organ/edit")
    Observable<BasicModel> order_edit(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);

    /**
     * 管理课程  上下架
     */
    @Multipart
    @POST("organ/update_status")
    Observable<BasicModel> order_update_status(@PartMap Map<String, RequestBody> params);

    /**
     * 删除课程
     */
    @Multipart
    @POST("organ/delete")
    Observable<BasicModel> order_delete(@PartMap Map<String, RequestBody> params);

    /**
     * 1V1
     */
    //=====================================================
    @POST("v1/index/coupon?")
    Observable<BasicModel<String>> coupon();

    /**
     * From this section on, the v1 paths mostly identify the user by user_id instead of TOKEN,
     * phone and role. This GET takes no parameters and returns plain strings, as keyword below
     * also does.
     */
    @GET("v1/personal/warp?")
    Observable<BasicModel<List<String>>> warp();

    @GET("v1/index/keyword?")
    Observable<BasicModel<List<String>>> keyword();

    /**
     * Reads one GoodsDetailModel for a goods_id and user_id pair; change_spec below sends goods_id
     * with a key and reads a SpecBean.
     */
    @FormUrlEncoded
    @POST("v1/goods/detail?")
    Observable<BasicModel<GoodsDetailModel>> goods_detail(@Field("goods_id") String goods_id, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("v1/goods/change_spec?")
    Observable<BasicModel<SpecBean>> change_spec(@Field("goods_id") String goods_id, @Field("key") String key);

    /**
     * The argument named goods_id is sent under the form key id, together with type.
     */
    @FormUrlEncoded
    @POST("v1/cart/cart_number?")
    Observable<BasicModel> cart_number(@Field("id") String goods_id, @Field("type") String type);

    @Multipart
    @POST("v1/cart/cart3?")
    Observable<BasicModel> submit_cart(@PartMap Map<String, RequestBody> params);

    /**
     * The argument str is sent as the user_id field.
     */
    @FormUrlEncoded
    @POST("v1/personal/couponList?")
    Observable<BasicModel<List<CouponModel>>> couponList(@Field("user_id") String str);

    /**
     * cartList and order_cart_list both take only user_id, and both parse CartGoodsModel items.
     */
    @FormUrlEncoded
    @POST("v1/cart/cartList?")
    Observable<BasicModel<List<CartGoodsModel>>> cartList(@Field("user_id") String user_id);

    /**
     * 结算页面
     */
    @FormUrlEncoded
    @POST("v1/personal/order_cart_list?")
    Observable<BasicModel<List<CartGoodsModel>>> order_cart_list(@Field("user_id") String user_id);

    /**
     * cart_ids is passed through as one string, so its format is whatever the caller builds.
     */
    @FormUrlEncoded
    @POST("v1/cart/cart_change?")
    Observable<BasicModel> cart_change(@Field("user_id") String user_id, @Field("cart_ids") String cart_ids, @Field("type") String type);

    @FormUrlEncoded
    @POST("v1/cart/delete?")
    Observable<BasicModel> cart_delete(@Field("user_id") String user_id, @Field("cart_ids") String cart_ids);

    @Multipart
    @POST("v1/cart/add?")
    Observable<BasicModel> add_cart(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("v1/personal/personal?")
    Observable<BasicModel<UserModel>> personal(@PartMap Map<String, RequestBody> params);

    /**
     * Sends a named text part user_id, followed by an unnamed file part that must carry its own
     * name.
     */
    @Multipart
    @POST("v1/personal/upload_headpic?")
    Observable<BasicModel> upload_headpic(@Part("user_id") String user_id, @Part MultipartBody.Part file1);

    @FormUrlEncoded
    @POST("v1/personal/address_del?")
    Observable<BasicModel> address_del(@Field("user_id") String user_id, @Field("address_id") String address_id);

    @FormUrlEncoded
    @POST("v1/personal/address_list?")
    Observable<BasicModel<List<AddressModel>>> address_list(@Field("user_id") String user_id);

    @Multipart
    @POST("v1/personal/address_add?")
    Observable<BasicModel> address_add(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("v1/personal/order_list?")
    Observable<BasicModel<List<OrderModel>>> order_list(@PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("v1/personal/order_sure?")
    Observable<BasicModel> order_sure(@Field("user_id") String user_id, @Field("order_id") String order_id);

    /**
     * Placed among the v1 calls, but this one uses the Login_info path with TOKEN, phone and role
     * rather than user_id.
     */
    @FormUrlEncoded
    @POST("Login_info/order_del?")
    Observable<BasicModel> order_del(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                     @Field("role") String role, @Field("order_id") String order_id);

    @FormUrlEncoded
    @POST("v1/personal/collect_add?")
    Observable<BasicModel> collect_add(@Field("goods_id") String goods_id, @Field("user_id") String user_id);

    /**
     * page is an int and is converted to text for the form, next to user_id.
     */
    @FormUrlEncoded
    @POST("v1/personal/collect_list?")
    Observable<BasicModel<List<CollectionListModel>>> collect_list(@Field("user_id") String user_id, @Field("page") int page);

    /**
     * parent_id is an int here, while article_category below sends its parent_id as a String.
     */
    @FormUrlEncoded
    @POST("v1/personal/region?")
    Observable<BasicModel<List<RegionModel>>> region(@Field("parent_id") int parent_id);

    @FormUrlEncoded
    @POST("v1/personal/article_category?")
    Observable<BasicModel<List<ArticleCategoryModel>>> article_category(@Field("parent_id") String parent_id);

    /**
     * No-argument GET overload of about; the one-argument about posts to Home/about instead.
     */
    @GET("v1/personal/about?")
    Observable<BasicModel<String>> about();
    //=====================================================

    @POST("home/aboutContacts")
    Observable<BasicModel<CustomModel>> aboutContacts();

    @Multipart
    @POST("Login_info/updateReal?")
    Observable<BasicModel> updateReal(@PartMap Map<String, RequestBody> params);

    /**
     * 老师执教经历编辑
     */
    @Multipart
    @POST("index/teaching_experience_edit")
    Observable<BasicModel> teaching_experience_edit(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);

    /**
     * Reads an ExperienceBean by GET, with the map turned into query parameters.
     * teaching_experience_edit above sends multipart parts and files instead.
     */
    @GET("index/teaching_experience")
    Observable<BasicModel<ExperienceBean>> teaching_experience(@QueryMap Map<String, String> params);


    /**
     * Posts multipart parts and reads a RoleInfo payload in the reply.
     */
    @Multipart
    @POST("index/switch_role")
    Observable<BasicModel<RoleInfo>> switch_role(@PartMap Map<String, RequestBody> params);

    //================================================================================

    @FormUrlEncoded
    @POST("index/demandStuList?")
    Observable<BasicModel<List<DemandStuModel>>> demandStuList(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                                               @Field("role") String role);

    /**
     * The reply reuses DemandTchInfoModel, the same type that demandTchinfo returns.
     */
    @FormUrlEncoded
    @POST("index/demandStuinfo?")
    Observable<BasicModel<DemandTchInfoModel>> demandStuinfo(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                                             @Field("role") String role, @Field("id") String id);

    @Multipart
    @POST("index/demandStuAdd?")
    Observable<BasicModel> demandStuAdd(@PartMap Map<String, RequestBody> params);

    /**
     * Takes the same four fields as demandStuinfo; only the path and the raw BasicModel reply
     * differ.
     */
    @FormUrlEncoded
    @POST("index/demandStuDel?")
    Observable<BasicModel> demandStuDel(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                        @Field("role") String role, @Field("id") String id);

    /**
     * No TOKEN here: only phone and role are sent.
     */
    @FormUrlEncoded
    @POST("index/teach_type?")
    Observable<BasicModel<List<TeachTypeModel>>> teach_type(@Field("phone") String phone, @Field("role") String role);

    //================================================================================

    @FormUrlEncoded
    @POST("index/demandTchList?")
    Observable<BasicModel<List<DemandStuModel>>> demandTchList(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                                               @Field("role") String role);

    /**
     * The Tch calls mirror the Stu calls field for field and reply type for reply type;
     * demandTchList even parses into DemandStuModel.
     */
    @FormUrlEncoded
    @POST("index/demandTchinfo?")
    Observable<BasicModel<DemandTchInfoModel>> demandTchinfo(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                                             @Field("role") String role, @Field("id") String id);

    @Multipart
    @POST("index/demandTchAdd?")
    Observable<BasicModel> demandTchAdd(@PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("index/demandTchDel?")
    Observable<BasicModel> demandTchDel(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                        @Field("role") String role, @Field("id") String id);

    /**
     * Parameterless POST for which Retrofit sends an empty body; the reply is read into one
     * StudyModel.
     */
    @POST("User/registStudy?")
    Observable<BasicModel<StudyModel>> registStudy();

    /**
     * Sends rid beside the three session fields; the reply carries no typed payload.
     */
    @FormUrlEncoded
    @POST("Login_info/redEnvelopesCollar?")
    Observable<BasicModel> redEnvelopesCollar(@Field("TOKEN") String TOKEN, @Field("phone") String phone,
                                     @Field("role") String role, @Field("rid") String rid);

}
