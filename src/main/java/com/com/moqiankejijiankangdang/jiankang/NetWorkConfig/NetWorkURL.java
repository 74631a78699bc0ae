package com.com.moqiankejijiankangdang.jiankang.NetWorkConfig;

//网络请求接口类
public class NetWorkURL {
    //health
    //精选和推荐
    public static String healthPageURL = "api/experts/resource/?is_recommend=1";
    //专家精选
    public static String healthSelectedURL = "api/experts/resource/?is_chosen=1";
    //名医工作室
    public static String expertStudioURL = "api/experts/withresource";
    //健康咨询
    public static String healthConsultationURL = "api/experts/resource/?type=article";
    //健康讲座
    public static String healthLectureURL = "api/experts/resource/?type=video";
}
