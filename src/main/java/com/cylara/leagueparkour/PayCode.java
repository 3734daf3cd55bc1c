package com.cylara.leagueparkour;

/**
 * 支付点代码定义.
 */
public final class PayCode {
	/**
	 * Zero marks an unset pay point and is never valid.
	 */
	public static final int UNKNOWN = 0;//（未设置，无效）
	public static final int GIFT = 1;//（服务器礼包）

	public static final int SIX_LIFE_STAR = 2;//（6条生命/超级星星）
	public static final int GOLD_4K = 3;//（4000金币）
	public static final int GOLD_6K = 4;//（6000金币）
	
	public static final int GOLD_10K = 5;//（10 000金币）

}
