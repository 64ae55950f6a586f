/*
 * Tests the server delegate's own properties, and how setRequestXml turns a SOAP envelope into
 * handler callbacks. Recorder writes each callback as one line, so that a whole sequence, in its
 * order, can be compared at once. REQUEST carries a Messaging header with a message id, a party
 * and two PartInfo entries; the first refers to the body element by its id p1, and the second to
 * an attachment that is not sent. The delegate forwards events only when its server object
 * implements ServerEventHandler.
 */
package FentaDor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

public class As4ServerDelegateTest {
   /**
    * The body text holds a non-ASCII character, so that the data check also covers the UTF-8
    * encoding of part data.
    */
   static final String REQUEST = "<S:Envelope xmlns:S='http://www.w3.org/2003/05/soap-envelope'"
      + " xmlns:eb='http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/'><S:Header>"
      + "<eb:Messaging S:mustUnderstand='true'><eb:UserMessage><eb:MessageInfo><eb:MessageId>m1@x</eb:MessageId>"
      + "</eb:MessageInfo><eb:PartyInfo><eb:From><eb:PartyId type='t'>A</eb:PartyId></eb:From></eb:PartyInfo>"
      + "<eb:PayloadInfo><eb:PartInfo href='#p1'><eb:PartProperties><eb:Property name='MimeType'>application/xml"
      + "</eb:Property><eb:Property name='CharacterSet'>UTF-8</eb:Property></eb:PartProperties></eb:PartInfo>"
      + "<eb:PartInfo href='cid:att'/></eb:PayloadInfo></eb:UserMessage></eb:Messaging></S:Header>"
      + "<S:Body><o:Order xmlns:o='urn:o' id='p1'>caf\u00e9</o:Order></S:Body></S:Envelope>";

   /** Records every event it receives, one line each. */
   static class Recorder implements ServerEventHandler {
      final List<String> calls = new ArrayList<String>();
      public void onHeader(String n, String v) { calls.add("header " + n + "=" + v); }
      public void onPart(String id, String t, String c, String z) { calls.add("part " + id + "," + t + "," + c + "," + z); }
      public void onPartData(String id, String t, String c, byte[] d) { calls.add("data " + id + " " + new String(d, java.nio.charset.StandardCharsets.UTF_8)); }
      public void onStatus(int code, String m) { calls.add("status " + code); }
      public void onEvent(String n, String[] a, String d, boolean[] f) { calls.add("event " + n + Arrays.toString(a) + d); }
   }

   static String prop(ServerComponent c, String name) throws ComponentException {
      // A PropertyItem with only a name reads a property; with a value it sets one.
      return c.property(new PropertyItem(name));
   }

   @Test
   public void setsAndReadsBackItsLocalProperties() throws Exception {
      As4ServerDelegate d = new As4ServerDelegate(new Object(), null);
      String[][] values = { { "UsePrintWriter", "false" }, { "responseToFile", "out.xml" }, { "responseHeaders", "H: 1" },
         { "responseBody", "<ok/>" }, { "RequestFile", "in.xml" }, { "updateOriginalSoapMessage", "true" } };
      // Setting a property returns empty text, and reading it back by its upper-case name gives
      // the value, so names are matched ignoring case.
      for (String[] v : values) {
         assertEquals("", d.property(new PropertyItem(v[0], v[1])));
         assertEquals(v[1], prop(d, v[0].toUpperCase()));
      }
      // ResponseMode starts at 0, stays 0 when responseToString is false, and becomes 2 when it is
      // true.
      assertEquals("0", prop(d, "ResponseMode"));
      d.property(new PropertyItem("responseToString", "false"));
      assertEquals("0", prop(d, "ResponseMode"));
      d.property(new PropertyItem("responseToString", "true"));
      assertEquals("true", prop(d, "responseToString"));
      assertEquals("2", prop(d, "ResponseMode"));
   }

   @Test
   public void forwardsTheRequestAndItsEventsToTheHandler() {
      Recorder r = new Recorder();
      As4ServerDelegate d = new As4ServerDelegate(r, null);
      d.setRequestXml(REQUEST);
      d.onStatus(200, "ok");
      d.onEvent("Log", new String[] { "a" }, "b", new boolean[1]);
      // Header elements below UserMessage are named by their path, and attributes get @name; only
      // leaf elements report text, so the empty second PartInfo gives "PartInfo=". Each PartInfo
      // then gives a part event with its id, MIME type and character set. Only the body part gets
      // data, written out again with double quotes; status and event pass through afterwards.
      assertEquals(Arrays.asList("header UserMessage/MessageInfo/MessageId=m1@x",
         "header UserMessage/PartyInfo/From/PartyId@type=t", "header UserMessage/PartyInfo/From/PartyId=A",
         "header UserMessage/PayloadInfo/PartInfo@href=#p1",
         "header UserMessage/PayloadInfo/PartInfo/PartProperties/Property@name=MimeType",
         "header UserMessage/PayloadInfo/PartInfo/PartProperties/Property=application/xml",
         "header UserMessage/PayloadInfo/PartInfo/PartProperties/Property@name=CharacterSet",
         "header UserMessage/PayloadInfo/PartInfo/PartProperties/Property=UTF-8",
         "header UserMessage/PayloadInfo/PartInfo@href=cid:att", "header UserMessage/PayloadInfo/PartInfo=",
         "part #p1,application/xml,UTF-8,", "data #p1 <o:Order xmlns:o=\"urn:o\" id=\"p1\">caf\u00e9</o:Order>",
         "part cid:att,,,", "status 200", "event Log[a]b"), r.calls);
      assertEquals(REQUEST, d.requestText);
   }

   @Test
   public void anUnknownPropertyIsRefusedByTheBase() {
      As4ServerDelegate d = new As4ServerDelegate(new Object(), null);
      // Unknown names go to the base class, which refuses both reading and setting them.
      assertThrows(ComponentException.class, () -> prop(d, "NoSuchProperty"));
      assertThrows(ComponentException.class, () -> d.property(new PropertyItem("NoSuchProperty", "1")));
   }

   @Test
   public void requestBranches() {
      // A server that is not a handler receives nothing, and nothing fails.
      As4ServerDelegate plain = new As4ServerDelegate(new Object(), null);
      plain.setRequestXml(REQUEST);
      // With no handler, even text that cannot be parsed is dropped without an exception.
      plain.setRequestXml("<broken");
      plain.onEvent("Log", null, null, null);

      // An unreadable request, or one that is no AS4 request, is reported through onStatus only.
      Recorder r = new Recorder();
      As4ServerDelegate d = new As4ServerDelegate(r, null);
      d.setRequestXml("<broken");
      d.setRequestXml("<S:Envelope xmlns:S='http://www.w3.org/2003/05/soap-envelope'><S:Body/></S:Envelope>");
      // Broken XML and an envelope without a Messaging header each give only onStatus with 400.
      assertEquals(Arrays.asList("status 400", "status 400"), r.calls);

      // A new request and resetState leave no text of the last request.
      d.responseText = "answer";
      d.setRequestXml(REQUEST);
      assertEquals(REQUEST, d.requestText);
      // A new request clears the response text of the previous one.
      assertEquals("", d.responseText);
      d.resetState();
      assertEquals("", d.requestText);
      assertEquals("", d.responseText);
   }
}
