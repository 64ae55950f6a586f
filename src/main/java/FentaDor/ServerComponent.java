package FentaDor;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Base of the server components: holds the request and response text and the response mode, reads an AS4
 * request (a SOAP 1.2 envelope with an ebMS 3 Messaging header) and reports it through the event methods,
 * which do nothing here and which subclasses override.
 */
public class ServerComponent {
   static final String SOAP12_NS = "http://www.w3.org/2003/05/soap-envelope";
   static final String EBMS_NS = "http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/";

   protected String requestText = "";
   protected String responseText = "";
   private final String name;
   // 0: the response goes to a print writer, 1: to a file, 2: to a string.
   private int responseMode = 0;

   /**
    * @param name the component's name
    * @param server the owning server object, to which subclasses hand events
    * @param settings the owner's settings object; the base does not use it
    */
   public ServerComponent(String name, Object server, Object settings) {
      this.name = name;
   }

   /**
    * The one way a caller reads (the value is returned) or sets (an empty string is returned) a property.
    */
   public String property(PropertyItem item) throws ComponentException {
      return getOrSetProperty(item);
   }

   /**
    * Handles the properties the base holds (ResponseMode) and refuses any other name.
    */
   protected String getOrSetProperty(PropertyItem item) throws ComponentException {
      if (!item.isNamed("ResponseMode")) throw new ComponentException("Unknown property of " + name);
      if (item.isGet()) return "" + responseMode;
      setResponseMode(Integer.parseInt(item.getString().trim()));
      return "";
   }

   protected void setResponseMode(int mode) {
      this.responseMode = mode;
   }

   /**
    * Clears the state of the last request.
    */
   protected void resetState() {
      requestText = null;
      responseText = null;
   }

   public void onHeader(String name, String value) {
   }

   public void onPart(String partId, String contentType, String charset, String compression) {
   }

   public void onPartData(String partId, String contentType, String charset, byte[] data) {
   }

   public void onStatus(int code, String message) {
   }

   public void onEvent(String name, String[] args, String detail, boolean[] flags) {
   }

   /**
    * Takes the request as the one to process: reports each attribute (path@name) and text value (path) under
    * its Messaging header through onHeader, the path being the local names below Messaging, then each
    * PartInfo through onPart and, when its payload is in the SOAP body (no href or #id), the payload
    * through onPartData. An unreadable request is reported through onStatus with 400.
    */
   protected void loadRequest(String xml) {
      resetState();
      requestText = xml;
      try {
         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
         factory.setNamespaceAware(true);
         Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
         Element root = doc.getDocumentElement();
         NodeList found = doc.getElementsByTagNameNS(EBMS_NS, "Messaging");
         if (!SOAP12_NS.equals(root.getNamespaceURI()) || !"Envelope".equals(root.getLocalName()) || found.getLength() == 0) {
            throw new ComponentException("no ebMS 3 Messaging header in a SOAP 1.2 envelope");
         }
         Element messaging = (Element) found.item(0);
         reportHeaders(messaging, "");
         NodeList bodies = root.getElementsByTagNameNS(SOAP12_NS, "Body");
         Element body = bodies.getLength() == 0 ? null : (Element) bodies.item(0);
         NodeList parts = messaging.getElementsByTagNameNS(EBMS_NS, "PartInfo");
         for (int i = 0; i < parts.getLength(); i++) reportPart((Element) parts.item(i), body);
      } catch (Exception e) {
         onStatus(400, "Unreadable request: " + CommonUtil.getErrorMessage(e));
      }
   }

   private void reportHeaders(Element parent, String path) {
      for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
         if (n.getNodeType() != Node.ELEMENT_NODE) continue;
         String p = path + n.getLocalName();
         NamedNodeMap attrs = n.getAttributes();
         for (int i = 0; i < attrs.getLength(); i++) {
            Node a = attrs.item(i);
            if (!XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(a.getNamespaceURI())) onHeader(p + "@" + a.getLocalName(), a.getNodeValue());
         }
         if (((Element) n).getElementsByTagName("*").getLength() == 0) onHeader(p, n.getTextContent().trim());
         else reportHeaders((Element) n, p + "/");
      }
   }

   private void reportPart(Element info, Element body) throws Exception {
      String href = info.getAttribute("href");
      Map<String, String> props = new HashMap<String, String>();
      NodeList list = info.getElementsByTagNameNS(EBMS_NS, "Property");
      for (int i = 0; i < list.getLength(); i++) {
         Element p = (Element) list.item(i);
         props.put(p.getAttribute("name"), p.getTextContent().trim());
      }
      String type = orEmpty(props.get("MimeType")), charset = orEmpty(props.get("CharacterSet"));
      onPart(href, type, charset, orEmpty(props.get("CompressionType")));
      Element payload = findPayload(body, href);
      if (payload == null) return;
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      StringWriter out = new StringWriter();
      t.transform(new DOMSource(payload), new StreamResult(out));
      onPartData(href, type, charset, out.toString().getBytes(charset.isEmpty() ? "UTF-8" : charset));
   }

   /** The body element a PartInfo href names: the first one for no href, the one with that id for #id. */
   private static Element findPayload(Element body, String href) {
      if (body == null || !(href.isEmpty() || href.startsWith("#"))) return null;
      NodeList all = body.getElementsByTagName("*");
      for (int i = 0; i < all.getLength(); i++) {
         Element e = (Element) all.item(i);
         if (href.isEmpty()) return e;
         NamedNodeMap attrs = e.getAttributes();
         for (int j = 0; j < attrs.getLength(); j++) {
            Node a = attrs.item(j);
            if ("id".equalsIgnoreCase(a.getLocalName()) && href.substring(1).equals(a.getNodeValue())) return e;
         }
      }
      return null;
   }

   private static String orEmpty(String s) {
      return s == null ? "" : s;
   }
}
