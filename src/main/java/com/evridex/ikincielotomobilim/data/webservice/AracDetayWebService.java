package com.evridex.ikincielotomobilim.data.webservice;

import android.util.Log;

import com.evridex.ikincielotomobilim.domain.AracDetayDomain;
import com.evridex.ikincielotomobilim.utils.Parameters;
import com.evridex.ikincielotomobilim.utils.Utils;

import org.w3c.dom.Element;

import java.util.ArrayList;

/**
 * One vehicle's detail as AracDetayActivity reads it: 0 the title, 1 the features, 2 the equipment
 * (null when there is none), 3 the contact rows.
 */
public class AracDetayWebService {

	private String kod;

	public AracDetayWebService(String kod) {
		this.kod = kod;
	}

	/**
	 * Empty when the service can't be reached or doesn't know the vehicle.
	 */
	public ArrayList<Object> get() {
		ArrayList<Object> list = new ArrayList<Object>();
		try {
			ArrayList<Element> rows = SoapClient.rows(SoapClient.call(Parameters.getAracDetayMethotName(), "urunKod", kod));
			if (rows.isEmpty())
				return list;
			Element row = rows.get(0);

			ArrayList<AracDetayDomain> ozellik = new ArrayList<AracDetayDomain>();
			ozellik.add(new AracDetayDomain("Marka", SoapClient.field(row, "KategoriAdi")));
			ozellik.add(new AracDetayDomain("Model", SoapClient.field(row, "AltKategoriAdi")));
			ozellik.add(new AracDetayDomain("Versiyon", SoapClient.field(row, "Versiyon")));
			ozellik.add(new AracDetayDomain("Model Yılı", SoapClient.field(row, "ModelYili")));
			ozellik.add(new AracDetayDomain("Kilometre", SoapClient.field(row, "Km")));
			ozellik.add(new AracDetayDomain("Yakıt", SoapClient.field(row, "YakitTipi")));
			ozellik.add(new AracDetayDomain("Vites", SoapClient.field(row, "VitesTipi")));
			ozellik.add(new AracDetayDomain("Renk", SoapClient.field(row, "Renk")));
			ozellik.add(new AracDetayDomain("Garanti", SoapClient.field(row, "Garanti")));

			// Each item follows a "|", so element 0 of the split is the empty lead.
			String donanim = SoapClient.field(row, "Donanim");

			ArrayList<AracDetayDomain> iletisim = new ArrayList<AracDetayDomain>();
			iletisim.add(new AracDetayDomain("Şube", SoapClient.field(row, "SubeAdi")));
			iletisim.add(new AracDetayDomain("Telefon", Utils.telFormat(SoapClient.field(row, "SubeTelefon"))));
			iletisim.add(new AracDetayDomain("Adres", SoapClient.field(row, "SubeAdres")));

			list.add(SoapClient.arac(row));
			list.add(ozellik);
			list.add(donanim.equals("") ? null : donanim.split("\\|"));
			list.add(iletisim);
		} catch (Exception e) {
			Log.e("AracDetayWebService", e.toString());
			list.clear();
		}
		return list;
	}
}
