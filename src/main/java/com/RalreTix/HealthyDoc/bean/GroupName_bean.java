package com.RalreTix.HealthyDoc.bean;

/**
 * 订单详情里体检项目的一个分组（只作列表的元素类型）。
 */
public class GroupName_bean {
}
