/*
 * Three levels a region pick can be at, declared from widest to narrowest.
 */
package cn.zennelin.detection.bean;

/**
 * 地区选择的级别
 */
public enum LocationGetEnum {
    PROVINCE,
    CITY,
    DISTRICT
}
