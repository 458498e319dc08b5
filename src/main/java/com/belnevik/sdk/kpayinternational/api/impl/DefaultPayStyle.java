/*
 * Default style holding a background drawable resource id and a button colour parsed from a hex
 * string.
 */
package com.belnevik.sdk.kpayinternational.api.impl;

import android.graphics.Color;

import com.belnevik.sdk.kpayinternational.Res;
import com.belnevik.sdk.kpayinternational.api.PayStyle;

public class DefaultPayStyle implements PayStyle {

	private int backgroundResId = Res.Drawable2.kpay_back;
	private int buttonColor = Color.parseColor("#80C26A");
}
