/*
 * Extends the base server component under the name "AS4Server", adds some local properties, and
 * forwards protocol events to the server object when that object is a ServerEventHandler. Headers
 * go to the base component first and then to the handler. Parts and part data go to the handler
 * first and then to the base. Status and general events go only to the handler. setRequestXml
 * loads request text through the base component.
 */
package FentaDor;

public class As4ServerDelegate extends ServerComponent {

   private boolean useWriter = true;
   private String responseFile = "";
   private boolean responseToString = false;
   private String responseHeaders = "";
   private String responseBody = "";
   private String requestFile = "";
   private boolean updateOriginalSoap = false;
   private boolean originalSoapFlag = false;

   /**
    * Stays null when the server object does not implement ServerEventHandler; each forwarding
    * method checks for that.
    */
   private ServerEventHandler delegate = null;

   public As4ServerDelegate(Object server, Object settings) {
      super("AS4Server", server, settings);
      if (server instanceof ServerEventHandler) {
         delegate = (ServerEventHandler) server;
      }
   }

   /**
    * Handles the Local Properties for the AS4 server.
    * @param item The Item Configuration for the property.
    * @return the property value when it is read, otherwise an empty string
    * @throws ComponentException
    */
   @Override
   protected String getOrSetProperty(PropertyItem item) throws ComponentException {

      // For each known property, a get returns the current value as text, and a set stores the new
      // value and falls through to return "". Names not listed here go to the base component.
      if (item.isNamed("UsePrintWriter")) {
         if (item.isGet()) return "" + this.useWriter;
         this.useWriter = item.getBoolean();
      } else if (item.isNamed("responseToFile")) {
         if (item.isGet()) return "" + this.responseFile;
         this.responseFile = item.getString();
      } else if (item.isNamed("responseToString")) {
         if (item.isGet()) return "" + this.responseToString;
         this.responseToString = item.getBoolean();
         // Setting the property to true also switches the response mode to 2; setting it to false
         // leaves the mode unchanged.
         if (this.responseToString) this.setResponseMode(2);
      } else if (item.isNamed("responseHeaders")) {
         if (item.isGet()) return "" + this.responseHeaders;
         this.responseHeaders = item.getString();
      } else if (item.isNamed("responseBody")) {
         if (item.isGet()) return "" + this.responseBody;
         this.responseBody = item.getString();
      } else if (item.isNamed("RequestFile")) {
         if (item.isGet()) return "" + this.requestFile;
         this.requestFile = item.getString();
      } else if (item.isNamed("updateOriginalSoapMessage")) {
         if (item.isGet()) return "" + this.updateOriginalSoap;
         this.updateOriginalSoap = item.getBoolean();

      } else {
         return super.getOrSetProperty(item);
      }

      return "";
   }

   /**
    * Reset all state information before processing the next request.
    */
   @Override
   protected void resetState() {
      super.resetState();

      // Runs after the base reset so that the request and response text inherited from it start
      // empty for the next request.
      this.requestText = "";
      this.responseText = "";
   }

   @Override
   public void onHeader(String name, String value) {
      // The base component sees the header before the handler does.
      super.onHeader(name, value);
      if (this.delegate != null) this.delegate.onHeader(name, value);
   }

   @Override
   public void onPart(String partId, String contentType, String charset, String compression) {
      // The handler sees each part before the base component processes it.
      if (this.delegate != null) this.delegate.onPart(partId, contentType, charset, compression);
      super.onPart(partId, contentType, charset, compression);
   }

   @Override
   public void onPartData(String partId, String contentType, String charset, byte[] data) {
      if (this.delegate != null) this.delegate.onPartData(partId, contentType, charset, data);
      super.onPartData(partId, contentType, charset, data);
   }

   @Override
   public void onStatus(int code, String message) {
      // The status is not passed to the base component.
      if (this.delegate != null) this.delegate.onStatus(code, message);
   }

   @Override
   public void onEvent(String name, String[] args, String detail, boolean[] flags) {
      if (this.delegate != null) this.delegate.onEvent(name, args, detail, flags);
   }

   public void setRequestXml(String xml) {
      loadRequest(xml);
   }
}
