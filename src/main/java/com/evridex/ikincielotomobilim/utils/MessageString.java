/*
 * Supplies fixed Turkish texts for the sending, could-not-fetch-data and loading states.
 */
package com.evridex.ikincielotomobilim.utils;

public class MessageString {

	public static String sending() {
		return "Gönderiliyor...";
	}

	public static String veriAlinamadi() {
		return "Veri Alınamadı!";
	}

	public static String loading() {
		return "Yükleniyor...";
	}

}
