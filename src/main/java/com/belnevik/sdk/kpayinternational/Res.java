/*
 * Fixed drawable resource ids.
 */
package com.belnevik.sdk.kpayinternational;

public final class Res {
	
	public static final class Drawable2{

		public static final int green_corner_button = 0x7f0201f3;

		public static final int kpay_arrow_down = 0x7f020237;

		/**
		 * Because it is assigned in the static block, it is not a compile-time constant, so code
		 * that uses it reads it at run time instead of having the value inlined.
		 */
		public static final int kpay_back;

		public static final int kpay_back_btn_selector = 0x7f020239;

		public static final int kpay_back_press = 0x7f02023a;

		public static final int kpay_card_gridview_item = 0x7f02023b;

		public static final int kpay_input_rect = 0x7f02023c;

		static {
			kpay_back = 0x7f020238;
		}
	}
}
