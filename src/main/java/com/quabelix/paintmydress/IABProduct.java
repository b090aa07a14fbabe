/*
 * Holds the single in-app product id that the billing manager registers, queries and buys.
 */
package com.quabelix.paintmydress;

public class IABProduct {
	
	public static final String SKU_ALL_CHARACTER_STRING ="com.quabelix.paintmydress.googleplay.unlock.all";
	
}
