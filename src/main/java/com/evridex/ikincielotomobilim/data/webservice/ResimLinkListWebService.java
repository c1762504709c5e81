/*
 * Asks the service for one vehicle's photo names and prefixes each with the image base URL from
 * Parameters.
 */
package com.evridex.ikincielotomobilim.data.webservice;

import android.util.Log;

import com.evridex.ikincielotomobilim.utils.Parameters;

import org.w3c.dom.Element;

import java.util.ArrayList;

/**
 * The full URLs of one vehicle's photos.
 */
public class ResimLinkListWebService {

	private String kod;

	public ResimLinkListWebService(String kod) {
		this.kod = kod;
	}

	/**
	 * Empty when the service can't be reached.
	 */
	public ArrayList<String> get() {
		ArrayList<String> list = new ArrayList<String>();
		try {
			for (Element row : SoapClient.rows(SoapClient.call(Parameters.getAracResimleriMethotName(), "urunKod", kod)))
				list.add(Parameters.getImagesUrl() + SoapClient.field(row, "ResimAdi"));
		} catch (Exception e) {
			Log.e("ResimLinkListWebService", e.toString());
			// Rows added before a failure are dropped, so callers get either every photo or none.
			list.clear();
		}
		return list;
	}
}
