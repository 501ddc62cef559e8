/*
 * Defines a fixed catalogue of string identifiers for user-interaction events, one public static
 * final String per tracked action, grouped by a screen prefix. Each value is built from that
 * prefix, then one of the action words click, input or slide, then a target, joined by
 * underscores, as in "login_click_code". The class has no methods and no mutable state, so there
 * is no call order to keep and callers only read the constants. Each one is a compile-time
 * constant, so the compiler copies the literal into every class that uses it, and a changed value
 * takes effect only in code compiled again after the change.
 */
package com.calnovia.iwherego.config;

/**
 * Holds only static members, so an instance adds nothing; callers reach each value through the
 * class name, as in StatisticalAnalysis.LOGIN_CLICK_LOGIN. Keep every value distinct, because two
 * constants sharing one string could not be told apart wherever the string is all that travels.
 */
public class StatisticalAnalysis {
    /*login 登录事件*/
    //点击国家或地区区号
    public static final String LOGIN_CLICK_COUNTRYCODE = "login_click_countrycode";
    //输入手机号
    public static final String LOGIN_INPUT_PHONE = "login_input_phone";
    //输入验证码
    public static final String LOGIN_INPUT_CODE = "login_input_code";
    //点击获取验证码
    public static final String LOGIN_CLICK_CODE = "login_click_code";
    //点击登录
    public static final String LOGIN_CLICK_LOGIN = "login_click_login";
    //点击服务协议
    public static final String LOGIN_CLICK_AGREEMENT = "login_click_agreement";
    //点击手机号
    public static final String LOGIN_CLICK_PHONE = "login_click_phone";

    /*join 加入事件*/
    //点击返回
    public static final String JOIN_CLICK_BACK = "join_click_back";
    //输入新的手机号码
    public static final String JOIN_INPUT_CONFIRM = "join_input_confirm";
    //点击确认
    public static final String JOIN_CLICK_QR = "join_click_Qr";
    // 点击返回被合并人手机号确认页面的返回（点击“确认”再点击）
    public static final String JOIN_CLICK_QRBACK = "join_click_Qrback";
    /*第三方登录事件*/
    //点击qq登录
    public static final String LOGIN_CLICK_QQ = "login_click_qq";
    //点击weixin登录
    public static final String LOGIN_CLICK_WEIXIN = "login_click_weixin";
    //点击weibo登录
    public static final String LOGIN_CLICK_WEIBO = "login_click_weibo";


    /*输入验证码事件*/
    //点击重新发送验证码
    public static final String SRYZM_CLICK_CXFS = "sryzm_click_cxfs";
    //输入验证码
    public static final String SRYZM_INPUT_YZM = "sryzm_input_yzm";
    //手机号确认更换
    public static final String SRYZM_CLICK_QRGH = "sryzm_click_qrgh";
    //点击下一步
    public static final String SRYZM_CLICK_NEXT = "sryzm_click_next";

    /*收入排行榜事件*/
    //点击周排行
    public static final String SRPHB_CLICK_ZHOUPH = "srphb_click_zhouph";
    //点击总排行
    public static final String SRPHB_CLICK_ZPH = "srphb_click_zph";

    /*收入*/
    //点击分享
    public static final String SSR_CLICK_SHARE = "ssr_click_share";

    /*拍摄照片事件(其余页面)*/
    //点击录像
    public static final String PSZP_CLICK_LUXIANG = "pszp_click_luxiang";
    //点击拍照
    public static final String PSZP_CLICK_TAKING_PICTURES = "pszp_click_taking_pictures";

    /**
     * This group keeps an upper-case prefix, "TGLB", while the group below uses lower-case "tgl".
     * String.equals and hash-based lookups are case-sensitive, so the two sets never match each
     * other even where their targets look alike.
     */
    public static final String TGLB_CLICK_BJ = "TGLB_click_BJ";
    //点击头像
    public static final String TGLB_CLICK_TXX = "TGLB_click_TXX";
    public static final String TGLB_CLICK_FB = "TGLB_click_FB";
    public static final String TGLB_CLICK_ZC = "TGLB_click_ZC";
    public static final String TGLB_CLICK_SJ = "TGLB_click_SJ";
    public static final String TGLB_CLICK_JH = "TGLB_click_JH";
    public static final String TGLB_CLICK_CT = "TGLB_click_CT";

    //点击头像
    public static final String TGL_CLICK_HEAD_PORTRAIT = "tgl_click_head_portrait";
    /**
     * Differs from TG_CLICK_TM in both prefix and case ("tgl_click_tm" against "TG_click_TM"), so
     * the two are separate events.
     */
    public static final String TGL_CLICK_TM = "tgl_click_tm";
    //点击修改
    public static final String TGL_CLICK_EDIT = "tgl_click_edit";
    //点击添加成员
    public static final String TGL_CLICK_ADD_MEMBER = "tgl_click_add_member";
    //点击退出
    public static final String TGL_CLICK_EXIT = "tgl_click_exit";
    //点击解散
    public static final String TGL_CLICK_DISSOLUTION = "tgl_click_dissolution";
    // 点击二维码
    public static final String TGL_CLICK_TEWM = "tgl_click_TEWM";
    //点击我的位置精度
    public static final String TGL_CLICK_WDWZJD = "tgl_click_wdwzjd";

    //点击 扫描
    public static final String PAGE_CLICK_SM = "page_click_SM";
    /**
     * The page group pairs a lower-case prefix and action word with an upper-case target, as in
     * "page_click_QQ". The target must keep that exact case to stay the same string.
     */
    public static final String PAGE_CLICK_QQ = "page_click_QQ";
    public static final String PAGE_CLICK_WD = "page_click_WD";
    public static final String PAGE_CLICK_RS = "page_click_RS";
    public static final String PAGE_CLICK_YYY = "page_click_YYY";
    public static final String PAGE_CLICK_ZY = "page_click_ZY";
    //点击 足迹
    public static final String PAGE_CLICK_ZLB = "page_click_ZLB";
    public static final String PAGE_CLICK_DBXX = "page_click_DBXX";
    //点击 首页
    public static final String PAGE_CLICK_SY = "page_click_SY";
    //点击 直播
    public static final String PAGE_CLICK_ZB = "page_click_ZB";
    //点击 体验
    public static final String PAGE_CLICK_TY = "page_click_TY";
    //向上划
    public static final String PAGE_SLIDE_XS = "page_slide_XS";
    //向下划
    public static final String PAGE_SLIDE_XX = "page_slide_XX";

    /**
     * Only the prefix is upper case here; the action word stays lower case, as in every other
     * value in the class, which lets a reader split on "_click_" whatever the casing of the
     * prefix.
     */
    public static final String ZYYM_CLICK_XWZ = "ZYYM_click_XWZ";
    public static final String ZYYM_CLICK_HW = "ZYYM_click_HW";
    public static final String ZYYM_CLICK_WZ = "ZYYM_click_WZ";
    public static final String ZYYM_CLICK_ZL = "ZYYM_click_ZL";

    public static final String DTNRXQ_CLICK_CKZS = "dtnrxq_click_ckzs"; // 查看赞助页面
    public static final String DTNRXQ_CLICK_SHARE = "dtnrxq_click_share";

    //点击 发布
    public static final String FBTZ_CLICK_TITLE = "fbtz_click_title";
    public static final String FBTZ_CLICK_CONTENT = "fbtz_click_content";
    public static final String FBTZ_CLICK_RELEASE = "fbtz_click_release";

    /**
     * The input action word marks text-entry events, as opposed to taps. The same click and input
     * split appears in the login, tj and tx groups.
     */
    public static final String GHSJ_INPUT_DQBDSJH = "ghsj_input_dqbdsjh";   // 点击输入当前绑定手机号
    public static final String GHSJ_INPUT_XINSJH = "ghsj_input_xinsjh";     // 点击输入新的手机号

    public static final String GRZX_CLICK_BLUETOOTH = "grzx_click_bluetooth"; // 点击关联蓝牙手环
    public static final String GRZX_CLICK_LOGIN = "grzx_click_login";  // 点击登录
    public static final String GRZX_CLICK_SZ = "grzx_click_sz";        // 点击导航 - 设置
    public static final String GRZX_CLICK_WDDD = "grzx_click_wddd";    // 点击导航 - 我的订单
    public static final String GRZX_CLICK_WDJJ = "grzx_click_wdjj";
    public static final String GRZX_CLICK_WDSY = "grzx_click_wdsy";    // 点击导航 - 我的收益

    /**
     * The GRZY prefix is upper case, while the wdgrzy group further down is lower case and longer.
     * A startsWith("GRZY") test would not match "wdgrzy_..." values, so the two groups stay apart
     * under prefix matching.
     */
    public static final String GRZY_CLICK_FH = "GRZY_click_FH";
    public static final String GRZY_SLIDE_XYHD = "GRZY_slide_XYHD";
    public static final String GRZY_CLICK_GRZY = "GRZY_click_GRZY";
    public static final String GRZY_CLICK_BJ = "GRZY_click_BJ"; // 导航栏 编辑

    /**
     * JRT and JXT use the same slide and input targets (XX, XS, TH), so "JRT_slide_XX" and
     * "JXT_slide_XX" differ only in the prefix. Editing one prefix without the other would break
     * that pairing.
     */
    public static final String JRT_SLIDE_XX = "JRT_slide_XX";
    public static final String JRT_SLIDE_XS = "JRT_slide_XS";
    public static final String JRT_INPUT_TH = "JRT_input_TH";

    public static final String JRT_CLICK_YC = "JRT_click_YC";
    public static final String JRT_CLICK_QL = "JRT_click_QL";
    public static final String JRT_CLICK_QX = "JRT_click_QX";
    public static final String JRT_CLICK_TG = "JRT_click_TG";
    public static final String JRT_CLICK_TM = "JRT_click_TM";
    public static final String JRT_CLICK_FX = "JRT_click_FX";
    public static final String JRT_CLICK_LJTBB = "JRT_click_LJTBB";
    public static final String JRT_CLICK_JXT = "JRT_click_JXT";
    public static final String JRT_CLICK_DH = "JRT_click_DH";      // 点击导航
    public static final String JRT_CLICK_LT = "JRT_click_LT";
    public static final String JRT_CLICK_BBWZ = "JRT_click_BBWZ";  // 点击播报位置
    /**
     * The value spells the target "tJBB" with a lower-case t, while the constant name is all upper
     * case. Callers get the literal, not the name, so renaming the constant leaves the string
     * unchanged, and editing the string changes the event identifier.
     */
    public static final String JRT_CLICK_TJBB = "JRT_click_tJBB";
    public static final String JRT_CLICK_TX = "JRT_click_TX";
    public static final String JRT_CLICK_WDWZ = "JRT_click_WDWZ";  // 点击我的位置
    public static final String JRT_CLICK_QRTJ = "JRT_click_QRTJ";  // 点击确认添加

    /**
     * Mirrors the JRT slide and input constants above, with the same targets under the JXT prefix.
     */
    public static final String JXT_SLIDE_XX = "JXT_slide_XX";
    public static final String JXT_SLIDE_XS = "JXT_slide_XS";
    public static final String JXT_INPUT_TH = "JXT_input_TH";

    public static final String JXT_CLICK_SM = "JXT_click_SM";      // 点击 扫描
    public static final String JXT_CLICK_QRZT = "JXT_click_QRZT";
    public static final String JXT_CLICK_JRT = "JXT_click_JRT";
    public static final String JXT_CLICK_WDWZ = "JXT_click_WDWZ";  // 点击我的位置
    public static final String JXT_CLICK_QL = "JXT_click_QL";
    public static final String JXT_CLICK_JXT = "JXT_click_JXT";
    public static final String JXT_CLICK_WDBB = "JXT_click_WDBB";
    public static final String JXT_CLICK_WDQR = "JXT_click_WDQR";

    public static final String CTTZS_CLICK_PREVIEW = "cttzs_click_preview";           // 点击预览
    public static final String CTTZS_CLICK_PERSONAL_PROFILE = "cttzs_click_personal_profile"; // 点击个人资料
    public static final String CTTZS_CLICK_TRIP = "cttzs_click_trip";                          // 点击行程

    /**
     * Both LYLJ_CLICK_LYLJ and JRT_CLICK_JXT reuse a prefix as their target. The text after
     * "_click_" is only the target and is never read as another group's prefix.
     */
    public static final String LYLJ_SLIDE_XYHD = "LYLJ_slide_XYHD";
    public static final String LYLJ_CLICK_LYLJ = "LYLJ_click_LYLJ";
    public static final String LYLJ_CLICK_SDLJ = "LYLJ_click_SDLJ";
    public static final String LYLJ_CLICK_SMTJ = "LYLJ_click_SMTJ";
    public static final String LYLJ_CLICK_FH = "LYLJ_click_FH";

    public static final String TDGRZY_CLICK_CKDTXQ = "tdgrzy_click_ckdtxq"; // 点击查看动态详情

    public static final String WDGRZY_CLICK_BJGRZL = "wdgrzy_click_bjgrzl";
    public static final String WDGRZY_CLICK_GIVE_A_LIKE = "wdgrzy_click_give_a_like"; // 点赞
    public static final String WDGRZY_CLICK_CKDT = "wdgrzy_click_ckdt";      // 点击查看动态
    public static final String WDGRZY_CLICK_TJDT = "wdgrzy_click_tjdt";      // 点击添加动态
    public static final String WDGRZY_SLIDE_YEMIAN = "wdgrzy_slide_yemian";  // 滑动页面

    public static final String BJGRZL_CLICK_BDQQ = "bjgrzl_click_bdqq";
    public static final String BJGRZL_CLICK_BDWB = "bjgrzl_click_bdwb";      // 绑定微博
    public static final String BJGRZL_CLICK_BDWEIXIN = "bjgrzl_click_bdweixin";//绑定微信
    public static final String BJGRZL_CLICK_CKGRMP = "bjgrzl_click_ckgrmp";     // 查看个人名片
    public static final String BJGRZL_CLICK_SZSR = "bjgrzl_click_szsr";         // 设置生日
    public static final String BJGRZL_CLICK_XGBDSJHM = "bjgrzl_click_xgbdsjhm"; // 修改绑定手机号码
    public static final String BJGRZL_CLICK_XGNC = "bjgrzl_click_xgnc";         // 修改昵称
    public static final String BJGRZL_CLICK_XGXM = "bjgrzl_click_xgxm";         // 修改姓名

    /**
     * The prefix is upper case and the targets are lower case ("BJSCTY_click_bjsc"), so both cases
     * have to be kept exactly for the value to stay the same.
     */
    public static final String BJSCTY_CLICK_BJSC = "BJSCTY_click_bjsc";
    public static final String BJSCTY_SLIDE_DELETE = "BJSCTY_slide_delete";

    /**
     * The HD group holds only slide actions, five in all, each with a two-letter target.
     */
    public static final String HD_SLIDE_XX = "HD_slide_XX";
    public static final String HD_SLIDE_XS = "HD_slide_XS";

    public static final String HD_SLIDE_YH = "HD_slide_YH";

    public static final String HD_SLIDE_ZH = "HD_slide_ZH";

    public static final String HD_SLIDE_XZ = "HD_slide_XZ";

    /**
     * The settings-style group below mixes click and slide actions under one upper-case prefix,
     * "SZ".
     */
    public static final String SZ_CLICK_FH = "SZ_click_FH";
    public static final String SZ_CLICK_TC = "SZ_click_TC";
    public static final String SZ_CLICK_QLHC = "SZ_click_QLHC";
    public static final String SZ_SLIDE_XYHD = "SZ_slide_XYHD";

    public static final String TDDTNRXQ_CLICK_CKZS = "tddtnrxq_click_ckzs";
    public static final String TDDTNRXQ_CLICK_SHARE = "tddtnrxq_click_share";
    /**
     * "tddtnrxq_click_zs" is a leading substring of both "tddtnrxq_click_zs1" and
     * "tddtnrxq_click_zs2". A startsWith test on the shorter value matches all three, while equals
     * tells them apart.
     */
    public static final String TDDTNRXQ_CLICK_ZS1 = "tddtnrxq_click_zs1";
    public static final String TDDTNRXQ_CLICK_ZS2 = "tddtnrxq_click_zs2";
    public static final String TDDTNRXQ_CLICK_ZS = "tddtnrxq_click_zs";        // 直接点击赞助

    public static final String TYYM_CLICK_PZ = "TYYM_click_PZ";
    public static final String TYYM_CLICK_FX = "TYYM_click_FX";
    public static final String TYYM_CLICK_KB = "TYYM_click_KB";
    public static final String TYYM_CLICK_XX = "TYYM_click_XX";
    public static final String TYYM_CLICK_DJ = "TYYM_click_DJ";

    public static final String TG_CLICK_EWM = "TG_click_EWM";
    public static final String TG_CLICK_FH = "TG_click_FH";
    public static final String TG_CLICK_TX = "TG_click_TX";
    public static final String TG_CLICK_JST = "TG_click_JST";
    public static final String TG_CLICK_WZJD = "TG_click_WZJD";
    public static final String TG_CLICK_TJ = "TG_click_TJ";
    public static final String TG_CLICK_BJ = "TG_click_BJ";
    public static final String TG_CLICK_TM = "TG_click_TM";

    /**
     * The tj values are all lower case, unlike TJTY below, so a prefix test for "tj_" matches only
     * this group and not "TJTY_...".
     */
    public static final String TJ_CLICK_TIME = "tj_click_time";
    public static final String TJ_CLICK_PHOTO = "tj_click_photo";
    public static final String TJ_CLICK_BJ = "tj_click_bj";
    public static final String TJ_CLICK_SC = "tj_click_sc";
    public static final String TJ_CLICK_WZ = "tj_click_wz";
    public static final String TJ_CLICK_TJDIAN = "tj_click_tjdian";
    /**
     * These four are the input-type events of the tj group, while the six above are clicks.
     */
    public static final String TJ_INPUT_JDMC = "tj_input_jdmc";
    public static final String TJ_INPUT_JDMS = "tj_input_jdms";
    public static final String TJ_INPUT_TITLE = "tj_input_title";
    public static final String TJ_INPUT_ZONGMS = "tj_input_zongms";

    /**
     * TJTY_CLICK_QQ and PAGE_CLICK_QQ share the target "QQ" but have different prefixes, so they
     * are distinct strings.
     */
    public static final String TJTY_CLICK_WX = "TJTY_click_WX";
    public static final String TJTY_CLICK_FJ = "TJTY_click_FJ";
    public static final String TJTY_CLICK_QQ = "TJTY_click_QQ";
    public static final String TJTY_CLICK_DX = "TJTY_click_DX";
    public static final String TJTY_CLICK_SS = "TJTY_click_SS";
    public static final String TJTY_CLICK_MDM = "TJTY_click_MDM";

    public static final String TTDT_CLICK_PHOTO = "ttdt_click_photo";
    /**
     * The target itself contains underscores, so splitting this value on '_' gives five parts.
     * Splitting with a limit of 3 instead, "ttdt_click_selec_the_address".split("_", 3), gives
     * ttdt, click and selec_the_address.
     */
    public static final String TTDT_CLICK_SELEC_THE_ADDRESS = "ttdt_click_selec_the_address";
    public static final String TTDT_INPUT_NEIRONG = "ttdt_input_neirong";

    /**
     * The tx group pairs click targets with input targets; three of each share a stem, such as zfb
     * with zfbsr and wx with wxsr.
     */
    public static final String TX_CLICK_TJ = "tx_click_tj";
    public static final String TX_CLICK_ZFB = "tx_click_zfb";
    public static final String TX_CLICK_WX = "tx_click_wx";
    public static final String TX_INPUT_ZFBSR = "tx_input_zfbsr";
    public static final String TX_INPUT_XM = "tx_input_xm";
    public static final String TX_INPUT_WXSR = "tx_input_wxsr";
    public static final String TX_INPUT_JESR = "tx_input_jesr";

    public static final String WDDD_SLIDE_XYHD = "WDDD_slide_XYHD";
    public static final String WDDD_CLICK_FH = "WDDD_click_FH";
    public static final String WDDD_CLICK_WDDD = "WDDD_click_WDDD";

    /**
     * This group uses two casings of the same prefix: "WDSY_click_FH" against "wdsy_click_ptjlxq".
     * Any grouping of events by prefix needs case folding, such as toLowerCase, to place all five
     * together.
     */
    public static final String WDSY_CLICK_FH = "WDSY_click_FH";
    public static final String WDSY_CLICK_PTJLXQ = "wdsy_click_ptjlxq";
    public static final String WDSY_CLICK_TX = "WDSY_click_TX";
    public static final String WDSY_CLICK_WDSY = "WDSY_click_WDSY";
    public static final String WDSY_CLICK_DSSYXQ = "wdsy_click_dssyxq";

    public static final String WDSY_SLIDE_XYHD = "WDSY_slide_XYHD";
    /**
     * Stands alone under its own XSHD prefix, although it sits right after the WDSY constants.
     */
    public static final String XSHD_CLICK_PYZL = "XSHD_click_PYZL";

    /**
     * Java identifiers cannot contain '-', so the name uses 5_50 while the value keeps "5-50".
     * Splitting this value with "_" and a limit of 3 still gives three parts, with "5-50" as the
     * target.
     */
    public static final String WDWZJD_CLICK_5_50 = "wdwzjd_click_5-50";
    public static final String WDWZJD_CLICK_10KM = "wdwzjd_click_10km";
    public static final String WDWZJD_CLICK_100KM = "wdwzjd_click_100km";
    /**
     * The target begins with a capital N, "No_position", and holds an underscore, so the same
     * limited split keeps "No_position" as a single target.
     */
    public static final String WDWZJD_CLICK_NO_POSITION = "wdwzjd_click_No_position";

    /**
     * The xx and xxjl groups share their first two letters. A test with startsWith("xx") matches
     * both groups, while startsWith("xx_") matches only this one.
     */
    public static final String XX_CLICK_DHL = "xx_click_dhl";

    public static final String XX_CLICK_QTXX = "xx_click_qtxx";
    public static final String XX_CLICK_SOUSUO = "xx_click_sousuo";

    public static final String XX_CLICK_WTXX = "xx_click_wtxx";
    public static final String XXJL_CLICK_CXCXZ = "xxjl_click_cxcxz";
    public static final String XXJL_CLICK_JIAHAO = "xxjl_click_jiahao";
    public static final String XXJL_CLICK_TAKING_PICTURES = "xxjl_click_taking_pictures";
    public static final String XXJL_CLICK_TGL = "xxjl_click_tgl";
    public static final String XXJL_CLICK_TYTX = "xxjl_click_tytx";
    public static final String XXJL_CLICK_YYJPQH = "xxjl_click_yyjpqh";

    /**
     * Same target word, preview, as CTTZS_CLICK_PREVIEW; only the prefix tells the two events
     * apart.
     */
    public static final String CXCXZY_CLICK_PREVIEW = "cxcxzy_click_preview"; // 点击预览
    public static final String CXCXZY_CLICK_SEND = "cxcxzy_click_send";         // 点击发送

    /**
     * The ZLB text also appears as the target in PAGE_CLICK_ZLB. There it follows "_click_", so it
     * is a separate event from this prefix group.
     */
    public static final String ZLB_CLICK_FH = "ZLB_click_FH";       // 点击足迹列表的返回
    /**
     * The only slide event in the ZLB group; its target is XY.
     */
    public static final String ZLB_SLIDE_XY = "ZLB_slide_XY";
    public static final String ZLB_CLICK_TJ = "ZLB_click_TJ";       // 点击足迹列表的添加足迹
    public static final String ZLB_CLICK_YL = "ZLB_click_YL";       // 点击足迹列表的右边的预览按钮
    public static final String ZLB_CLICK_BC = "ZLB_click_BC";       // 点击保存
    public static final String ZLB_CLICK_FX = "ZLB_click_FX";       // 点击分享

    /**
     * ZLMP and ZLB both use the targets FX, BC and YL, so the prefix alone keeps, for example,
     * "ZLMP_click_FX" apart from "ZLB_click_FX".
     */
    public static final String ZLMP_CLICK_TJZP = "ZLMP_click_TJZP"; // 点击添加照片
    public static final String ZLMP_CLICK_YL = "ZLMP_click_YL";     // 点击预览进入到明信片预览页面
    public static final String ZLMP_CLICK_TJLX = "ZLMP_click_TJLX";
    /**
     * Upper-case prefix and target, as in the rest of the ZLMP group; matching has to be exact,
     * since "zlmp_click_zjkb" would be a different string.
     */
    public static final String ZLMP_CLICK_ZJKB = "ZLMP_click_ZJKB";
    public static final String ZLMP_CLICK_WZ = "ZLMP_click_WZ";
    public static final String ZLMP_CLICK_FX = "ZLMP_click_FX";   // 点击分享按钮
    public static final String ZLMP_CLICK_BC = "ZLMP_click_BC";   // 点击保存

}
