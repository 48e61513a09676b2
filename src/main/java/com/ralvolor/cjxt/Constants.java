/*
 * Collects app-wide constants through the Constants interface: Intent, Bundle and preference keys,
 * server codes for rental, charging, payment and ledger types, activity request and result codes,
 * page URLs built on the configured base URL, input-validation regexes and a picture directory.
 * MainActivity, for example, reads the login token and sysId under KEY_TOKEN and KEY_SYSID and
 * writes the company number under KEY_COMPANY_NO.
 */
package com.ralvolor.cjxt;

import android.os.Environment;

import java.io.File;

public interface Constants {

  String PLATFORM = "android";

  String POST_REQUEST = "POST";
  String GET_REQUEST = "GET";

  /**
   * Copied from BuildConfig so callers need only this interface; as a compile-time constant it is
   * inlined into each class that uses it.
   */
  String WX_APP_ID = BuildConfig.WX_APP_ID;

  String FIND_NEAREST = "findNearest";
  String GET_SITE = "GET_SITE";
  String OPENORLOCKCAR = "openOrLockCar";
  String SEARCH_SITE_BY_ID = "searchSiteById";
  String QUERY_ORDER = "query_order";
  String QUERY_HISTORY = "query_order_history";
  String BOOK_CAR = "book_car";
  String CANCEL_BOOK = "cancel_book";
  String RENTAL_TYPE_SITE = "01";             //取送方式 01站点取送
  String RENTAL_TYPE_RESERVATION = "02";      //02用车地点取送
  String RENTAL_DAY = "01";     //天
  String RENTAL_YEAR = "02";    //年
  String RENTAL_MONTH = "03";    //月
  String RENTAL_HOUR = "04";    //小时
  String CHARGE_HOUR = "01";   //时租
  String CHARGE_MILE = "02";   //里程租
  String CHARGE_MIX = "03";   //混合租
  String SITE_INFO = "siteInfo";
  String CAR_LIST = "car_list";   //车辆列表数据

  /**
   * These preference keys are shared with MainActivity: an empty value under KEY_TOKEN is what
   * sends every drawer click to the login screen.
   */
  String KEY_SYSID = "key_sysid";
  String KEY_TOKEN = "token";
  String KEY_UUID = "uuid";
  String KEY_USE_CAR_START_TIME = "use_car_start_time";
  String KEY_COMPANY_NO = "companyNo";
  String KEY_LAT = "last_lantitude";
  String KEY_LOT = "last_longtitude";

  String SEARCH_CAR = "search_car";   //跳转查看所有车辆
  String CHECK_BOOK = "check_book";   //跳转查看预约订单
  String CAR_ORDER = "car_order";   //取车订单
  String CAR_RETURN = "car_return";   //还车订单
  int REQUEST_CODE_MAIN = 6;   //请求码
  int RESULT_CODE_VIEW_IMG = 11;   //结果码
  int CODE_REQUEST_SETTLE = 3;   //请求码
  int CODE_RESULT_SETTLE = 23;   //结果码
  int CODE_REQUEST_COUPON = 4;   //请求码
  int CODE_RESULT_COUPON = 24;   //结果码
  int CODE_REQUEST_MAPFRAGMENT_TO_SITELIST = 5;   //请求码
  int CODE_RESULT_SITELIST_TO_MAPFRAGMENT = 24;   //结果码
  String CREATE_INVOICE_SUCCESS = "create_invoice_success";   //发票申请成功
  String IMG_LIST = "img_list";
  String TYPE_INVOICE_NUM = "type_invoice_num";   //带待开发票数量
  String TYPE_REBACK_STATUS = "reback_status";   //退押金状态

  /**
   * baseUrl is a compile-time constant, so each page address is joined at compile time, and
   * changing baseUrl needs a rebuild of the classes that use these constants.
   */
  String URL_PROTOCOL = BuildConfig.baseUrl + "static/agreement.html";   //协议页
  String URL_CAR_GUIDE = BuildConfig.baseUrl + "static/guide.html";   //用车指南页
  String URL_COMMON_QUESTION = BuildConfig.baseUrl + "static/question.html";   //常见问题页
  String URL_INSURANCE = BuildConfig.baseUrl + "static/deductibles.html";   //保险说明
  String URL_INVOICE_DESC = BuildConfig.baseUrl + "static/instructions.html";   //发票说明页

  double FEE_POSTAGE = 500;
  int MAX_SELECT_PIC_NUM = 6;

  String LOGIN = "page-login";

  String KEY_GUIDE_FINISHED = "guide_finished";

  // 网络请求类别
  String TYPE_REQUEST_SMS = "sms_code";
  String TYPE_REQUEST_REGISTER = "register";
  String PASSWORD = "YOUR_AES_KEY_16B";
  String IV = "20180101Abcdefg!";

  //支付方式
  String PAY_ALI = "01";
  String PAY_WX = "03";
  String PAY_BALANCE = "04";

  String RECHARGE = "recharge";
  String TO_PAY = "to_pay";
  String PAY_SUCCESS = "pay_success";
  String SYNC_PAY_RESULT = "sync_pay_result";
  String TIME_DISTANSE = "time_distanse";
  String POSITION = "position";
  String PIC_PATH = "pic_path";
  String WX_PAY_SUCCESS = "wx_pay_success";
  String WX_PAY_FAILED = "WX_PAY_FAILED";

  String TYPE_WALLET = "type_wallet";
  String TYPE_INVOICE_LIST = "type_invoice_list";
  String UPDATE_ACCOUNT = "update_account";
  String GET_BALANCE = "get_balance";

  String LOCK = "02";
  String OPEN = "01";

  //充值流水类型：01.押金+  02.充值+  03.押金-  04.充值-
  String TRANSACTION_DEPOSIT = "01";
  String TRANSACTION_RECHARGE = "02";
  String TRANSACTION_DEPOSIT_RETURN = "03";
  String TRANSACTION_RECHARGE_RETURN = "04";
  String APPLY_REBACK_SUCCESS = "apply_reback_success";
  String RECHARGE_SUCCESS = "recharge_success";

  int CAMERA_WITH_DATA = 1;
  int ALBUM_CHOOSE_IMG = 2;
  int FLAG_MODIFY_FINISH = 3;

  /**
   * getExternalStorageDirectory runs when the interface is first initialised, so these paths are
   * fixed for the life of the process; pictureFilePath ends with a slash so a file name can be
   * appended directly.
   */
  File SD_CARD = Environment.getExternalStorageDirectory();  //获取SD卡根目录
  File pictureFile = new File(SD_CARD, "GChain/picture/"); //设置照片位置
  String pictureFilePath = pictureFile.getAbsolutePath() + "/";

  String FORGET = "forget";
  String RESET = "reset";
  //Activity间关联Intent数据传递的key
  String PHONE = "phone";
  String PWD = "pwd";
  String TYPE = "type";

  /**
   * Requires at least one digit, one upper-case letter and one lower-case letter, and a length of
   * 6 to 16 characters: Abc123 matches, while abc123 fails because it has no upper-case letter.
   */
  String REGEX_PASSWORD = "^(?=.*[0-9].*)(?=.*[A-Z].*)(?=.*[a-z].*).{6,16}$";
  /**
   * Exactly four digits, such as 0421.
   */
  String REGEX_SMS_CODE = "^\\d{4}$";

  /**
   * Accepts a whole part of 0 or a number without a leading zero, optionally followed by a point
   * and up to two digits: 12.50 and 0.5 match, 012 and 1.234 do not, and 12. matches because the
   * fraction may be empty.
   */
  String REGEX_MONEY = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";   //两位小数的正则表达式

  String CONTACT_PHONE = "key_corp_tel";   //客户电话

}
