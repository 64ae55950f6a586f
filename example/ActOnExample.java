import FentaDor.ActOnQueryReader;
import FentaDor.Query;
import FentaDor.Row;

/**
 * Queries one list of the ActOn API through ActOnQueryReader and prints its rows.
 * Arguments: the list's url, the OAuth access token.
 */
public class ActOnExample {
    public static void main(String[] args) throws Exception {
        Query query = new Query();
        query.setValue("url", args[0]);
        query.setValue("token", args[1]);
        query.setValue("requestType", "GET");
        query.setValue("tablename", "list");
        query.setValue("repeatElementXpath", "/json/data");
        query.setValue("elementxpaths", "/json/data/email");
        query.setValue("elementnames", "Email");
        new ActOnQueryReader().initialize(query);
        for (Row row : query.getRows()) {
            System.out.println(row);
        }
    }
}
