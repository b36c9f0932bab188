/*
 * Holds the app's shared constants: a server base address and a payment gateway address that a JVM
 * system property can replace, relative request paths for user and operator features, and key
 * names for broadcast extras and stored preferences. The two address fields are read once, when
 * the class is first loaded. They are public and not final, so code can reassign them at run time.
 * Every other member is a compile-time constant, which Java copies into each caller, so changing
 * one means recompiling the code that uses it.
 */
package com.obbelor.charge;

public class Constant {
    /** The server's base address; the setting "charge.api.base" points it elsewhere. */
    public static String API_BASE = System.getProperty("charge.api.base", "https://www.service.example/ta/");
    /** The CMB payment gateway; the setting "charge.cmb.gateway" points it elsewhere. */
    public static String CMB_GATEWAY = System.getProperty("charge.cmb.gateway", "https://121.15.180.66:801/NetPayment/BaseHttp.dll?MB_EUserPay");

    /**
     * These two IDs are fixed literals, unlike the two addresses above, so no system property
     * changes them.
     */
    public static final String QQ_APPID = "YOUR_QQ_APP_ID";
    public static final String WX_APPID = "YOUR_WX_APP_ID";

    /**
     * The default base address ends in a slash and no path here starts with one, so appending a
     * path straight to API_BASE gives exactly one separator.
     */
    public static final String VERSION_CHECK = "updateversion";
    public static final String GETUSER = "user";
    public static final String NEWS = "news";
    public static final String AD = "Advertising";
    public static final String STATION = "station";
    public static final String PLUG_CHARGE = "plug/charge";             //现金充电
    public static final String PLUG_CHARGEPAY = "plug/chargepay";       //余额充电
    public static final String PLUG_NEWCHARGE = "plug/newcharge";       //不输入金额 直接充电；
    public static final String MYORDER = "myorders";
    public static final String ORDER = "order";
    public static final String CARD = "card";
    public static final String CARDEDIT = "card/edit";
    public static final String CARDDEL = "card/delete";
    public static final String WXLOGIN = "wxLogin";
    public static final String ABOUT = "aboutUs";
    public static final String HELP = "help";
    public static final String MSG = "msg";
    public static final String WXPAY = "pay/wxpay_charge";
    public static final String INSERT = "contactUs/insert";
    public static final String GETPAYMENT = "getpayment";
    /**
     * Each value is the exact path text, so editing one changes the request path for every caller
     * that uses the constant.
     */
    public static final String STATION_BY_CITY = "operater/stationBycity";
    public static final String PAYACTIVITY = "payactivity/get";

    //运营商信息
    public static final String OPERATOR = "operater/index";//运营商信息
    //钱包
    public static final String OPERATOR_BANKCARD = "operater/bankcard";//钱包银行卡列表
    public static final String OPERATOR_BANKCARD_INSERT = "operater/bankcard/insert";//添加银行卡
    //基站
    public static final String OPERATOR_STATION = "operater/station";//基站列表
    public static final String OPERATOR_STATIONDETAIL = "operater/stationDetail";//基站详情
    public static final String OPERATOR_STATIONPLUGDETAILS = "operater/station/plugDetails";//基站下插座详情
    public static final String OPERATOR_CARD = "operater/card";//卡列表
    public static final String OPERATOR_CARD_ONE = "operater/card/one";//修改卡时调取信息
    public static final String OPERATOR_CARD_INSERT = "operater/card/insert";//添加卡
    public static final String OPERATOR_CARD_UPDATE = "operater/card/update";//修改卡
    public static final String OPERATOR_CARD_DEELETE = "operater/card/delete";//删除卡
    //提现
    public static final String OPERATOR_REFLECT = "operater/reflect";//提现记录
    public static final String OPERATOR_REFLECT_INSERT = "operater/reflect/insert";//提现

    public static final String OPERATOR_MYPLUG = "operater/myPlug";//我的插座
    public static final String OPERATOR_SERVICERECORD = "operater/serviceRecord";//接单记录

    //首页视图
    public static final String OPERATOR_DEGREE = "operater/useDegree";//充电度数

    //收益统计
    public static final String OPERATOR_INCOME = "operater/income";//收益金额
    public static final String OPERATOR_STATISTICSDAY = "operater/statisticsDay";//资金统计(日)
    public static final String OPERATOR_VILLAGESTATISTCSDAY = "operater/villagestatisticsDay";//运营商园区收益统计
    /**
     * Some segments here start with a capital letter and some do not; URL paths are
     * case-sensitive, so the letters must stay exactly as written.
     */
    public static final String OPERATOR_VILLAGEMONTH = "operater/VillageMonth";//园区运营商交易统计(月)
    public static final String OPERATOR_VILLAGEDETAIL = "operater/villageDetail";//园区运营商交易统计(日明细)
    public static final String OPERATOR_VILLAGESTATIONSTICSDAY = "operater/VillageplugDay";//运营商园区收益统计(站点统计日报表)
    public static final String OPERATOR_VILLAGESTATIONSTICSMONTH = "operater/plugStatisticsMonth";
    public static final String OPERATOR_VILLAGESTATISTCSMONTH = "operater/VillageStatisticsMonth";//运营商园区收益统计(站点统计月报表)

    public static final String OPERATOR_STATIONSETGETONE = "operater/stationSet/getOne";
    public static final String OPERATOR_STATIONSET = "operater/stationSet";//基站设置
    public static final String OPERATOR_STATIONSETUPDATEONE = "operater/stationSet/updateOne";//修改基站时长
    public static final String OPERATOR_STATIONSETUPDATEBYPLUGID = "operater/stationSet/updateByPlugId";//修改基站功率
    public static final String OPERATOR_STATIONSETMYPLUGDETIALS = "operater/stationSet/myPlugDetails";//基站插座列表
    public static final String OPERATOR_STATIONSETPLUGLIST = "operater/stationSet/plugList";//基站可同时工作插座

        /*
    * broadcast key value
    */

    public static final String ACTION = "action";
    /**
     * A sender and a receiver of a broadcast find the same extra only if both use the same key
     * string.
     */
    public static final String RESULT = "result";
    public static final String CODE = "code";
    public static final int GET_CODE = 10000;

  /*
   *  shareprefence key and value
   */


    public static final String Token = "token";
    /**
     * AccId stores under the text "userId", so a value saved through this constant can be read
     * back only by that exact string.
     */
    public static final String UserName = "userName";
    public static final String AccId = "userId";

}
