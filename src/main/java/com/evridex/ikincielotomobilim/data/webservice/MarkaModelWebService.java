package com.evridex.ikincielotomobilim.data.webservice;

import android.util.Log;

import com.evridex.ikincielotomobilim.domain.MarkaModelDomain;
import com.evridex.ikincielotomobilim.utils.Parameters;

import org.w3c.dom.Element;

import java.util.ArrayList;

/**
 * A spinner list. Tip 0 brands, 1 the models of brand kod, 2 fuel types, 3 gearboxes, 4 branches.
 */
public class MarkaModelWebService {

	private String tip;
	private String kod;
	private String adet;

	public MarkaModelWebService(String tip, String kod, String adet) {
		this.tip = tip;
		this.kod = kod;
		this.adet = adet;
	}

	/**
	 * Entry 0 is always "Seçiniz", so spinner positions index this list; on failure it is the only
	 * entry.
	 */
	public ArrayList<MarkaModelDomain> get() {
		ArrayList<MarkaModelDomain> list = new ArrayList<MarkaModelDomain>();
		list.add(new MarkaModelDomain("Seçiniz", "0", "0"));
		try {
			for (Element row : SoapClient.rows(SoapClient.call(Parameters.getMarkaModelMethotName(), "tip", tip, "kod", kod, "adet", adet)))
				list.add(new MarkaModelDomain(SoapClient.field(row, "Adi"), SoapClient.field(row, "Adet"), SoapClient.field(row, "Kod")));
		} catch (Exception e) {
			Log.e("MarkaModelWebService", e.toString());
			list.subList(1, list.size()).clear();
		}
		return list;
	}
}
