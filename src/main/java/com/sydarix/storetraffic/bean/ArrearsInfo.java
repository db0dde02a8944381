package com.sydarix.storetraffic.bean;

/**
 * Arrears of the account (negative balance), shown in a home status text.
 */
public final class ArrearsInfo {
}
