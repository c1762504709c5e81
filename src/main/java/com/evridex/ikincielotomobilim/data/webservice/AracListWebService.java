/*
 * Fetches one of four vehicle lists. get picks the condition string for the kind given to the
 * constructor, sends it in a single call through SoapClient, and turns each result row into a list
 * record in the order the service returns them.
 */
package com.evridex.ikincielotomobilim.data.webservice;

import android.util.Log;

import com.evridex.ikincielotomobilim.domain.AracListDomain;
import com.evridex.ikincielotomobilim.utils.Parameters;

import org.w3c.dom.Element;

import java.util.ArrayList;

/**
 * The vehicle list of one kind: tip 0 all, 1 showcase, 2 newest, 3 the last search's condition.
 */
public class AracListWebService {

	private int tip;

	public AracListWebService(int tip) {
		this.tip = tip;
	}

	/**
	 * Null when the service can't be reached.
	 */
	public ArrayList<AracListDomain> get() {
		String kosul;
		// Any tip other than the first three uses Parameters.kosulParameterValue, read at the
		// moment get runs.
		if (tip == Parameters.AracListesi)
			kosul = Parameters.getAracListParameterValue();
		else if (tip == Parameters.VitrinAraclari)
			kosul = Parameters.getVitrinAracListParameterValue();
		else if (tip == Parameters.SonEklenenAraclar)
			kosul = Parameters.getSonEklenenAracListParameterValue();
		else
			kosul = Parameters.kosulParameterValue;

		try {
			Element result = SoapClient.call(Parameters.getAraclistMethotName(), Parameters.getAracListParameterName(), kosul);
			ArrayList<AracListDomain> list = new ArrayList<AracListDomain>();
			for (Element row : SoapClient.rows(result))
				list.add(SoapClient.arac(row));
			return list;
		} catch (Exception e) {
			Log.e("AracListWebService", e.toString());
			// Null, unlike an empty list, means the call failed rather than that nothing matched.
			// A row whose price doesn't parse also lands here and drops the whole list.
			return null;
		}
	}
}
