package com.tormenix.bean;

/**
 * 积分明细（user_mumber/pointdetail）
 */
public class PointDetailBean {
}
