/*
 * Declares the app's HTTP API as a Retrofit interface. Each method maps one endpoint, relative to
 * the Retrofit instance's base URL, and returns an RxJava Observable of this package's Response
 * wrapper around the payload. The calls group into account and SMS, rental and booking, wallet,
 * invoice and feedback endpoints. Most of them post a prebuilt RequestBody, while a few pass
 * values in the path or as multipart parts. The methods share no state; with Retrofit's RxJava
 * adapter nothing is sent until the returned Observable is subscribed, and each new subscription
 * sends the request again.
 */
package com.ralvolor.cjxt.global;

import com.ralvolor.cjxt.model.AccountChangeResponse;
import com.ralvolor.cjxt.model.AnswerData;
import com.ralvolor.cjxt.model.BankItem;
import com.ralvolor.cjxt.model.CouponResponse;
import com.ralvolor.cjxt.model.RebackStatusData;
import com.ralvolor.cjxt.model.RentalListResponse;
import com.ralvolor.cjxt.model.RentalOrderResponse;
import com.ralvolor.cjxt.model.SiteBean;
import com.ralvolor.cjxt.model.TestResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 * Callers build each RequestBody themselves, so field names and JSON layout are set outside these
 * signatures. Where the payload type is Object, the converter's generic result reaches the caller
 * and must be inspected by hand, while typed payloads such as lists of RentalOrderResponse are
 * converted directly. Path parameters are URL-encoded, except the url argument of excecuteGet,
 * which is declared encoded so that a whole relative path with slashes and a query passes through
 * unchanged. Multipart methods send plain String parts alongside maps or lists of parts that the
 * caller builds.
 */
public interface RetrofitService {

    //登录
    @POST("login")
    Observable<Response<String>> login(@Body RequestBody requestBody);

    /**
     * Registration posts to api/signin, a different path from the login endpoint above, which has
     * no api prefix and returns a String payload rather than Object.
     */
    @POST("api/signin")
    Observable<Response<Object>> register(@Body RequestBody requestBody);

    /**
     * Posts the caller's body to api/sms to request a verification code; the payload comes back
     * untyped.
     */
    @POST("api/sms")
    Observable<Response<Object>> getSmsCode(@Body RequestBody requestBody);

    /**
     * The forgotten-password reset calls api/resetpwd, not the api/cust/resetpwd endpoint that
     * resetPsw uses further down; they are separate routes and must not be swapped.
     */
    @POST("api/resetpwd")
    Observable<Response<Object>> forgetPwd(@Body RequestBody requestBody);

    //获取消息
    @POST("api/cust/msg/findbymobile")
    Observable<Response<Object>> getMessage(@Body RequestBody requestBody);

    /**
     * 会员接口实现
     *
     * @param requestBody 请求体，含有==手机号==
     */
    //首页头像
    @POST("api/cust/findbyphone")
    Observable<Response<Object>> getIdentifyState(@Body RequestBody requestBody);

    //上传图片
    @Multipart
    @POST("api/cust/perfectfile")
    Observable<Response<String>> uploadPictures(@Part("mobile") String mobile,
                                                @Part("sysId") String sysId,
                                                @PartMap Map<String, RequestBody> requestBodyMap);

//重置密码
    @POST("api/cust/resetpwd")
    Observable<Response<Object>> resetPsw(@Body RequestBody requestBody);







    /*--------------------------租车流程接口实现--------------------------*/
    //推荐网点
    @POST("api/rental/findnearestbylocation")
    Observable<Response<Object>> findNearest(@Body RequestBody requestBody);

    //获取周边网点数据
    @POST("api/rental/list")
    Observable<Response<Object>> siteList(@Body RequestBody requestBody);

    /**
     * 用车流程
     */
    //预约车辆
    @POST("api/book/create")
    Observable<Response<Object>> bookCar(@Body RequestBody requestBody);

    /*
        确认预约
    */
    @POST("api/book/finish")
    Observable<Response<Object>> controlBook(@Body RequestBody requestBody);

    //查询预约列表
    @GET("api/book/findbyphone/{mobile}/{sysId}")
    Observable<Response<List<RentalOrderResponse>>> checkBook(@Path("mobile")String mobile,
                                                                             @Path("sysId")String sysId);
    /*
       创建租车订单
    * */
    @POST("api/rent/order/add")
    Observable<Response<Object>> createRentalOrder(@Body RequestBody requestBody);

    //不带分页，请求待结算订单
    @POST("api/rent/order/unsettle")
    Observable<Response<List<RentalOrderResponse>>> queryOrder(@Body RequestBody requestBody);

    //获取优惠券
    @POST("api/custcoupon/findbymobile")
    Observable<Response<List<CouponResponse>>> queryCoupon(@Body RequestBody requestBody);

    //开始结束计时，计算距离
    @POST("api/rent/order/caldistance/{id}")
    Observable<Response<Object>> queryTimeAndDistanse(@Path("id") String id);

    //验证是否可以还车
    @POST("api/rent/order/returncarverify/{id}/{mobile}")
    Observable<Response<Object>> returnCar(@Path("id") String id, @Path("mobile") String mobile);

    //获取优惠券数值
    @GET("api/rent/order/discountamt/{orderId}/{couponId}")
    Observable<Response<Object>> getActualPayMoney(@Path("orderId") String orderId, @Path("couponId") String couponId);


    //按传入的路径发起GET请求
    @GET("{url}")
    Observable<Response<List<TestResponse>>> excecuteGet(@Path(value = "url", encoded = true) String url);

    //同步支付后的结果
    @POST("api/rent/order/settle")
    Observable<Response<Object>> syncPayResult(@Body RequestBody requestBody);

    /**
     * Posts to api/rent/order/prepay; this is kept apart from syncPayResult above, which posts to
     * api/rent/order/settle, so the prepay and settle steps are distinct requests.
     */
    @POST("api/rent/order/prepay")
    Observable<Response<Object>> toPay(@Body RequestBody requestBody);

    //开锁或锁车
    @POST("api/rent/order/lock/{id}/{cmd}")
    Observable<Response<Object>> openOrLockCar(@Path("id") String id, @Path("cmd") String cmd);

    //查询门店，批量查询
    @POST("api/rental/rentallist")
    Observable<Response<List<RentalListResponse>>> getCars(@Body RequestBody requestBody);

    //根据网点id查询车辆
    @POST("api/rental/findbyidforapp")
    Observable<Response<List<RentalListResponse>>> searchSiteById(@Body RequestBody requestBody);

    /**
     * Posts to api/rent/order/findcar with a body the caller builds; unlike the rental lookups
     * above, it returns an untyped payload.
     */
    @POST("api/rent/order/findcar")
    Observable<Response<Object>> searchCar(@Body RequestBody requestBody);

    /**
     * Posts to api/travelplace/travellist and decodes the data as a list of SiteBean, the only
     * endpoint here typed with that model.
     */
    @POST("api/travelplace/travellist")
    Observable<Response<List<SiteBean>>> getSite(@Body RequestBody requestBody);

    /*--------------------------我的--------------------------*/
    //确认交易，更新账户
    @POST("api/custwallet/confirmamt")
    Observable<Response<AccountChangeResponse>> updateAccount(@Body RequestBody baseRequest);

    //获取钱包信息
    @GET("api/custwallet/findbymobile/{mobile}/{sysId}")
    Observable<Response<Object>> getWalletDetail(@Path("mobile") String mobile,
                                                 @Path("sysId") String sysId);

    //交易明细
    @POST("api/custwalletlist/list")
    Observable<Response<Object>> queryTransactionDetail(@Body RequestBody baseRequest);


    //订单明细
    @POST("api/rent/order/list")
    Observable<Response<Object>> getOrderDetail(@Body RequestBody baseRequest);

    //「预交易」接口
    @POST("api/custwallet/prepareamt")
    Observable<Response<Object>> getTransactionOrder(@Body RequestBody baseRequest);

    //提交「发票申请」接口
    @POST("api/inv/add")
    Observable<Response<Object>> createInvoice(@Body RequestBody baseRequest);

    /*
     *
     * 查询反馈列表
     * */
    @POST("api/custfeedback/list")
    Observable<Response<AnswerData>> getAnswer(@Body RequestBody baseRequest);

    //申请押金退款
    @POST("api/custwalletearnestwithdraw/add")
    Observable<Response<Object>> refund(@Body RequestBody baseRequest);

    //get 拿去银行
    @GET("api/sysconfig/findbytype/{typeCode}/{corpNo}")
    Observable<Response<List<BankItem>>> getBank(@Path("typeCode") String type, @Path("corpNo") String corpNo);

    //个人违章
    @GET("api/lvvr/findByCustMobile/{custMobile}")
    Observable<Response<Object>> queryViolation(@Path("custMobile") String custMobile);

    /**
     * Posts to api/inv/app. Invoice submission (api/inv/add) and invoice history (api/inv/list)
     * use separate endpoints, so choose the route, not only the request body, according to the
     * intended operation.
     */
    @POST("api/inv/app")
    Observable<Response<Object>> invoceList(@Body RequestBody baseRequest);


    //发票历史
    @POST("api/inv/list")
    Observable<Response<Object>> invoiceHistory(@Body RequestBody baseRequest);


    //申请押金提现，查询状态 Post
    @POST("api/custwalletearnestwithdraw/query")
    Observable<Response<RebackStatusData>> getRebackStatus(@Body RequestBody baseRequest);

    //文件上传,带条形码
    @Multipart
    @POST("api/lvvr/upload")
    Observable<Response<String>> lvvrUpload(@Part("lvvrId") String lvvrId,
                                            @PartMap Map<String, RequestBody> requestBodyMap);

    //update
    @POST("api/app/checkupdate")
    Observable<Response<Object>> checkUpdata(@Body RequestBody baseRequest);


    //取消提现
    @POST("api/custwalletearnestwithdraw/cancel/{appId}")
    Observable<Response<Object>> cancelReback(@Path("appId") String appId);


    //提交反馈意见，可带图片
    @Multipart
    @POST("api/custfeedback/add")
    Observable<Response<Object>> questionReback(@Part("custPhone") String custPhone,
                                                       @Part("licenseNo") String licenseNo,
                                                       @Part("sysId") String sysId,
                                                       @Part("feedbackCodes") String feedbackCodes,
                                                       @Part("feedbackDesc") String content,
                                                       @Part List<MultipartBody.Part> file
                                                       );


}
