package com.com.moqiankejijiankangdang.personlcenter.NetWorkConfig;

//网络请求接口类 (paths after HeadURL.getUrlHead())
public class NetWorkURL {
    //获取短信验证码
    public static String accountCodeURL = "api/sms/get-code/";
    //短信验证码登录
    public static String accountCodeLoginURL = "api/account/code-login/";
    //密码登录
    public static String passwordLoginURL = "api/account/login/";
    //企业员工登录
    public static String enterpriseLoginURL = "api/account/enterprise-login/";
    //注册
    public static String registerURL = "api/account/register/";
    //验证码注册
    public static String registerCodeURL = "api/account/code-register/";
    //找回密码
    public static String recoverPasswordURL = "api/account/rest-password/";
    //修改密码
    public static String changePasswordURL = "api/account/user/change-password/";
    //修改手机号
    public static String changePhoneURL = "api/account/user/change-mobile-phone/";
    //个人信息
    public static String removeTokenOrPersonalURL = "api/account/user/profile/";
    //检查更新
    public static String seletcUpdateURL = "api/client/version/?platform=android";
    //意见反馈
    public static String suggestionURL = "api/feedbacks/";
    //我的家人
    public static String myFamilyURL = "api/contacts/";
    //订单
    public static String orderURL = "api/physical/orders/";
    //可用代金券
    public static String discountURL = "api/vouchers/usable/";
    //图形验证码校验
    public static String graphicVerificationCode = "api/sms/get-code-with-captcha/";
    //刷新图形验证码
    public static String refreshVerificationCode = "api/captcha/refresh/";
    //我的代金券
    public static String voucherURL = "api/vouchers/";
    //体检引导 (PhysicalGuideBean)
    public static String physicalGuideURL = "api/inviter/guide/";
}
