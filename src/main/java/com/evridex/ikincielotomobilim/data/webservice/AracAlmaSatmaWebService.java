package com.evridex.ikincielotomobilim.data.webservice;

import android.util.Log;

import com.evridex.ikincielotomobilim.utils.Parameters;

/**
 * Sends a buy (tip "1") or sell (tip "2") request form.
 */
public class AracAlmaSatmaWebService {

	private String tip, ad, email, tel, gsm, aciklama;

	public AracAlmaSatmaWebService(String tip, String ad, String email, String tel, String gsm, String aciklama) {
		this.tip = tip;
		this.ad = ad;
		this.email = email;
		this.tel = tel;
		this.gsm = gsm;
		this.aciklama = aciklama;
	}

	/**
	 * The service's answer, or a failure message when it can't be reached.
	 */
	public String get() {
		try {
			return SoapClient.call(Parameters.getAracAlmaSatmaMethotName(), "tip", tip, "adSoyad", ad, "email", email, "tel", tel,
					"gsm", gsm, "aciklama", aciklama).getTextContent().trim();
		} catch (Exception e) {
			Log.e("AracAlmaSatmaWebService", e.toString());
			return "Ağ bağlantısı kurulamadı. Talebiniz gönderilemedi.";
		}
	}
}
