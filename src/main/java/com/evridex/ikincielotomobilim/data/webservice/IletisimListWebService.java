package com.evridex.ikincielotomobilim.data.webservice;

import android.util.Log;

import com.evridex.ikincielotomobilim.domain.SubeDomain;
import com.evridex.ikincielotomobilim.utils.Parameters;

import org.w3c.dom.Element;

import java.util.ArrayList;

/**
 * The dealer's branches with their addresses, phones and coordinates.
 */
public class IletisimListWebService {

	/**
	 * Null when the service can't be reached. A branch without coordinates gets null ones.
	 */
	public ArrayList<SubeDomain> get() {
		try {
			ArrayList<SubeDomain> list = new ArrayList<SubeDomain>();
			for (Element row : SoapClient.rows(SoapClient.call(Parameters.getAdresBilgisiMethotName()))) {
				String x = SoapClient.field(row, "KoordinatX");
				String y = SoapClient.field(row, "KoordinatY");
				list.add(new SubeDomain(SoapClient.field(row, "SubeAdi"), SoapClient.field(row, "Adres"), SoapClient.field(row, "Telefon"),
						x.equals("") ? null : x, y.equals("") ? null : y));
			}
			return list;
		} catch (Exception e) {
			Log.e("IletisimListWebService", e.toString());
			return null;
		}
	}
}
