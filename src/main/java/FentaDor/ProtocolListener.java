/*
 * Declares the event callbacks, in addition to those of BaseListener, through which a protocol
 * component reports status, header lines and headers, diagnostics, progress, link entries and raw
 * data chunks to its listener.
 */
package FentaDor;

public interface ProtocolListener extends BaseListener {
   void onStatus(int server, String shellCode);

   void onHeaderLine(String error, int bitLength, String description);

   void onWarning(int lowerBound, String upperBound);

   void onCode(int subLength);

   void onError(int variableItem, String pathId);

   void onHeader(String name, String value);

   void onEntry(int state, String msg, String version);

   void onFlags(String name, boolean[] vce);

   void onInfo(String errMsg, String sqlState, String vendor, String version, String arg4, boolean executedAsProcedure);

   void onProgress(int length);

   void onLinkEntry(String environment, int length, String buffer);

   void onData(int kind, long offset, int state, byte[] data);
}
