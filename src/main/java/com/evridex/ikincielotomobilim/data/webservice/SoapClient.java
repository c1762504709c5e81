package com.evridex.ikincielotomobilim.data.webservice;

import com.evridex.ikincielotomobilim.domain.AracListDomain;
import com.evridex.ikincielotomobilim.utils.Parameters;
import com.evridex.ikincielotomobilim.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Posts one SOAP 1.1 call to the dealer's service and reads the rows of its answer.
 */
class SoapClient {

	/**
	 * Calls method with the given name/value pairs and returns the answer's MethodResult element.
	 * Any network, HTTP or parse failure is thrown to the caller.
	 */
	static Element call(String method, String... parameters) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < parameters.length; i += 2)
			body.append('<').append(parameters[i]).append('>').append(escape(parameters[i + 1]))
					.append("</").append(parameters[i]).append('>');
		String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<" + method + " xmlns=\"" + Parameters.getNameSpace() + "\">" + body + "</" + method + ">"
				+ "</soap:Body></soap:Envelope>";

		HttpURLConnection connection = (HttpURLConnection) new URL(Parameters.getHttpUrl() + Parameters.getServiceName()).openConnection();
		try {
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + Parameters.getNameSpace() + method + "\"");
			OutputStream out = connection.getOutputStream();
			out.write(envelope.getBytes("UTF-8"));
			out.close();

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document document = factory.newDocumentBuilder().parse(connection.getInputStream());
			NodeList results = document.getElementsByTagNameNS("*", method + "Result");
			if (results.getLength() == 0)
				throw new IOException("Yanıtta " + method + "Result yok");
			return (Element) results.item(0);
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * The child elements of a result, one per row.
	 */
	static ArrayList<Element> rows(Element parent) {
		ArrayList<Element> rows = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
			if (node.getNodeType() == Node.ELEMENT_NODE)
				rows.add((Element) node);
		return rows;
	}

	/**
	 * The text of the row's field, "" when the row has no such field.
	 */
	static String field(Element row, String name) {
		for (Element field : rows(row))
			if (name.equals(field.getLocalName()))
				return field.getTextContent().trim();
		return "";
	}

	/**
	 * A vehicle row as a list row: the price grouped and in TL, the photo as a full URL.
	 */
	static AracListDomain arac(Element row) {
		AracListDomain arac = new AracListDomain(field(row, "KategoriAdi"), field(row, "AltKategoriAdi"), field(row, "Versiyon"),
				field(row, "ModelYili"), field(row, "Km"), field(row, "YakitTipi"), field(row, "Renk"),
				Utils.decimalFormat(Double.parseDouble(field(row, "SatisFiyati"))) + " TL", field(row, "Fiyat2"),
				Parameters.getImagesUrl() + field(row, "Resim"), field(row, "UrunKod"), field(row, "Garanti"), field(row, "SiraNo"));
		arac.setVites(field(row, "VitesTipi"));
		return arac;
	}

	private static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
