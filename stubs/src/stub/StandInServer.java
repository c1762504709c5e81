// Stand-in for the dealer's SOAP web service and site (see the class comment and the README).
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the dealer's SOAP web service and site, which can't be had here. Written from the
 * app's calls: it answers the SOAP 1.1 methods of the app's web-service classes from stubs/data.xml,
 * evaluates UrunListesiAl's sqlCondition, keeps each buy/sell request it receives, and serves plain
 * placeholder photos under /AracResimleri/ and the page /Kurumsal.htm. The app reaches it as its
 * HTTP proxy (http.proxyHost / http.proxyPort), so the app's own addresses stay as they are.
 */
public class StandInServer {

	private static final Pattern PARAMETER = Pattern.compile("@(\\w+)=(?:'([^']*)'|([^,]*))");
	private static final Pattern BOUND = Pattern.compile("(\\w+?)(YYYY|XXXX)(-?\\d+)");

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
	private final List<Map<String, String>> araclar = new ArrayList<>();
	/**
	 * Every buy/sell request received, in order of arrival, with the form's fields.
	 */
	public final List<Map<String, String>> talepler = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	public StandInServer(int port) throws Exception {
		Element data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("stubs/data.xml")).getDocumentElement();
		for (Element table : children(data)) {
			List<Map<String, String>> rows = new ArrayList<>();
			for (Element row : children(table)) {
				Map<String, String> fields = new LinkedHashMap<>();
				NamedNodeMap attributes = row.getAttributes();
				for (int i = 0; i < attributes.getLength(); i++)
					fields.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
				rows.add(fields);
			}
			tables.put(table.getTagName(), rows);
		}
		for (Map<String, String> arac : tables.get("Araclar")) {
			Map<String, String> row = new LinkedHashMap<>(arac);
			row.put("KategoriAdi", name("Markalar", arac.get("KategoriId")));
			row.put("AltKategoriAdi", name("Modeller", arac.get("AltKategoriId")));
			row.put("YakitTipi", name("Yakitlar", arac.get("YakitTipiId")));
			row.put("VitesTipi", name("Vitesler", arac.get("VitesTipiId")));
			row.put("Resim", arac.get("Resimler").split(" ")[0]);
			araclar.add(row);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(executor);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/**
	 * Starts on a free port and makes it this JVM's HTTP proxy, so the app's http:// requests
	 * reach it.
	 */
	public static StandInServer startAsProxy() throws Exception {
		StandInServer server = new StandInServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in service on 127.0.0.1:" + server.port());
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.endsWith("/mobileService.asmx") && exchange.getRequestMethod().equals("POST")) {
				soap(exchange);
			} else if (path.equals("/Kurumsal.htm")) {
				send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(new File("stubs/Kurumsal.htm").toPath()));
			} else if (path.startsWith("/AracResimleri/") && photoExists(path.substring("/AracResimleri/".length()))) {
				send(exchange, 200, "image/png", photo(path));
			} else {
				send(exchange, 404, "text/plain", "Bulunamadı".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			String fault = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
					+ "<soap:Body><soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
			send(exchange, 500, "text/xml; charset=utf-8", fault.getBytes(StandardCharsets.UTF_8));
		}
	}

	private void soap(HttpExchange exchange) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
		Element body = (Element) request.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
		Element call = children(body).get(0);
		String method = call.getLocalName();
		Map<String, String> p = new LinkedHashMap<>();
		for (Element parameter : children(call))
			p.put(parameter.getLocalName(), parameter.getTextContent());

		StringBuilder result = new StringBuilder();
		switch (method) {
			case "UrunListesiAl":
				for (Map<String, String> arac : select(araclar, p.get("sqlCondition")))
					row(result, "Arac", arac);
				break;
			case "AracDetayGetir":
				for (Map<String, String> arac : araclar)
					if (arac.get("UrunKod").equals(p.get("urunKod"))) {
						Map<String, String> detay = new LinkedHashMap<>(arac);
						detay.put("Donanim", arac.get("Donanim").isEmpty() ? "" : "|" + arac.get("Donanim"));
						Map<String, String> sube = find("Subeler", "SubeId", arac.get("SubeId"));
						detay.put("SubeAdi", sube.get("SubeAdi"));
						detay.put("SubeTelefon", sube.get("Telefon"));
						detay.put("SubeAdres", sube.get("Adres"));
						row(result, "Arac", detay);
					}
				break;
			case "AracResimleriGetir":
				for (Map<String, String> arac : araclar)
					if (arac.get("UrunKod").equals(p.get("urunKod")))
						for (String resim : arac.get("Resimler").split(" "))
							row(result, "Resim", Map.of("ResimAdi", resim));
				break;
			case "MarkaModelGetir":
				markaModel(result, p.get("tip"), p.get("kod"));
				break;
			case "AracAlmakSatmakistiyorum":
				talepler.add(p);
				result.append(escape("Talebiniz alınmıştır. Müşteri temsilcimiz en kısa sürede sizinle temasa geçecektir."));
				break;
			case "AdresBilgisiAl2":
				for (Map<String, String> sube : tables.get("Subeler"))
					row(result, "Sube", sube);
				break;
			default:
				throw new IllegalArgumentException("Bilinmeyen metot: " + method);
		}
		String answer = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + result + "</" + method + "Result></"
				+ method + "Response></soap:Body></soap:Envelope>";
		send(exchange, 200, "text/xml; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Tip 0 brands, 1 the models of brand kod, 2 fuel types, 3 gearboxes, 4 branches; each with
	 * the number of vehicles that have it.
	 */
	private void markaModel(StringBuilder result, String tip, String kod) {
		String[][] kinds = {{"Markalar", "Kod", "KategoriId"}, {"Modeller", "Kod", "AltKategoriId"}, {"Yakitlar", "Kod", "YakitTipiId"},
				{"Vitesler", "Kod", "VitesTipiId"}, {"Subeler", "SubeId", "SubeId"}};
		String[] kind = kinds[Integer.parseInt(tip)];
		for (Map<String, String> kayit : tables.get(kind[0])) {
			if (tip.equals("1") && !kayit.get("MarkaKod").equals(kod))
				continue;
			String id = kayit.get(kind[1]);
			long adet = araclar.stream().filter(a -> a.get(kind[2]).equals(id)).count();
			String adi = tip.equals("4") ? kayit.get("SubeAdi") : kayit.get("Adi");
			row(result, "Kayit", Map.of("Kod", id, "Adi", adi, "Adet", String.valueOf(adet)));
		}
	}

	/**
	 * Applies a condition such as "@AltSinifId='AltSinifId=1',@Km='KmYYYY1000 and KmXXXX9000',
	 * @SayfakiUrunSayisi=20,@Sirala='YayinBaslangic desc'": equality, FieldYYYYn (at least n),
	 * FieldXXXXn (at most n), page size and order.
	 */
	static List<Map<String, String>> select(List<Map<String, String>> rows, String condition) {
		List<Map<String, String>> result = new ArrayList<>(rows);
		Integer pageSize = null;
		Comparator<Map<String, String>> order = null;
		Matcher m = PARAMETER.matcher(condition);
		while (m.find()) {
			String name = m.group(1);
			String value = (m.group(2) != null ? m.group(2) : m.group(3)).trim();
			if (name.equals("SayfakiUrunSayisi")) {
				pageSize = Integer.parseInt(value);
			} else if (name.equals("Sirala")) {
				String[] parts = value.split("\\s+");
				String field = parts[0];
				order = (a, b) -> compare(value(a, field), value(b, field));
				if (parts.length > 1 && parts[1].equalsIgnoreCase("desc"))
					order = order.reversed();
			} else {
				for (String term : value.split("(?i)\\s+and\\s+"))
					result.removeIf(row -> !matches(row, term.trim()));
			}
		}
		if (order != null)
			result.sort(order);
		if (pageSize != null && result.size() > pageSize)
			result = result.subList(0, pageSize);
		return result;
	}

	private static boolean matches(Map<String, String> row, String term) {
		Matcher bound = BOUND.matcher(term);
		if (bound.matches()) {
			long v = Long.parseLong(value(row, bound.group(1)));
			long n = Long.parseLong(bound.group(3));
			return bound.group(2).equals("YYYY") ? v >= n : v <= n;
		}
		int eq = term.indexOf('=');
		if (eq < 0)
			throw new IllegalArgumentException("Geçersiz koşul: " + term);
		return value(row, term.substring(0, eq).trim()).equals(term.substring(eq + 1).trim());
	}

	private static String value(Map<String, String> row, String field) {
		String value = row.get(field);
		if (value == null)
			throw new IllegalArgumentException("Bilinmeyen alan: " + field);
		return value;
	}

	private static int compare(String a, String b) {
		if (a.matches("-?\\d+") && b.matches("-?\\d+"))
			return Long.compare(Long.parseLong(a), Long.parseLong(b));
		return a.compareTo(b);
	}

	private String name(String table, String kod) {
		return find(table, "Kod", kod).get("Adi");
	}

	private Map<String, String> find(String table, String field, String value) {
		for (Map<String, String> row : tables.get(table))
			if (row.get(field).equals(value))
				return row;
		throw new IllegalArgumentException(table + " içinde " + field + "=" + value + " yok");
	}

	private boolean photoExists(String file) {
		for (Map<String, String> arac : araclar)
			if ((" " + arac.get("Resimler") + " ").contains(" " + file + " "))
				return true;
		return false;
	}

	/**
	 * A plain placeholder: one solid colour, picked from the file name.
	 */
	private static byte[] photo(String path) throws IOException {
		BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
		g.fillRect(0, 0, 320, 240);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void row(StringBuilder result, String tag, Map<String, String> fields) {
		result.append('<').append(tag).append('>');
		for (Map.Entry<String, String> field : fields.entrySet())
			result.append('<').append(field.getKey()).append('>').append(escape(field.getValue())).append("</").append(field.getKey()).append('>');
		result.append("</").append(tag).append('>');
	}

	private static List<Element> children(Element parent) {
		List<Element> list = new ArrayList<>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
				list.add((Element) nodes.item(i));
		return list;
	}

	private static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
