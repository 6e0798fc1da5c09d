/*
 * Stand-in for the Megvii (Face++) ID-card SDK's attribute class (not the real library): which
 * side of the ID card a picture shows.
 */
package com.megvii.idcardquality.bean;

public class IDCardAttr {

    public enum IDCardSide {
        IDCARD_SIDE_FRONT, IDCARD_SIDE_BACK
    }
}
