/*
 * Sends one HTTP request described by query values and streams the response body into a streaming
 * parser that turns the listed response elements into rows. initialize checks the token, builds
 * the character decoder and calls execute. execute configures the parser and the request, runs it,
 * maps failures to provider exceptions, and finishes the parser on success. While the request
 * runs, the connector calls onData, which keeps the start of the body in responseBuffer for error
 * reporting and pushes every chunk through the decoder into writeChars, which feeds the parser.
 * setHeader passes the response content type to the parser.
 */
package FentaDor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * ActOn Query Reader implementation
 */
public class ActOnQueryReader
        implements QueryReader, CharSink, HttpEventListener {

    /**
     * Set either by onData, when decoding or parsing a chunk throws, or by execute for an error
     * that no specific rule matched; checked after the request to pick the exception to throw.
     */
    private Exception failure;
    private StreamingParser responseWriter;
    private DocumentParser faultReader;
    /**
     * Holds only the start of the response body, and only the error handling in execute reads it.
     */
    private ResponseBuffer responseBuffer = new ResponseBuffer();
    /**
     * Created in initialize before execute runs, because onData writes every body chunk into it
     * during the request; execute also reads request, so it relies on initialize having run first.
     */
    private CharStreamDecoder streamDecoder = null;
    private Query request;
    private HttpConnector connector; 
    /**
     * Cleared only when an error body contains "did not exist"; the parser is then not finished.
     */
    private boolean commitOnSuccess = true;

    /**
     * Initialize the class with the query.
     * 
     * @param request the query
     */
    @Override
    public void initialize(Query request) throws ProviderException {
        // A missing or empty token fails before any connection is made.
        String token = request.getValue("token"); 

        if (CommonUtil.isNullOrEmpty(token)) {
            String exMessage = "You must provide the OAuth access token. Refer to the help documentation to obtain the access token.";
            throw ProviderErrors.create("500", exMessage);
        }

        this.request = request;

        // The decoder writes decoded characters back to this object's writeChars, so the bytes go
        // from onData to the decoder to writeChars to the parser.
        this.streamDecoder = new CharStreamDecoder("UTF8", this);
        execute(request.getValue("url"), request.getValue("requestType"), request.getValue("repeatElementXpath"), token, request.getColumns(), request.getValue("postdata"));
    }
    
    public void execute(String url, String requestType, String repeatElement, String token, Row columns, String postdata) throws ProviderException {
        // A new parser for each execute call, so rows from an earlier call are not carried over.
        this.responseWriter = new StreamingParser(request);
        this.responseWriter.setStreamMode(true);
        this.responseWriter.setKeepRawValues(false);
        this.responseWriter.setTypeDetection(false);

        // The flag defaults to false when the column is absent, so columns are preserved unless
        // dynamictable is set.
        if (CommonUtil.toBoolean(columns.get("dynamictable"), false)) {
            this.responseWriter.setColumnMode(StreamingParser.DYNAMIC_COLUMNS);
        }
        else {
            this.responseWriter.setColumnMode(StreamingParser.PRESERVE_COLUMNS);
        }

        // Configure the HTTP request
        HttpRequestSettings httpRequest = new HttpRequestSettings(columns, ConnectionSettings.fromQuery(this.request));
        httpRequest.setStreaming(true);
        // Only the optout table sends multipart form data with the boundary taken from the query;
        // every other table sends and accepts JSON.
        if (CommonUtil.equalsIgnoreCase(request.getValue("tablename"), "optout")) {
            String boundary = request.getValue("boundary"); 
            httpRequest.setAccept( "*/*");
            httpRequest.setContentType("multipart/form-data; boundary=" + boundary);
        }
        else {
            httpRequest.setAccept( "application/json");
            httpRequest.setContentType("application/json");
        }

        
        
         httpRequest.setUrl(url);
         httpRequest.setAuthorization( "Bearer " + token);

        this.connector = new HttpConnector(httpRequest);
        // The listener must be registered before execute so that headers and body chunks reach
        // setHeader and onData.
        this.connector.setListener(this);
        // Post data is attached only for POST and PUT, compared ignoring case; other request types
        // send no body even when postdata is given.
        if (CommonUtil.equalsIgnoreCase(requestType, "POST") || CommonUtil.equalsIgnoreCase(requestType, "PUT")) {
            this.connector.setPostData(postdata);
        }

        // Each aggregate xpath is paired by index with the aggregate name at the same position,
        // and both are lowercased; aggregatenames must have at least as many entries as
        // aggregatexpaths.
        final Hashtable aggregateXpathToName = new Hashtable();
        for (int i = 0; i < request.getCount(
                "aggregatexpaths"); i++) {
            aggregateXpathToName.put(request.getValueAt("aggregatexpaths", i).toLowerCase(), request.getValueAt( "aggregatenames", i).toLowerCase());
        }

        final String subrepeatElem = request.getValue( "subrepeatElem");
        if (!CommonUtil.isNullOrEmpty(subrepeatElem)) {
            this.responseWriter.setSubRepeatElement( subrepeatElem);
        }
        this.responseWriter.setAggregates(aggregateXpathToName);
        
        // The fixed mappings come first, so an elementxpaths entry with the same path replaces one
        // of them. The loop counts elementnames and reads elementxpaths at the same index.
        Hashtable elementToColumnMap = new Hashtable();
        elementToColumnMap.put( "/json/response_metadata/next_cursor", "rows@next");     
        elementToColumnMap.put( "/json/totalCount" , "totalCount");
        elementToColumnMap.put( "/json/listId" , "listId");
        for (int i = 0; i < request.getCount( "elementnames"); i++) {     
            elementToColumnMap.put(request.getValueAt( "elementxpaths", i), request.getValueAt( "elementnames", i));
        }
     
        final List repeatElementsXpaths = new ArrayList();
            
        // A comma-separated value such as "a,b" is configured as the list [a, b]; the parts are
        // not trimmed. A value without a comma is configured as a single path.
        if (repeatElement.contains(",")) {
            final String[] repeatElements = repeatElement.split(",");
            for (final String xpath : repeatElements) {
                repeatElementsXpaths.add(xpath);
            }
            this.responseWriter.configure(elementToColumnMap, repeatElementsXpaths, true);                        
        }
        else {
            this.responseWriter.configure(elementToColumnMap, repeatElement, true);
        }
        try {
            this.connector.execute(requestType);
        }
        catch (Exception e) {
            // The checks run in this order: a 404 becomes not found unless testConnection is set,
            // a 503 keeps its status, and then the lowercased start of the body is matched against
            // known messages. Anything else is kept in failure.
            if(connector.getStatusCode() == 404 && CommonUtil.isNullOrEmpty(request.getValue("testConnection"))) {
                String errmessage = "A row with that key was not found";
                throw new NotFoundException(errmessage);
            }
            else if(connector.getStatusCode() == 503) {
                throw new HttpStatusException("503", CommonUtil.getErrorMessage(e));
            }
            else if (responseBuffer.getText().toLowerCase().contains("did not exist")) {
            	// The request then ends without an exception and without finishing the parser.
            	commitOnSuccess = false;
            }
            else if (responseBuffer.getText().toLowerCase().contains("id is invalid") || responseBuffer.getText().toLowerCase().contains("invalid message id")) {
                String errmessage = "A row with that key was not found";
                throw new NotFoundException(errmessage);
            } 
            else if (responseBuffer.getText().toLowerCase().contains("category can not be empty")) {
                String errmessage = "'{0}' column is required.";
                throw ProviderErrors.create("500", errmessage, "Category");
			}
			else {
				this.failure = e;
			}

		}
		finally {
			// The connector is closed on every path, including when one of the mapped exceptions
			// above is thrown.
			this.connector.close();
		}

		// failure can also hold an exception that onData caught while the request was running.
		if (this.failure != null) {
			if (!CommonUtil.isNullOrEmpty(responseBuffer.getText())) {
				// A JSON error body reports the exception message. Any other body is parsed as a
				// fault document, and its first row's message and description are reported. A body
				// with no fault element reports the exception message too.
				if (responseBuffer.getText().startsWith("{")) {
					throw new ProviderException("ActOn Exception", CommonUtil.getErrorMessage(failure));
				}
				this.faultReader = new DocumentParser(this.request);
				this.faultReader.configure(new Hashtable(), "/ams:fault", true);
				this.faultReader.parse(responseBuffer.getText());
				if (this.faultReader.getRows().isEmpty()) {
					throw new ProviderException("ActOn Exception", CommonUtil.getErrorMessage(failure));
				}
				final Row row = this.faultReader.getRows().get(0);
				throw new ProviderException("500", row.get("message") + " : " + row.get("description"));

			} else if (!CommonUtil.isNullOrEmpty(CommonUtil.getErrorMessage(this.failure))) {
				throw new ProviderException("ActOn Exception", CommonUtil.getErrorMessage(this.failure));
			}
		}

		// This is also reached when failure is set but there is no body and its message is empty;
		// that failure is then ignored and the parser is finished as on success.
		if (commitOnSuccess) {
			this.responseWriter.finish();
		}
	}

    /**
     * ActOnSummary
     * @return an empty summary
     */
    @Override
    public String getSummary() {
        return "";
    }


    // HttpEventListener implementation -------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onStatus(int i, String s) {
    }

    @Override
    public void onHeaderLine(String s, int i, String s2) {
    }

    @Override
    public void onWarning(int l, String s) {
    }

    @Override
    public void onCode(int l) {
    }

    @Override
    public void onError(int l, String s) {
    }

    @Override
    public void setHeader(String headerName, String headerValue) {
        // The header name is compared ignoring case, and only the content type is passed on.
        if (CommonUtil.equalsIgnoreCase(headerName, "content-type")) {
            responseWriter.setContentType(headerValue);
        }
    }

    @Override
    public void onEntry(int entryType, String property, String newValue) {
    }

    @Override
    public void onFlags(String s, boolean[] conditions) {
    }

    @Override
    public void onInfo(String info, String infoType, String infoKey, String infoHash, String infoPath, boolean verified) {

    }

    @Override
    public void onBinary(byte[] encoded, String fileNamePath, String filePath, String URL, boolean[] flags) {
    }

    @Override
    public void onText(String aText) {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onLinkEntry(String linkEntrySubject, int kind, String linkValue) {
    }

    @Override
    public void onData(int kind, long offset, int state, byte[] buf) {
        // Only chunks of kind 1 are handled; other kinds are ignored. An exception is stored in
        // failure instead of being thrown, and execute reports it after the request ends.
        if (kind == 1) {
            try {
                // The size is checked before each append, so the buffer can pass 2048 bytes by up
                // to one chunk.
                if (responseBuffer.size() < 2048) responseBuffer.append(buf);
                streamDecoder.write(buf, 0, buf.length);
            } catch (Exception ex) {
                this.failure = ex;
            }
        }
    }

    // CharSink implementation -------------------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void writeChars(char[] chars, int offset, int length) throws Exception {
        // Called by the decoder with decoded characters from each body chunk.
        responseWriter.write(chars, offset, length);
    }
}
