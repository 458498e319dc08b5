/*
 * Marker interface with no members; DefaultPayStyle implements it.
 */
package com.belnevik.sdk.kpayinternational.api;

public interface PayStyle {
}
