package com.door.frame.utils;

public class CmmUtils {

	// set by the game while a payment is under way
	public static boolean paying;

	public static void onPayReturned() {
		paying = false;
	}
}
