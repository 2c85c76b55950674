/*
 * Declares an empty bean type with no fields or methods.
 */
package com.valradex.zhenfujin.visitingcard.bean;

public class FansBean {
}
