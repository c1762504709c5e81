/*
 * Holds the constants for the app's web service calls: base address, service path, namespace,
 * method names, the name of the condition parameter, preset condition strings for the vehicle
 * lists and the numbers that tell those lists apart. Every member is static, and only
 * kosulParameterValue can change.
 */
package com.evridex.ikincielotomobilim.utils;

public class Parameters {

	// List number
	public static final int AracListesi = 0;

	public static final int VitrinAraclari = 1;

	public static final int SonEklenenAraclar = 2;

	public static final int AramaListesi = 3;

	/**
	 * Not final: it is shared app-wide, so a value any caller assigns is what every later reader
	 * gets. It stays empty until set.
	 */
	public static String kosulParameterValue = "";


	public static String getHttpUrl() {
		return "http://www.carlisting.example";
	}

	public static String getVitrinAracListParameterValue() {
		// Each condition is a comma-separated set of @Name=value pairs; quoted values such as
		// 'KategoriAdi Asc' are text, bare ones such as 20 are numbers.
		return "@AltSinifId='AltSinifId=1',@YayinYeriId='YayinYeriId=1',@Sirala='KategoriAdi Asc'";
	}

	public static String getSonEklenenAracListParameterValue() {
		return "@SayfakiUrunSayisi=20,@Sirala='YayinBaslangic desc'";
	}

	public static String getAracListParameterValue() {
		return "@AltSinifId='AltSinifId=1',@SayfakiUrunSayisi=1000,@Sirala='KategoriAdi Asc'";
	}

	public static String getAraclistMethotName() {
		return "UrunListesiAl";
	}

	public static String getAracAlmaSatmaMethotName() {
		return "AracAlmakSatmakistiyorum";
	}

	public static String getAdresBilgisiMethotName() {
		return "AdresBilgisiAl2";
	}

	public static String getSubeAraMethodName() {
		return "SubeAra";
	}

	public static String getAracResimleriMethotName() {
		return "AracResimleriGetir";
	}

	public static String getAracDetayMethotName() {
		return "AracDetayGetir";
	}

	public static String getMarkaModelMethotName() {
		return "MarkaModelGetir";
	}

	public static String getAracListParameterName() {
		return "sqlCondition";
	}

	public static String getNameSpace() {
		return "http://tempuri.org/";
	}

	public static String getServiceName() {
		// Starts with a slash because getHttpUrl has none at its end, so the two join directly.
		return "/mobileService.asmx";
	}

	public static String getAracDetayPath() {
		// Ends in u= so that whatever is appended becomes the value of that query parameter.
		return "http://www.carlisting.example/AracDetay.aspx?u=";
	}

	public static String getImagesUrl() {
		return "http://www.carlisting.example/AracResimleri/";
	}
}
