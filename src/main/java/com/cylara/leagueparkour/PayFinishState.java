/*
 * Integer codes for whether a payment ended in success or failure.
 */
package com.cylara.leagueparkour;

/**
 * 支付完成状态.
 */
public final class PayFinishState {
	public static final int SUCCESS = 1;
	public static final int FAILED = 2;
}
