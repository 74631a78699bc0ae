package com.RalreTix.HealthyDoc.bean;

/**
 * 套餐预约页的一条预约信息（只作字段和列表的类型）。
 */
public class BookingTowe {
}
