/*
 * Checks the definitions bundled for the built-in account: names are looked up ignoring case but
 * need the .rsd ending, the account is found by name ignoring case with the same definitions, and
 * an unknown account has none.
 */
package FentaDor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

public class ActonSchemasTest {
   @Test
   public void givesTheDefinitionsOfTheActOnAccount() throws Exception {
      ActonSchemas schemas = ActonSchemas.forActon();
      String campaigns = schemas.getDefinition("campaigns.rsd");
      assertTrue(campaigns.contains("title=\"Campaigns\""));
      assertEquals(campaigns, ActonSchemas.forAccount("acton").getDefinition("CAMPAIGNS.RSD"));
      assertNull(schemas.getDefinition("Campaigns"));
      assertTrue(Arrays.asList(schemas.getDefinitionNames()).contains("CAMPAIGNS.RSD"));
      // Every name that getDefinitionNames reports must also be found by hasDefinition.
      for (String name : schemas.getDefinitionNames()) assertTrue(schemas.hasDefinition(name));
   }

   @Test
   public void anUnknownAccountHasNoDefinitions() throws Exception {
      assertTrue(ActonSchemas.hasAccount("ActOn"));
      assertFalse(ActonSchemas.hasAccount("Other"));
      assertEquals(0, ActonSchemas.forAccount("Other").getDefinitionNames().length);
   }
}
