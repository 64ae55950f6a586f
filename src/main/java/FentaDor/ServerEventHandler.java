package FentaDor;

/**
 * Receives the events of a server component: the request's header values and payload parts, its status
 * and other events.
 */
public interface ServerEventHandler {
   void onHeader(String name, String value);

   void onPart(String partId, String contentType, String charset, String compression);

   void onPartData(String partId, String contentType, String charset, byte[] data);

   void onStatus(int code, String message);

   void onEvent(String name, String[] args, String detail, boolean[] flags);
}
