/*
 * Holds the app's shared constants: broadcast action strings, server base URLs, full page URLs
 * built from those bases, and relative API paths that callers join to a base before sending a
 * request. Every String here is static final and built only from literals and other constants, so
 * Java inlines it into each class that reads it; an edited value reaches a caller only once that
 * caller is recompiled. The two non-final ints are process-wide mutable state shared by every
 * screen that reads or writes them.
 */
package com.jaldario.merchant.config;

/**
 * Nothing here needs an instance: every member is static and is read as AppConfig.NAME.
 */
public class AppConfig {

    // 微信支付broadcast
    public static final String WXPAY_BROADCAST_ACTION = "WXPAY_BROADCAST";
    // 资质审核结果的broadcast
    public static final String CERTIFICATION_RESULT_ACTION = "CERTIFICATION_RESULT";
    // 关闭
    public static final String CLOSE_ACTION = "close";

    /**
     * Holds -1, a value no list position can take, so an index can be compared against it; as a
     * non-final static it is read at run time rather than inlined.
     */
    public static int NO_SELECTION = -1;

    /** 2 while a WeChat or UnionPay payment runs, so the paying screen asks the server on resume; 0 otherwise. */
    public static int payState = 0;

    /**
     * The two image bases differ only in host. Both use plain http, while the BMS, BCC and center
     * bases use https, and nothing in this class chooses between them.
     */
    public static final String IMAGE_BASE_URL = "http://img.shopapp.example";

    public static final String PRE_IMAGE_BASE_URL = "http://preimg.shopapp.example";

    /*
     * BMS 基础URL
     */
    public static final String BMS_BASE_URL = "https://bms.shopapp.example";

    /*
     * BCC 基础URL
     */
    public static final String BCC_BASE_URL = "https://bcc.shopapp.example";

    /*
     * center 基础URL
     */
    public static final String CENTER_BASE_URL = "https://center.shopapp.example";

    /**
     * PRE_CENTER_BASE_URL uses http where CENTER_BASE_URL uses https, and no constant here is
     * built from it, so any path joined to it is joined by the caller.
     */
    public static final String PRE_CENTER_BASE_URL = "http://precenter.shopapp.example";

    /**
     * The *_URL constants from here down are complete, with a base prefixed at compile time; for
     * example, this one is CENTER_BASE_URL followed by the help page path. The *_PATH constants
     * stay relative. AGREEMENT_URL_ALT carries the same suffix as B_AGREEMENT_PATH, and
     * USER_PAGE_URL and BUSINESS_PAGE_URL end in uid=, so the caller appends the id.
     */
    public static final String BUSINESS_HELP_URL = CENTER_BASE_URL
                    + "/view/apphelp/businessAppHelpWord.html";
    // 用户协议URL;
    public static final String RULE_AGREEMENT_PATH = "/view/agreement/rule.html";
    // 银生宝 开户协议URL;
    public static final String BANK_AGREEMENT_URL = CENTER_BASE_URL
            + "/view/agreement/bBankA0613.html";
    // 商家协议URL;
    public static final String B_AGREEMENT_PATH = "/view/agreement/bAgreement0613.html";
    // 隐私保护URL;
    public static final String PRIVACY_PATH = "/view/agreement/privacy.html";
    // 商家协议URL;
    public static final String AGREEMENT_URL_ALT = CENTER_BASE_URL
            + "/view/agreement/bAgreement0613.html";

    // 银生宝 开户协议URL;
    public static final String BZ_BANK_AGREEMENT_URL = CENTER_BASE_URL
            + "/view/agreement/bzBankA613.html";

    // 个人分享页面;
    public static final String USER_PAGE_URL = CENTER_BASE_URL + "/user/user.html?uid=";
    // 商家分享页面;
    public static final String BUSINESS_PAGE_URL = CENTER_BASE_URL + "/business/business.html?uid=";

    //更新跟地址
    public static final String APK_DOWNLOAD_URL = BMS_BASE_URL + "/apk/getApk?type=1";

    // API_PATH路径
    /*
     * 用户登录
     */
    public static final String LOGIN_PATH = "/usLogin/1.0/";
    /*
     * 退出登录
     */
    public static final String LOGOUT_PATH = "/usOutLogin/1.0/";
    /*
     * 修改密码
     */
    public static final String MODIFY_LOGIN_PWD_PATH = "/modifyLoginPwd/1.0/";
    /*
     * 我的粉丝
     */
    public static final String FANS_LIST_PATH = "/usFansList/1.0/";
    /*
     * 获取推荐人信息
     */
    public static final String REFERRER_INFO_PATH = "/usReferrerInfomation/1.0/";
    /*
     * 设置密码
     */
    public static final String SET_PAY_PWD_PATH = "/setPayPwd/1.0/";
    /*
     * 修改支付密码
     */
    public static final String MODIFY_PAY_PWD_PATH = "/modifyPayPwd/1.0/";
    /*
     * 是否设置了支付密码
     */
    public static final String IS_PAY_PWD_PATH = "/isPayPwd/1.0/";
    /**
     * 删除银行卡
     */
    public static final String REMOVE_BANK_CARD_PATH = "/atsRemoveBankCard/1.0/";
    /**
     * 获取银行卡值
     */
    public static final String CARD_ACCOUNT_PATH = "/cardAccount/1.0/";
    /**
     * 绑定银行卡
     */
    public static final String BINDING_BANK_CARD_PATH = "/atsBindingBankCard/1.0/";
    /*
     * 查询商家是否有开户和绑卡信息
     */
    public static final String BINDING_INFO_PATH = "/atsBindingInfo/1.0/";
    /*
     * 卡列表
     */
    public static final String MY_BANK_CARD_LIST_PATH = "/atsMyBankCardList/1.0/";
    /*
     * 银行卡列表
     */
    public static final String BANK_INFO_LIST_PATH = "/atsBankInfoList/1.0/";
    /**
     * 检查银行卡类型
     */
    public static final String CHECK_BANK_PATH =
            "/api.php?controller=apisellerbank&action=checkBnak";
    /*
     * 获取商家信息
     */
    public static final String GET_INFO_PATH = "/msGetInfo/1.0/";
    /**
     * 查询父的栏目
     */
    public static final String CATEGORY_INFO_SERVICE_PATH = "/gsCatagoryInfoService/1.0/";
    /**
     * Like most endpoints in this class it is a slash-delimited path with a trailing slash, unlike
     * the api.php?controller=…&action=… form used by CHECK_BANK_PATH.
     */
    public static final String GS_CATEGORY_INFO_PATH = "/gsQueryGsCatagoryInfo/1.0/";
    /*
     * 修改商家信息
     */
    public static final String INFO_PUT_PATH = "/msInfoPut/1.0/";
    /*
     * 获取主营项目
     */
    public static final String GET_CATEGORIES_PATH = "/msGetCatas/1.0/";
    /**
     * 省市区
     */
    public static final String PROVINCE_CITY_COUNTY_PATH = "/msProvinceCityCounty/1.0/";
    /**
     * 乡镇
     */
    public static final String TOWN_VILLAGE_PATH = "/msTownVillage/1.0/";
    /*
     * 资质认证提交
     */
    public static final String VERIFIED_PUT_PATH = "/msVerifiedPut/1.0/";
    /**
     * This is its own route, separate from both GET_INFO_PATH and VERIFIED_PUT_PATH; each string
     * must match the server route exactly, trailing slash included.
     */
    public static final String GET_INFO_VERIFIED_PUT_PATH = "/msGetInfoVerifiedPut/1.0/";

    /**
     * In the query-string form the controller and action already sit in the query, so further
     * parameters must be added with an ampersand, not a question mark.
     */
    public static final String SELLER_WALLET_PATH = "/api.php?controller=apisellerinfo&action=sellerwallet";

    // 反馈接口
    public static final String INSERT_FEEDBACK_PATH = "/usGetInsertUsFeedback/1.0/";
    public static final String QUERY_UOM_INFO_PATH = "/gsQueryGsUomInfo/1.0/";
    public static final String UOM_INFO_SERVICE_PATH = "/gsUomInfoService/1.0/";

    public static final String SELLER_SUGGESTIONS_PATH ="/api.php?controller=apiprop&action=sellersuggestions";
    //卡券和积分声音的开关状态
    public static final String SOUND_STATUS_PATH = "/msSoundStatus/1.0/";

    /**
     * 营业趋势
     */
    public static final String SPREAD_STATISTICS_PATH ="/api.php?controller=spreadseller&action=statistice";
    /**
     * 历史记录
     */
    public static final String SPREAD_HISTORY_PATH ="/api.php?controller=spreadseller&action=history";

    /**
     * 我的钱包
     */
    public static final String DISPOSABLE_TURNOVER_PATH = "/atsDisposableTurnover/1.0/";
    //零钱交易明细
    public static final String WALLET_DETAIL_PATH = "/atsWalletDetailOrRental/1.0/";
    //交易流水
    public static final String TRANS_SERIAL_LIST_PATH = "/atsTransSerialList/1.0/";
    //无账户资金列表
    public static final String NO_ACCOUNT_ASSETS_LIST_PATH = "/atsNoAccountAssetsList/1.0/";
    // 页码参数
    public static final String PAGE_NUM_PARAM = "pageNum";
    // 单页数量参数
    public static final String PAGE_SIZE_PARAM = "pageSize";
    //无账户交易明细
    public static final String NO_ACCOUNT_JF_DETAIL_PATH = "/selectNoaccountjfDetail/1.0/";

    /**
     * 商品积分
     */
    public static final String GOODS_POINTS_PATH ="/goodsPoints/1.0/";

    /**
     * 同步其他辅助字典
     */
    public static final String GET_DICTS_PATH = "/bmsGetDicts/1.1/";
    /**
     * GET_DICTS_PATH ends in a 1.1 segment while this one ends in 1.0, so the two paths differ in
     * more than their names.
     */
    public static final String GET_DICT_VERSION_PATH = "/bmsGetDictVersion/1.0/";

    /**
     * 帮助界面
     */
    public static final String WALLET_HELP_PATH = "/view/apphelp/wallet_S.html";
    /**
     * The help paths have no base, unlike BUSINESS_HELP_URL, so the caller chooses the host they
     * are joined to.
     */
    public static final String GENERALIZE_F_HELP_PATH = "/view/apphelp/generalize_F.html";
    public static final String GENERALIZE_HELP_PATH = "/view/apphelp/generalize.html";
    public static final String TRADING_HELP_PATH = "/view/apphelp/Trading.html";
    public static final String HOME_HELP_PATH = "/view/apphelp/home.html";
    public static final String GOODS_HELP_PATH = "/view/apphelp/goods.html";


    /*------------------------------------以下为订单内容------------------*/
    public static final String SELLER_ORDER_COUNT_PATH = "/sellerOrderCount/1.0/";
    /**
     * The three order-query paths share a prefix; putting one in place of another still gives a
     * well-formed URL, so a wrong choice shows only in what the server returns.
     */
    public static final String SEND_ORDER_QUERY_PATH = "/bsMdsSendOrderQuery/1.0/";
    public static final String ORDER_QUERY_PATH = "/bsMdsOrderQuery/1.0/";
    public static final String SHOP_ORDER_QUERY_PATH = "/bsMdsShopOrderQuery/1.0/";
    public static final String SALE_CODE_INFO_PATH = "/bsMdsSaleCodeInfo/1.0/";
    public static final String CONSUME_SALE_CODE_PATH = "/bsConsumeSaleCode/1.0/";
    public static final String QUERY_BASE_INFO_BY_PAGE_PATH = "/gsQueryBaseInfoByPage/1.0/";
    public static final String AMOUNT_PATH = "/msAmount/1.0/";
    public static final String ORDER_PAY_PATH = "/bsOrderPay/1.0/";

    /*-----------------------------以下为提现相关内容-------------------------*/
    public static final String GET_ACCOUNT_BY_SELLER_PATH = "/atsGetAccountBySeller/1.0/";
    public static final String TAKE_MONEY_LIST_PATH = "/atsTakeMoneyList/1.0/";
    public static final String WITHDRAW_APPLY_PATH = "/atsWithdrawApply/1.0/";
    /**
     * These three use the api.php query form while the withdrawal paths just above use the slash
     * form, so the two groups take parameters in different ways.
     */
    public static final String CHECK_WITHDRAW_PATH ="/api.php?controller=apisellerinfo&action=checkWithdraw";
    public static final String TURNOVER_PATH ="/api.php?controller=apisellermoney&action=turnover";
    public static final String RECONCILIATION_PATH ="/api.php?controller=apisellermoney&action=reconciliation";

    //推广下的列表
    public static final String SPREAD_LIST_PATH = "/api.php?controller=apispread&action=getSpreadList";
    /*
    *  更新商家信息
    * */
    public static final String INFO_EDIT_PATH = "/msInfoEdit/1.0/";
    //订单接口
        public static final String ORDER_SELLER_SERVICE_PATH = "/bsOrderSellerService/1.0/";
    //BMS 商家订单详情接口
        public static final String ORDER_INFO_PATH = "/bsMdsOrderInfo/1.0/";
    //更新消息
        public static final String QUERY_MESSAGE_LIST_PATH = "/ssQueryMessageList/1.0/";
    //信息的未读提醒
        public static final String QUERY_MESSAGE_NO_READ_PATH = "/ssQueryMessageNoRead/1.0/";
    //获取商家信息
        public static final String GET_INFO_ALT_PATH = "/msGetInfo/1.0/";

    /**
     * GET_INFO_ALT_PATH above holds the same string as GET_INFO_PATH, so either constant reaches
     * the same route. This path shares its gsQueryBaseInfo prefix with
     * QUERY_BASE_INFO_BY_PAGE_PATH, and only the suffix tells them apart.
     */
    public static final String QUERY_BASE_INFO_BY_GOODS_ID_PATH = "/gsQueryBaseInfoByGoodsId/1.0/";

    public static final String SELLER_GOODS_OUT_PATH = "/api.php?controller=apisellermoney&action=sellergoodsout";

    public static final String BASE_INFO_SERVICE_PATH = "/gsBaseInfoService/1.0/";

    public static final String QUERY_BANNER_LIST_PATH = "/ssQueryBannerList/1.0/";

    // 今日概况
    public static final String INDEX_ORDER_PATH = "/bsMdsIndexOrder/1.0/";
    // 店铺启用/禁用
    public static final String STATUS_PATH = "/msStatus/1.0/";

    // 发送验证码
    public static final String SEND_SMS_PATH = "/smsSend/1.0/";

    // 获取验证码
    public static final String VERIFICATION_CODE_PATH = "/atsVerificationCode/1.0/";

    // 核对验证码
    public static final String CHECK_VERIFICATION_CODE_PATH = "/checkverificationCode/1.0/";

    // 注册
    public static final String REGIST_PATH = "/usRegist/1.0/";

    /**
     * The two upload paths have no trailing slash, unlike the other slash-form paths, so any
     * further segment appended to them needs its own leading slash.
     */
    public static final String UPLOAD_FILE_PATH = "/uploadFile";
    public static final String UPLOAD_FILES_PATH = "/uploadFiles";
}
