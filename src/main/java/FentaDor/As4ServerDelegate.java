package FentaDor;

/**
 * Adds local properties to the base component and forwards events to the server when it implements
 * ServerEventHandler.
 */
public class As4ServerDelegate extends ServerComponent {

   private boolean useWriter = true;
   private String responseFile = "";
   private boolean responseToString = false;
   private String responseHeaders = "";
   private String responseBody = "";
   private String requestFile = "";
   private boolean updateOriginalSoap = false;
   private boolean originalSoapFlag = false;

   private ServerEventHandler delegate = null;

   public As4ServerDelegate(Object server, Object cs) {
      super("AS4Server", server, cs);
      if (server instanceof ServerEventHandler) {
         delegate = (ServerEventHandler) server;
      }
   }

   /**
    * Handles the Local Properties for the AS4 server.
    * @param itemVCE The Item Configuration for the property.
    * @return the property value when it is read, otherwise an empty string
    * @throws ComponentException
    */
   @Override
   protected String getOrSetProperty(PropertyItem itemVCE) throws ComponentException {

      // Each known property is returned as text on a read and stored on a write, where the method
      // returns an empty string. Unknown names go to the base class.
      if (itemVCE.isNamed("UsePrintWriter")) {
         if (itemVCE.isGet()) return "" + this.useWriter;
         this.useWriter = itemVCE.getBoolean();
      } else if (itemVCE.isNamed("responseToFile")) {
         if (itemVCE.isGet()) return "" + this.responseFile;
         this.responseFile = itemVCE.getString();
      } else if (itemVCE.isNamed("responseToString")) {
         if (itemVCE.isGet()) return "" + this.responseToString;
         this.responseToString = itemVCE.getBoolean();
         // Switches the response mode to 2 only when set to true. Setting it to false leaves the
         // mode as it was.
         if (this.responseToString) this.setResponseMode(2);
      } else if (itemVCE.isNamed("responseHeaders")) {
         if (itemVCE.isGet()) return "" + this.responseHeaders;
         this.responseHeaders = itemVCE.getString();
      } else if (itemVCE.isNamed("responseBody")) {
         if (itemVCE.isGet()) return "" + this.responseBody;
         this.responseBody = itemVCE.getString();
      } else if (itemVCE.isNamed("RequestFile")) {
         if (itemVCE.isGet()) return "" + this.requestFile;
         this.requestFile = itemVCE.getString();
      } else if (itemVCE.isNamed("updateOriginalSoapMessage")) {
         if (itemVCE.isGet()) return "" + this.updateOriginalSoap;
         this.updateOriginalSoap = itemVCE.getBoolean();

      } else {
         return super.getOrSetProperty(itemVCE);
      }

      return "";
   }

   /**
    * Reset all state information before processing the next request.
    */
   @Override
   protected void resetState() {
      super.resetState();

      // Cleared after the base reset, so no text from the previous request remains.
      this.requestText = "";
      this.responseText = "";
   }

   @Override
   public void onHeader(String s, String s2) {
      // For headers the base class runs before the delegate. Parts and part data go to the
      // delegate first.
      super.onHeader(s, s2);
      if (this.delegate != null) this.delegate.onHeader(s, s2);
   }

   @Override
   public void onPart(String s, String s2, String s3, String s4) {
      if (this.delegate != null) this.delegate.onPart(s, s2, s3, s4);
      super.onPart(s, s2, s3, s4);
   }

   @Override
   public void onPartData(String s, String s2, String s3, byte[] buffer) {
      if (this.delegate != null) this.delegate.onPartData(s, s2, s3, buffer);
      super.onPartData(s, s2, s3, buffer);
   }

   @Override
   public void onStatus(int i, String s) {
      // Status and events go only to the delegate and are dropped when there is none.
      if (this.delegate != null) this.delegate.onStatus(i, s);
   }

   @Override
   public void onEvent(String s, String[] strings, String s2, boolean[] start) {
      if (this.delegate != null) this.delegate.onEvent(s, strings, s2, start);
   }

   public void setRequestXml(String myxml) {
      loadRequest(myxml);
   }
}
