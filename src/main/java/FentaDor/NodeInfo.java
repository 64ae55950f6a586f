package FentaDor;

import java.net.InetAddress;
import java.util.UUID;

/**
 * The id of this machine: a name-based UUID of its host name, worked out once.
 */
public class NodeInfo {
   private static String nodeId;

   public static synchronized String getNodeId() {
      if (nodeId == null) {
         String host;
         try {
            host = InetAddress.getLocalHost().getHostName();
         } catch (Exception e) {
            host = "localhost";
         }
         nodeId = UUID.nameUUIDFromBytes(host.getBytes()).toString().toUpperCase();
      }
      return nodeId;
   }
}
