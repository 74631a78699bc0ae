package com.com.moqiankejijiankangdang.homepage.NetWorkConfig;

//网络请求接口类 (paths after HeadURL.getUrlHead())
public class NetWorkURL {
    //城市卡列表
    public static String cityCardList = "api/city-cards/";
    //绑定城市卡
    public static String cityCard = "api/city-cards/bind/";
    //团体体检医院 (GtBean)
    public static String groupHospitalURL = "api/group-physical/hospitals/";
    //团体体检报名
    public static String groupSignUpURL = "api/group-physical/sign-ups/";
    //首页数据: special set meals and the user's upcoming exams (DataBean)
    public static String homePageURL = "api/home/";
    //城市列表 (CitiesItem)
    public static String citiesURL = "api/cities/";
    //首页轮播
    public static String bannerURL = "api/activities/";
    //体检报告 (CheckReportBean)
    public static String checkReportURL = "api/physical/check-reports/";
    //报告解读手册 (ReadManualBean)
    public static String readManualURL = "api/report-manual/";
}
