/*
 * Builds, once when the class is initialized, an in-memory registry of XML script definitions,
 * keyed first by account name and then by file name, and hands lookups on it to callers. The
 * static block fills one inner map for the single registered account. Table definitions go under
 * names ending in .rsd and procedures under names ending in .rsb, each stored as one concatenated
 * string. Callers get an instance from forActon or forAccount, which attach that shared inner map
 * to a new object. getDefinition, hasDefinition and getDefinitionNames then answer against that
 * map. Account names and definition names are uppercased both when stored and when looked up, so
 * matching ignores case.
 */
package FentaDor;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Holds the definitions map of one account. Instances come only from the static factories. An
 * account name that is not registered yields an instance with an empty map rather than null, so
 * lookups on it return null or an empty name list instead of throwing.
 */
public class ActonSchemas
{
	/**
	 * Maps an uppercased account name to an inner map from an uppercased file name, such as
	 * CAMPAIGNS.RSD, to that definition's XML text. The static block fills it once, and no shown
	 * method writes to it afterwards. Being a Hashtable, it accepts no null key or value.
	 */
	private static Hashtable<String,Hashtable<String,String>> schemasByAccount = new Hashtable<String,Hashtable<String,String>>();
	
	/**
	 * Runs once, when the class is first initialized and before any factory method can read
	 * schemasByAccount, so every instance sees the fully populated registry. The order of the puts
	 * does not matter because all keys differ. A repeated key would silently replace the earlier
	 * text, since Hashtable.put overwrites.
	 */
	static
	{
		// The inner map is registered in the outer map before it is filled. This works because the
		// outer map holds a reference to the same object, so every later put into actonSchemas is
		// visible through schemasByAccount.
		Hashtable<String,String> actonSchemas = new Hashtable<String,String>();
		// The account key is stored uppercased. forAccount and hasAccount uppercase their argument
		// the same way, so any casing of the registered name, lower or mixed, finds this entry.
		schemasByAccount.put("ActOn".toUpperCase(), actonSchemas);
		
		// key is reassigned from tableName before each put, so each definition is stored under its
		// own uppercased file name.
		String key = null;
		//Core Tables
		
		String tableName = "Campaigns.rsd";
		// The stored key keeps the file extension. getDefinition("campaigns.rsd") finds this entry
		// through CAMPAIGNS.RSD, while getDefinition("Campaigns") returns null.
		key = tableName.toUpperCase();
		// Each table definition has two parts. The rsb:info block declares the columns as attr
		// elements with a name, an xs:type, optional key and other:* hints, and a description.
		// Below it, a GET block calls actonadoSelect with output out and pushes that item. Here Id
		// is both the key and a path parameter, and Created and Modified carry other:fieldname, so
		// they take their values from response fields with different names. The spaces between the
		// concatenated fragments only pad between tags.
		String table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">     " +
						"<rsb:info title=\"Campaigns\" description=\"Query the available campaigns ActOn.\">         " + 
						"<attr   name=\"Id\"            xs:type=\"string\"     key=\"true\"   other:pathparameter=\"true\"   desc=\"The Id of the campaign.\"                                                           />         " + 
						"<attr   name=\"Name\"          xs:type=\"string\"                                               desc=\"The name of the campaign.\"                                                         />         " + 
						"<attr   name=\"Created\"       xs:type=\"datetime\"                                             desc=\"When the campaign was created.\"         other:fieldname=\"creationTimestampEpoch\"   />         " + 
						"<attr   name=\"AssetIds\"      xs:type=\"string\"                                               desc=\"Asset ids of the campaigns.\"                                                       />         " + 
						"<attr   name=\"Description\"   xs:type=\"string\"                                               desc=\"Description of the campaign.\"                                                      />         " + 
						"<attr   name=\"Modified\"      xs:type=\"datetime\"                                             desc=\"When the campaign was last modified.\"   other:fieldname=\"modifiedTimestampEpoch\"   />         " + 
						"<attr   name=\"Urls\"          xs:type=\"string\"                                               desc=\"Urls related to the campaign.\"                                                     />         " + 
						"<!-- Pseudo Columns -->     " + 
						"</rsb:info>     " + 
						"<rsb:script method=\"GET\">         " + 
						"<rsb:call op=\"actonadoSelect\" output=\"out\">             " +
						"<rsb:push item=\"out\" />         " + 
						"</rsb:call>     " + 
						"</rsb:script> " + 
						"</rsb:script>";
		// Stores the finished text under CAMPAIGNS.RSD in the account's inner map.
		actonSchemas.put(key, table);
		
		tableName = "Categories.rsd";
		key = tableName.toUpperCase();
		// Has the same shape as Campaigns but no other:fieldname hints and no rsb:set line, so
		// each column is declared only by its own name.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">     " + 
				"<rsb:info title=\"Categories\" description=\"Query the available categories of subscription in ActOn.\">         " + 
				"<attr   name=\"Id\"            xs:type=\"string\"   key=\"true\"   desc=\"The Id of the category.\"        />         " + 
				"<attr   name=\"Name\"          xs:type=\"string\"                desc=\"The name of the category.\"      />         " + 
				"<attr   name=\"Description\"   xs:type=\"string\"                desc=\"Description of the category.\"   />         " + 
				"<attr   name=\"HeaderId\"      xs:type=\"string\"                desc=\"Header id.\"                     />         " + 
				"<attr   name=\"HeaderName\"    xs:type=\"string\"                desc=\"Header name.\"                   />         " + 
				"<!-- Pseudo Columns -->     " + 
				"</rsb:info>     " + 
				"<rsb:script method=\"GET\">         " + 
				"<rsb:call op=\"actonadoSelect\" output=\"out\">             " +
				"<rsb:push item=\"out\" />         " + 
				"</rsb:call>     " + 
				"</rsb:script> " + 
				"</rsb:script>";
		// Stores the text under CATEGORIES.RSD.
		actonSchemas.put(key, table);
		
		tableName = "DrilldownReports.rsd";
		key = tableName.toUpperCase();
		// MessageId and Drilldown are both path parameters and both marked other:mirrortooutput.
		// Drilldown also lists its allowed values. The rsb:set of repeatelementxpath to
		// /json/result names the repeating element for this table. Campaigns and Categories
		// declare no such setting.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">     " +
				"<rsb:info title=\"DrilldownReports\" description=\"Query detailed reports about messages in ActOn.\">         " + 
				"<attr   name=\"MessageId\"   xs:type=\"string\"     other:mirrortooutput=\"true\"   other:pathparameter=\"true\"   desc=\"The id of the message.\"                                                                                         />         " + 
				"<attr   name=\"Drilldown\"   xs:type=\"string\"     other:mirrortooutput=\"true\"   other:pathparameter=\"true\"   desc=\"Type of message.\"                          values=\"SENT, SUPPRESSED, OPENED, CLICKED, BOUNCED, OPT_OUT, SPAM\"   />         " + 
				"<attr   name=\"Email\"       xs:type=\"string\"                                                                desc=\"The receiver email.\"                                                                                            />         " + 
				"<attr   name=\"Name\"        xs:type=\"string\"                                                                desc=\"Name of the receiver.\"                                                                                          />         " + 
				"<attr   name=\"ListId\"      xs:type=\"string\"                                                                desc=\"Id of the list the receiver belongs to.\"                                                                        />         " + 
				"<attr   name=\"RecId\"       xs:type=\"string\"                                                                desc=\"The id of the receiver.\"                                                                                        />         " + 
				"<attr   name=\"Timestamp\"   xs:type=\"datetime\"                                                              desc=\"When the message was sent.\"                                                                                     />         " + 
				"<!-- Pseudo Columns -->     " + 
				"</rsb:info>     " + 
				"<rsb:set attr=\"repeatelementxpath\" value=\"/json/result\" />     " +
				"<rsb:script method=\"GET\">         " + 
				"<rsb:call op=\"actonadoSelect\" output=\"out\">             " +
				"<rsb:push item=\"out\" />         " + 
				"</rsb:call>     " + 
				"</rsb:script> " + 
				"</rsb:script>";
		// Stores the text under DRILLDOWNREPORTS.RSD.
		actonSchemas.put(key, table);
		
		tableName = "Hardbounce.rsd";
		key = tableName.toUpperCase();
		// Every column here is readonly and names its source through other:internalname rather
		// than other:fieldname. The definition declares only a GET block, so it offers no insert,
		// update or delete. Spamcomplaint repeats this column set exactly.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">   " +
				"<rsb:info title=\"Hardbounce\" description=\"Query records of a Hardbounce list.\" >    " +
				"<attr name=\"Email\"        xs:type=\"string\"    readonly=\"true\"           other:internalname=\"email\"          desc=\"Email of the user.\"/>    " +
				"<attr name=\"Origin\"       xs:type=\"string\"    readonly=\"true\"           other:internalname=\"origin\"         desc=\"Origin.\"/>    " +
				"<attr name=\"Timestamp\"    xs:type=\"timestamp\" readonly=\"true\"           other:internalname=\"timestamp\"      desc=\"When the user joined the list.\"/>   " +
				"</rsb:info>  " +
				"<rsb:set attr=\"repeatelementxpath\" value=\"/json/result\" />     " + 
				"<rsb:script method=\"GET\">         " + 
				"<rsb:call op=\"actonadoSelect\" output=\"out\">             " +
				"<rsb:push item=\"out\" />         " + 
				"</rsb:call>     " + 
				"</rsb:script> " + 
				"</rsb:script>";
		// Stores the text under HARDBOUNCE.RSD.
		actonSchemas.put(key, table);
		
		tableName = "Images.rsd";
		key = tableName.toUpperCase();
		// Most columns read entries_-prefixed fields. FolderName reads the plain name field and
		// carries other:filtername foldernames. The rsb:set here targets subrepeatelem with
		// /json/entries, not repeatelementxpath. The Type pseudo column is an input rather than an
		// attr and is marked other:filterable.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">     " +
				"<rsb:info title=\"Images\" description=\"Query the available images on your ActOn account.\">         " + 
				"<attr   name=\"Id\"             xs:type=\"string\"     key=\"true\"   other:fieldname=\"entries_id\"              desc=\"Id of the image.\"                                                                                                                      />         " + 
				"<attr   name=\"FolderName\"     xs:type=\"string\"                  other:fieldname=\"name\"                    desc=\"Name of the folder that contains the image.\"                                                          other:filtername=\"foldernames\"   />         " + 
				"<attr   name=\"Name\"           xs:type=\"string\"                  other:fieldname=\"entries_name\"            desc=\"Name of the image.\"                                                                                                                    />         " + 
				"<attr   name=\"CreationTime\"   xs:type=\"datetime\"                other:fieldname=\"entries_creation_time\"   desc=\"When the image was created.\"                                                                                                           />         " + 
				"<attr   name=\"LastModified\"   xs:type=\"datetime\"                other:fieldname=\"entries_last_modified\"   desc=\"When the image was last modified.\"                                                                                                     />         " + 
				"<attr   name=\"ImageUrl\"       xs:type=\"string\"                  other:fieldname=\"entries_url\"             desc=\"Link to the image.\"                                                                                                                    />         " + 
				"<attr   name=\"ThumbUrl\"       xs:type=\"string\"                  other:fieldname=\"entries_thumb\"           desc=\"Link to the image.\"                                                                                                                    />         " + 
				"<attr   name=\"Size\"           xs:type=\"int\"                     other:fieldname=\"entries_size\"            desc=\"Size of the image.\"                                                                                                                    />         " + 
				"<!-- Pseudo Columns -->         " + 
				"<input  name=\"Type\"                                             other:fieldname=\"type\"                    desc=\"Identifier for the next page of results. Do not set this value manually.\"   other:filterable=\"true\"                                    />     " + 
				"</rsb:info>     " + 
				"<rsb:set attr=\"subrepeatelem\" value=\"/json/entries\" />     " + 
				"<rsb:script method=\"GET\">         " + 
				"<rsb:call op=\"actonadoSelect\" output=\"out\">             " +
				"<rsb:push item=\"out\" />         " + 
				"</rsb:call>     " + 
				"</rsb:script> " + 
				"</rsb:script>";
		// Stores the text under IMAGES.RSD.
		actonSchemas.put(key, table);
		
		tableName = "Media.rsd";
		key = tableName.toUpperCase();
		// Uses the same column mapping and subrepeatelem setting as Images, with a single Url
		// column in place of ImageUrl and ThumbUrl. It has neither a Type input nor a filtername,
		// so an edit to Images does not carry over here.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">     " +
				"<rsb:info title=\"Media\" description=\"Query the available media on your ActOn account.\">         " + 
				"<attr   name=\"Id\"             xs:type=\"string\"     key=\"true\"   other:fieldname=\"entries_id\"              desc=\"Id of the image.\"                              />         " + 
				"<attr   name=\"FolderName\"     xs:type=\"string\"                  other:fieldname=\"name\"                    desc=\"Name of the folder that contains the image.\"   />         " + 
				"<attr   name=\"Name\"           xs:type=\"string\"                  other:fieldname=\"entries_name\"            desc=\"Name of the image.\"                            />         " + 
				"<attr   name=\"CreationTime\"   xs:type=\"datetime\"                other:fieldname=\"entries_creation_time\"   desc=\"When the image was created.\"                   />         " + 
				"<attr   name=\"LastModified\"   xs:type=\"datetime\"                other:fieldname=\"entries_last_modified\"   desc=\"When the image was last modified.\"             />         " + 
				"<attr   name=\"Url\"            xs:type=\"string\"                  other:fieldname=\"entries_url\"             desc=\"Link to the media.\"                            />         " + 
				"<attr   name=\"Size\"           xs:type=\"int\"                     other:fieldname=\"entries_size\"            desc=\"Size of the image.\"                            />         " + 
				"<!-- Pseudo Columns -->     " + 
				"</rsb:info>     " + 
				"<rsb:set attr=\"subrepeatelem\" value=\"/json/entries\" />     " + 
				"<rsb:script method=\"GET\">         " + 
				"<rsb:call op=\"actonadoSelect\" output=\"out\">             " +
				"<rsb:push item=\"out\" />         " + 
				"</rsb:call>     " + 
				"</rsb:script> " + 
				"</rsb:script>";
		// Stores the text under MEDIA.RSD.
		actonSchemas.put(key, table);
		
		tableName = "Messages.rsd";
		key = tableName.toUpperCase();
		// Id reads msg_id and FolderName reads folder_name. The Type input lists six allowed
		// values for filtering. The repeating element is /json/msgresult, not the /json/result
		// used by several other tables, so the two paths must not be swapped when copying
		// definitions.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">     " +
				"<rsb:info title=\"Messages\" description=\"Query the available messages in ActOn.\">         " + 
				"<attr   name=\"Id\"           xs:type=\"string\"     key=\"true\"   other:fieldname=\"msg_id\"        desc=\"The Id of the message.\"                                                                                                     />         " + 
				"<attr   name=\"Timestamp\"    xs:type=\"datetime\"                                                desc=\"When the message has been sent.\"                                                                                            />         " + 
				"<attr   name=\"Title\"        xs:type=\"string\"                                                  desc=\"Title of the message.\"                                                                                                      />         " + 
				"<attr   name=\"FolderName\"   xs:type=\"string\"                  other:fieldname=\"folder_name\"   desc=\"The folder where the message is contained.\"                                                                                 />         " + 
				"<!-- Pseudo Columns -->         " + 
				"<input  name=\"Type\"                                                                           desc=\"Used as a filter to retrieve different types of messages.\"   values=\"SENT, DRAFT, TEMPLATE, TRIGGERED, FAILED, SCHEDULED\"   />     " + 
				"</rsb:info>     " + 
				"<rsb:set attr=\"repeatelementxpath\" value=\"/json/msgresult\" />     " + 
				"<rsb:script method=\"GET\">         " + 
				"<rsb:call op=\"actonadoSelect\" output=\"out\">             " +
				"<rsb:push item=\"out\" />         " + 
				"</rsb:call>     " + 
				"</rsb:script> " + 
				"</rsb:script>";
		// Stores the text under OPTOUT.RSD.
		actonSchemas.put(key, table);
		
		tableName = "Optout.rsd";
		key = tableName.toUpperCase();
		// Shares its columns with Hardbounce and Spamcomplaint but also declares POST, MERGE and
		// DELETE blocks, calling actonadoInsert, actonadoUpdate and actonadoDelete. Email is its
		// only column with readonly false, and it is marked both other:upsertrequired and
		// other:deleterequired. Origin and Timestamp stay readonly.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">   " +
				"<rsb:info title=\"Optout\" description=\"Upsert, delete and query records of a Optout list.\" >    " +
				"<attr name=\"Email\"        xs:type=\"string\"    readonly=\"false\"          other:internalname=\"email\"      other:upsertrequired=\"true\"  other:deleterequired=\"true\"  desc=\"Email of the user.\"/>    " +
				"<attr name=\"Origin\"       xs:type=\"string\"    readonly=\"true\"           other:internalname=\"origin\"                                                               desc=\"Origin.\"/>    " +
				"<attr name=\"Timestamp\"    xs:type=\"timestamp\" readonly=\"true\"           other:internalname=\"timestamp\"                                                            desc=\"When the user joined the list.\"/>       " +
				"</rsb:info>  " +
				"<rsb:set attr=\"repeatelementxpath\" value=\"/json/result\" />     " + 
				"<rsb:script method=\"GET\">         " + 
				"<rsb:call op=\"actonadoSelect\" output=\"out\">             " +
				"<rsb:push item=\"out\" />         " + 
				"</rsb:call>     " + 
				"</rsb:script>      " + 
				"<rsb:script method=\"POST\">         " + 
				"<rsb:call op=\"actonadoInsert\" output=\"out\">             " +
				"<rsb:push item=\"out\" />         " + 
				"</rsb:call>     " + 
				"</rsb:script>   "+
				"<rsb:script method=\"MERGE\">       " + 
				"<rsb:call op=\"actonadoUpdate\" output=\"out\">             " +
				"<rsb:push item=\"out\" />         " + 
				"</rsb:call>     " + 
				"</rsb:script>      " + 
				"<rsb:script method=\"DELETE\">         " + 
				"<rsb:call op=\"actonadoDelete\" output=\"out\">             " +
				"<rsb:push item=\"out\" />         " + 
				"</rsb:call>     " + 
				"</rsb:script>" + 
				"</rsb:script>";
		// Stores the text under OPTOUT.RSD's neighbour key, OPTOUT.RSD being this entry's own
		// uppercased name.
		actonSchemas.put(key, table);
		
		tableName = "OtherLists.rsd";
		key = tableName.toUpperCase();
		// Type is a path parameter, mirrored to output, with values HARDBOUNCE, SPAMCOMPLAINT and
		// OPTOUT. These match the three list kinds that the Hardbounce, Spamcomplaint and Optout
		// definitions each cover alone. CreatedBefore and CreatedAfter are input-only pseudo
		// columns with no xs:type. Origin carries no description.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">     " +
				"<rsb:info title=\"OtherLists\" description=\"Query the hardbounce, spam complaint and optout lists on ActOn. This view has been deprecated.\">         " + 
				"<attr   name=\"Email\"           xs:type=\"string\"     desc=\"Email of the user.\"                                                                                                                                                         />         " + 
				"<attr   name=\"Timestamp\"       xs:type=\"datetime\"   desc=\"When the user joined the list.\"                                                                                                                                             />         " + 
				"<attr   name=\"Origin\"          xs:type=\"string\"                                                                                                                                                                                       />         " + 
				"<attr   name=\"Type\"            xs:type=\"string\"     desc=\"The type of list.\"                                                  values=\"HARDBOUNCE, SPAMCOMPLAINT, OPTOUT\"   other:pathparameter=\"true\"   other:mirrortooutput=\"true\"   />         " + 
				"<!-- Pseudo Columns -->         " + 
				"<input  name=\"CreatedBefore\"                        desc=\"Only records created before the supplied value will be returned.\"                                                                                                           />         " + 
				"<input  name=\"CreatedAfter\"                         desc=\"Only records created after the supplied value will be returned.\"                                                                                                            />     " + 
				"</rsb:info>     " + 
				"<rsb:set attr=\"repeatelementxpath\" value=\"/json/result\" />     " + 
				"<rsb:script method=\"GET\">         " + 
				"<rsb:call op=\"actonadoSelect\" output=\"out\">             " +
				"<rsb:push item=\"out\" />         " + 
				"</rsb:call>     " + 
				"</rsb:script> " + 
				"</rsb:script>";
		// Stores the text under OTHERLISTS.RSD.
		actonSchemas.put(key, table);
		
		tableName = "Programs.rsd";
		key = tableName.toUpperCase();
		// State reads the progstate field. The Type input, mapped to type, lists its filter
		// values. The repeating element path /json/folders/programs is nested two levels deep,
		// unlike the single-level paths of most other tables.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">     " +
				"<rsb:info title=\"Programs\" description=\"Query the available programs on ActOn.\">         " + 
				"<attr   name=\"Id\"            xs:type=\"string\"     key=\"true\"   desc=\"The id of the program.\"                                                                                                       />         " + 
				"<attr   name=\"Name\"          xs:type=\"string\"                  desc=\"The name of the program.\"                                                                                                     />         " + 
				"<attr   name=\"IsFavorite\"    xs:type=\"bool\"                    desc=\"Flag denoting if the program is among the 'favorite' ones.\"                                                                   />         " + 
				"<attr   name=\"Description\"   xs:type=\"string\"                  desc=\"The description of the program.\"                                                                                              />         " + 
				"<attr   name=\"SrcIds\"        xs:type=\"string\"                  desc=\"Ids of the lists involved in the program.\"                                                                                    />         " + 
				"<attr   name=\"SrcNames\"      xs:type=\"string\"                  desc=\"Name of the lists involved in the program.\"                                                                                   />         " + 
				"<attr   name=\"MessageIds\"    xs:type=\"string\"                  desc=\"Ids of the messages sent within the program.\"                                                                                 />         " + 
				"<attr   name=\"Created\"       xs:type=\"datetime\"                desc=\"When the program was created.\"                                                                                                />         " + 
				"<attr   name=\"Modified\"      xs:type=\"datetime\"                desc=\"When the program was last modified.\"                                                                                          />         " + 
				"<attr   name=\"NextRun\"       xs:type=\"datetime\"                desc=\"When the program is going to run again.\"                                                                                      />         " + 
				"<attr   name=\"State\"         xs:type=\"string\"                  desc=\"The state of the program.\"                                    other:fieldname=\"progstate\"                                     />         " + 
				"<attr   name=\"Running\"       xs:type=\"bool\"                    desc=\"Flag denoting if the program is running or not.\"                                                                              />         " + 
				"<attr   name=\"Active\"        xs:type=\"int\"                     desc=\"Flag denoting if the program is active or not.\"                                                                               />         " + 
				"<attr   name=\"Scheduled\"     xs:type=\"bool\"                    desc=\"Flag denoting if the program is scheduled or not.\"                                                                            />         " + 
				"<attr   name=\"TagNames\"      xs:type=\"string\"                  desc=\"List of tags related to the program.\"                                                                                         />         " + 
				"<attr   name=\"Valid\"         xs:type=\"bool\"                    desc=\"Flag denoting if the program is valid or not.\"                                                                                />         " + 
				"<!-- Pseudo Columns -->         " + 
				"<input  name=\"Type\"                                            desc=\"Type of the program, used for filtering.\"                     other:fieldname=\"type\"        values=\"RACK, EVENT,LIST_MAINT\"   />     " + 
				"</rsb:info>     " + 
				"<rsb:set attr=\"repeatelementxpath\" value=\"/json/folders/programs\" />     " + 
				"<rsb:script method=\"GET\">         " + 
				"<rsb:call op=\"actonadoSelect\" output=\"out\">             " +
				"<rsb:push item=\"out\" />         " + 
				"</rsb:call>     " + 
				"</rsb:script> " + 
				"</rsb:script>";
		// Stores the text under PROGRAMS.RSD.
		actonSchemas.put(key, table);
		
		tableName = "Reports.rsd";
		key = tableName.toUpperCase();
		// MessageId is the key and a path parameter. It reads msgId and declares
		// references="Messages.id", tying it to the Id column of the Messages definition.
		// LastClick and LastOpen read lastClickTS and lastOpenTS. No repeatelementxpath is set.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">     " +
				"<rsb:info title=\"Reports\" description=\"Query the available reports in ActOn.\">         " + 
				"<attr   name=\"MessageId\"           xs:type=\"string\"     key=\"true\"   references=\"Messages.id\"   other:fieldname=\"msgId\"         other:pathparameter=\"true\"   desc=\"The Id of the message.\"                                   />         " + 
				"<attr   name=\"Title\"               xs:type=\"string\"                                                                                                          desc=\"The title of the message.\"                                />         " + 
				"<attr   name=\"Status\"              xs:type=\"string\"                                                                                                          desc=\"The status of the message.\"                               />         " + 
				"<attr   name=\"Bounced\"             xs:type=\"int\"                                                                                                             desc=\"The number of times the message generated a bounce.\"      />         " + 
				"<attr   name=\"Clicked\"             xs:type=\"string\"                                                                                                          desc=\"The number of times the message has been clicked.\"        />         " + 
				"<attr   name=\"Delivered\"           xs:type=\"int\"                                                                                                             desc=\"The number of times the message has been delivered.\"      />         " + 
				"<attr   name=\"EffectiveOpened\"     xs:type=\"string\"                                                                                                          desc=\".\"                                                        />         " + 
				"<attr   name=\"HardBounced\"         xs:type=\"int\"                                                                                                             desc=\"The number of times the message generated hard bounce.\"   />         " + 
				"<attr   name=\"LastClick\"           xs:type=\"datetime\"                                           other:fieldname=\"lastClickTS\"                                desc=\"The timestamp of the last click.\"                         />         " + 
				"<attr   name=\"LastOpen\"            xs:type=\"datetime\"                                           other:fieldname=\"lastOpenTS\"                                 desc=\"The timestamp of the last opening.\"                       />         " + 
				"<attr   name=\"NotOpened\"           xs:type=\"int\"                                                                                                             desc=\"The number of times the message has not been opened.\"     />         " + 
				"<attr   name=\"NotSent\"             xs:type=\"string\"                                                                                                          desc=\"The number of times the message has not been sent.\"       />         " + 
				"<attr   name=\"Opened\"              xs:type=\"string\"                                                                                                          desc=\"The number of times the message was opened.\"              />         " + 
				"<attr   name=\"OptOut\"              xs:type=\"int\"                                                                                                             desc=\"The number of times the receiver opted out.\"              />         " + 
				"<attr   name=\"RedbroadcastClick\"   xs:type=\"int\"                                                                                                             desc=\".\"                                                        />         " + 
				"<attr   name=\"Sent\"                xs:type=\"int\"                                                                                                             desc=\"The number of times the message has been sent.\"           />         " + 
				"<attr   name=\"SentTo\"              xs:type=\"string\"                                                                                                          desc=\"The ids of the people who received the email.\"            />         " + 
				"<attr   name=\"SoftBounced\"         xs:type=\"int\"                                                                                                             desc=\"The number of times the message generated soft bounce.\"   />         " + 
				"<attr   name=\"Spam\"                xs:type=\"int\"                                                                                                             desc=\"The number of times has been considered as spam.\"         />         " + 
				"<attr   name=\"Subject\"             xs:type=\"string\"                                                                                                          desc=\"The subject of the message.\"                              />         " + 
				"<attr   name=\"SuppressedOn\"        xs:type=\"string\"                                                                                                          desc=\".\"                                                        />         " + 
				"<!-- Pseudo Columns -->     " + 
				"</rsb:info>     " + 
				"<rsb:script method=\"GET\">         " + 
				"<rsb:call op=\"actonadoSelect\" output=\"out\">             " +
				"<rsb:push item=\"out\" />         " + 
				"</rsb:call>     " + 
				"</rsb:script> " + 
				"</rsb:script>";
		// Stores the text under REPORTS.RSD.
		actonSchemas.put(key, table);
		
		tableName = "ReportsByPeriod.rsd";
		key = tableName.toUpperCase();
		// Period takes its value through other:xpath month, and the extra rsb:set of elementmap to
		// period sits next to the /json/counts repeating element. Its description gives the format
		// '{month} yyyy'. Each count column maps to a lowercase field of the same name through
		// other:fieldname.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">     " +
				"<rsb:info title=\"ReportsByPeriod\" description=\"Query the reports related to messages in ActOn.\">         " + 
				"<attr   name=\"Period\"       xs:type=\"string\"   other:xpath=\"month\"   desc=\"The period defined in the format '{month} yyyy' used to filter the reports. If not specified, report for the current month will return.\"                                  />         " + 
				"<attr   name=\"DayOfMonth\"   xs:type=\"int\"                            desc=\"The day of the month the report is about.\"                                                                                                 other:fieldname=\"dayOfMonth\"   />         " + 
				"<attr   name=\"DayOfWeek\"    xs:type=\"int\"                            desc=\"The day of the week the report is about.\"                                                                                                  other:fieldname=\"dayOfWeek\"    />         " + 
				"<attr   name=\"Sent\"         xs:type=\"int\"                            desc=\"The number of sent messages.\"                                                                                                              other:fieldname=\"sent\"         />         " + 
				"<attr   name=\"Bounced\"      xs:type=\"int\"                            desc=\"The number of bounced messages.\"                                                                                                           other:fieldname=\"bounced\"      />         " + 
				"<attr   name=\"Clicked\"      xs:type=\"int\"                            desc=\"The number of clicked messages.\"                                                                                                           other:fieldname=\"clicked\"      />         " + 
				"<attr   name=\"Opened\"       xs:type=\"int\"                            desc=\"The number of opened messages.\"                                                                                                            other:fieldname=\"opened\"       />         " + 
				"<attr   name=\"OptedOut\"     xs:type=\"int\"                            desc=\"Th number of opted out.\"                                                                                                                   other:fieldname=\"optedOut\"     />         " + 
				"<!-- Pseudo Columns -->     " + 
				"</rsb:info>     " + 
				"<rsb:set attr=\"repeatelementxpath\" value=\"/json/counts\" />     " +
				"<rsb:set attr=\"elementmap\" value=\"period\" />     " +
				"<rsb:script method=\"GET\">         " + 
				"<rsb:call op=\"actonadoSelect\" output=\"out\">             " +
				"<rsb:push item=\"out\" />         " + 
				"</rsb:call>     " + 
				"</rsb:script> " + 
				"</rsb:script>";
		// Stores the text under REPORTSBYPERIOD.RSD.
		actonSchemas.put(key, table);
		
		tableName = "ScoreDetails.rsd";
		key = tableName.toUpperCase();
		// ContactId is the key, a path parameter and mirrored to output. The columns from Ago to
		// Verb carry other:isActivityElement. ActivityId reads id and When reads WhenMillis. The
		// repeatelementxpath value holds two comma-separated paths, and the closing tags sit on
		// one fragment at the end.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">     " +
				"<rsb:info title=\"ScoreDetails\" description=\"Query the score details of a contact.\">         " + 
				"<attr   name=\"ContactId\"      xs:type=\"string\"     other:mirrortooutput=\"true\"   key=\"true\"   other:pathparameter=\"true\"   desc=\"Unique identifier of the contact.\"                                                                                />         " + 
				"<attr   name=\"ActivityId\"     xs:type=\"string\"                                                                             desc=\"Unique identifier of the activity.\"                                                other:fieldname=\"id\"           />         " + 
				"<attr   name=\"Action\"         xs:type=\"string\"                                                                             desc=\"Brief description of the action.\"                                                                                 />         " + 
				"<attr   name=\"IdType\"         xs:type=\"string\"                                                                             desc=\"Type of the activity.\"                                                                                            />         " + 
				"<attr   name=\"Profile\"        xs:type=\"boolean\"                                                                            desc=\"Whether or not the user has a profile.\"                                                                           />         " + 
				"<attr   name=\"Score\"          xs:type=\"integer\"                                                                            desc=\"Score of the activity.\"                                                                                           />         " + 
				"<attr   name=\"Specific\"       xs:type=\"boolean\"                                                                            desc=\"Whether or not the activity is specific.\"                                                                         />         " + 
				"<attr   name=\"Ago\"            xs:type=\"integer\"                                                                            desc=\"Days ago that activity happened.\"                 other:isActivityElement=\"true\"                                  />         " + 
				"<attr   name=\"InScoreRange\"   xs:type=\"boolean\"                                                                            desc=\"Whether or not the activity is in score range.\"   other:isActivityElement=\"true\"                                  />         " + 
				"<attr   name=\"What\"           xs:type=\"string\"                                                                             desc=\"Object of the activity.\"                          other:isActivityElement=\"true\"                                  />         " + 
				"<attr   name=\"When\"           xs:type=\"datetime\"                                                                           desc=\"When the activity happened.\"                      other:isActivityElement=\"true\"   other:fieldname=\"WhenMillis\"   />         " + 
				"<attr   name=\"Bin\"            xs:type=\"string\"                                                                             desc=\"Subject of the activity.\"                         other:isActivityElement=\"true\"                                  />         " + 
				"<attr   name=\"Verb\"           xs:type=\"string\"                                                                             desc=\"Description of the activity.\"                     other:isActivityElement=\"true\"                                  />         " + 
				"<!-- Pseudo Columns -->     " + 
				"</rsb:info>     " + 
				"<rsb:set attr=\"repeatelementxpath\" value=\"/json/activity/ScoreDetails,/json/activitylist\" />     " +
				"<rsb:script method=\"GET\">         " + 
				"<rsb:call op=\"actonadoSelect\" output=\"out\">             " +
				"<rsb:push item=\"out\" />         " + 
				"</rsb:call>     " + 
				"</rsb:script> </rsb:script>";
		// Stores the text under SCOREDETAILS.RSD.
		actonSchemas.put(key, table);
		
		tableName = "Spamcomplaint.rsd";
		key = tableName.toUpperCase();
		// Repeats the Hardbounce column set, differing only in title and description. The two are
		// separate strings, so a change to one has to be made in the other by hand.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">   " + 
				"<rsb:info title=\"Spamcomplaint\" description=\"Query records of a Spamcomplaint list.\" >    " + 
				"<attr name=\"Email\"        xs:type=\"string\"    readonly=\"true\"           other:internalname=\"email\"          desc=\"Email of the user.\"/>    " +
				"<attr name=\"Origin\"       xs:type=\"string\"    readonly=\"true\"           other:internalname=\"origin\"         desc=\"Origin.\"/>    " +
				"<attr name=\"Timestamp\"    xs:type=\"timestamp\" readonly=\"true\"           other:internalname=\"timestamp\"      desc=\"When the user joined the list.\"/>   " +
				"</rsb:info>  " +
				"<rsb:set attr=\"repeatelementxpath\" value=\"/json/result\" />     " + 
				"<rsb:script method=\"GET\">         " + 
				"<rsb:call op=\"actonadoSelect\" output=\"out\">             " +
				"<rsb:push item=\"out\" />         " + 
				"</rsb:call>     " + 
				"</rsb:script> " + 
				"</rsb:script>";
		// Stores the text under SPAMCOMPLAINT.RSD.
		actonSchemas.put(key, table);

		tableName = "SubscriptionOptOuts.rsd";
		key = tableName.toUpperCase();
		// Category is required and mirrored to output. Its description says it must be supplied
		// for select operations.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">     " +
				"<rsb:info title=\"SubscriptionOptOuts\" description=\"Query the available subscriptions in ActOn.\">         " + 
				"<attr   name=\"Email\"       xs:type=\"string\"     desc=\"The email of the subscribed user.\"                                                                                                     />         " + 
				"<attr   name=\"Timestamp\"   xs:type=\"datetime\"   desc=\"The time when the user subscribed.\"                                                                                                    />         " + 
				"<attr   name=\"Category\"    xs:type=\"string\"     desc=\"The category of the subscription. This attribute is required for select operations.\"   other:mirrortooutput=\"true\"   required=\"true\"   />         " + 
				"<!-- Pseudo Columns -->     " + 
				"</rsb:info>     " + 
				"<rsb:set attr=\"repeatelementxpath\" value=\"/json/result\" />     " + 
				"<rsb:script method=\"GET\">         " + 
				"<rsb:call op=\"actonadoSelect\" output=\"out\">             " +
				"<rsb:push item=\"out\" />         " + 
				"</rsb:call>     " + 
				"</rsb:script> " + 
				"</rsb:script>";
		// Stores the text under SUBSCRIPTIONOPTOUTS.RSD.
		actonSchemas.put(key, table);

		tableName = "Sys_Connect.rsd";
		key = tableName.toUpperCase();
		// Declares no columns and no method blocks. Its single rsb:call to actonadoTestConnection
		// sits directly in the script.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">     " +
				"<rsb:info title=\"Sys_Connect\" description=\"This is a system table that you can use to test a connection.\">     </rsb:info>     <rsb:call op=\"actonadoTestConnection\" /> </rsb:script>";
		// Stores the text under SYS_CONNECT.RSD.
		actonSchemas.put(key, table);
		
		tableName = "Sys_Data.rsd";
		key = tableName.toUpperCase();
		// The wildcard input * lets any input name through, next to the required Table input. Each
		// of the GET, POST, MERGE and DELETE blocks pushes its operation directly with input
		// _input, instead of the call-then-push pattern used by the table definitions. The four
		// blocks map to actonadoSelect, actonadoInsert, actonadoUpdate and actonadoDelete in that
		// order.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">     " +
				"<rsb:info title=\"Sys_Data\" description=\"This is a system table that provides data from the Acton object. "
				+ "Normally you do not use this table directly. It is used when you access data from ActOn.\">         " + 
				"<input  name=\"*\"       desc=\"Input varies depending on the table.\"                     />         " + 
				"<input  name=\"Table\"   desc=\"The name of the table.\"                 required=\"true\"   />     " + 
				"</rsb:info>     " + 
				"<rsb:script method=\"GET\">         " + 
				"<rsb:push op=\"actonadoSelect\" input=\"_input\" />     " +
				"</rsb:script>     " +
				"<rsb:script method=\"POST\">        " +
				"<rsb:push op=\"actonadoInsert\" input=\"_input\"/>    " +
				"</rsb:script>    " + 
				"<rsb:script method=\"MERGE\">        " +
				"<rsb:push op=\"actonadoUpdate\" input=\"_input\"/>    " +
				"</rsb:script>      " +
				"<rsb:script method=\"DELETE\">        " +
				"<rsb:push op=\"actonadoDelete\" input=\"_input\"/>    " +
				"</rsb:script>" +
				"</rsb:script>";
		// Stores the text under SYS_DATA.RSD.
		actonSchemas.put(key, table);
		
		tableName = "Sys_Indexes.rsd";
		key = tableName.toUpperCase();
		// Pushes coreListIndexes, a core-prefixed operation rather than an actonado one. TableName
		// is declared both as an output attr and as the input that selects the table, and most
		// columns have no xs:type.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">  " + 
				"<rsb:info title=\"Sys_Indexes\" description=\"This is a system table that lists the indexes of the table.\">    " + 
				"<attr name=\"IndexName\"                    desc=\"The name of the index.\" />    <attr name=\"ColumnName\"                   desc=\"The name of the column.\" />    " + 
				"<attr name=\"CatalogName\"                  desc=\"The name of the catalog.\" />    <attr name=\"SchemaName\"                   desc=\"The name of the schema.\" />    " + 
				"<attr name=\"TableName\"                    desc=\"The name of the table.\" />    " + 
				"<attr name=\"IsUnique\"   xs:type=\"boolean\" desc=\"Indicates whether the index value is unique.\"/>    <attr name=\"IsPrimary\"  xs:type=\"boolean\" desc=\"Indicates whether the column is primary key.\"  />    " + 
				"<attr name=\"Type\"                         desc=\"The type of the column.\" />    <attr name=\"SortOrder\"                    desc=\"The order used in the collation of the index.\" />        " + 
				"<input name=\"TableName\" desc=\"The name of the table to list indexes for.\" />  </rsb:info>  " + 
				"<rsb:push op=\"coreListIndexes\" /></rsb:script>";
		// Stores the text under SYS_INDEXES.RSD.
		actonSchemas.put(key, table);
		
		tableName = "Sys_TableColumns.rsd";
		key = tableName.toUpperCase();
		// Calls actonadoListColumns and pushes its result with a bare rsb:push that names no item.
		// It has no method block, unlike the data tables.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">     " +
				"<rsb:info title=\"Sys_TableColumns\" description=\"This is a system table that lists the metadata of the table columns.\">         " + 
				"<attr   name=\"ColumnName\"       desc=\"The name of the column.\"                                                                   />         " + 
				"<attr   name=\"IsKey\"            desc=\"Whether or not the column is a key.\"                                   xs:type=\"boolean\"   />         " + 
				"<attr   name=\"SystemDataType\"   desc=\"The data type of the column.\"                                                              />         " + 
				"<attr   name=\"IsReadOnly\"       desc=\"Whether or not the column is read-only.\"                               xs:type=\"boolean\"   />         " + 
				"<attr   name=\"IsNullable\"       desc=\"Whether or not the column is nullable.\"                                xs:type=\"boolean\"   />         " + 
				"<attr   name=\"IsDBGenerated\"    desc=\"Whether or not the column will have a default value in Service-Now.\"   xs:type=\"string\"    />         " + 
				"<attr   name=\"Description\"      desc=\"The description of the column.\"                                                            />         " + 
				"<input  name=\"TableName\"        desc=\"The name of the table to describe.\"                                                        />     " + 
				"</rsb:info>     " + 
				"<rsb:call op=\"actonadoListColumns\">         " + 
				"<rsb:push />     " + 
				"</rsb:call> " + 
				"</rsb:script>";
		// Stores the text under SYS_TABLECOLUMNS.RSD.
		actonSchemas.put(key, table);
		
		tableName = "Sys_Tables.rsd";
		key = tableName.toUpperCase();
		// The lowercase title sys_tables does not affect lookup, which uses the uppercased file
		// name SYS_TABLES.RSD. The listing itself comes from pushing actonadoListViews.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">     " +
					"<rsb:info title=\"sys_tables\" description=\"This lists the available tables.\">         " + 
					"<attr   name=\"Id\"                                            />         " + 
					"<attr   name=\"SchemaName\"                                    />         " + 
					"<attr   name=\"CatalogName\"                                   />         " + 
					"<attr   name=\"TableType#\"                                    />         " + 
					"<attr   name=\"TableName\"     desc=\"The name of the table.\"   />     " + 
					"</rsb:info>     " + 
					"<rsb:push op=\"actonadoListViews\" /> " + 
				"</rsb:script>";
		// Stores the text under SYS_TABLES.RSD.
		actonSchemas.put(key, table);
		
		tableName = "Users.rsd";
		key = tableName.toUpperCase();
		// UserId is the key and reads uuid. isVerified reads verified. The remaining columns take
		// their values from fields of their own names.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">     " +
				"<rsb:info title=\"Users\" description=\"Query the email senders for the current account in ActOn.\">         " + 
				"<attr   name=\"UserId\"       xs:type=\"string\"   key=\"true\"   other:fieldname=\"uuid\"       desc=\"The universally unique identifier of the user.\"        />         " + 
				"<attr   name=\"Email\"        xs:type=\"string\"                                             desc=\"The email of the user.\"                                />         " + 
				"<attr   name=\"Name\"         xs:type=\"string\"                                             desc=\"The name of the user.\"                                 />         " + 
				"<attr   name=\"Title\"        xs:type=\"string\"                                             desc=\"The title of the user.\"                                />         " + 
				"<attr   name=\"Cell\"         xs:type=\"string\"                                             desc=\"The mobile phone of the user.\"                         />         " + 
				"<attr   name=\"Phone\"        xs:type=\"string\"                                             desc=\"The phone number of the user.\"                         />         " + 
				"<attr   name=\"Fax\"          xs:type=\"string\"                                             desc=\"The fax of the user.\"                                  />         " + 
				"<attr   name=\"isVerified\"   xs:type=\"bool\"                  other:fieldname=\"verified\"   desc=\"Flag denoting if the user has been verified or not.\"   />         " + 
				"<!-- Pseudo Columns -->     " + 
				"</rsb:info>     " + 
				"<rsb:script method=\"GET\">         " + 
				"<rsb:call op=\"actonadoSelect\" output=\"out\">             " +
				"<rsb:push item=\"out\" />         " + 
				"</rsb:call>     " + 
				"</rsb:script> " + 
				"</rsb:script>";
		// Stores the text under USERS.RSD.
		actonSchemas.put(key, table);
		
		/* Stored Procedures */
		tableName = "GetOAuthAccessToken.rsb";
		// Procedures share the inner map with tables and are kept apart only by the .RSB suffix. A
		// procedure and a table with the same base name would therefore live under separate keys.
		key = tableName.toUpperCase();
		// Procedure definitions declare input and output elements instead of attr columns.
		// AuthMode defaults to APP and accepts APP or WEB, and Scope defaults to PRODUCTION. The
		// rsb:set of operationName comes before the actonadoExecuteOperation call. The three OAuth
		// procedures share an identical call, so this name is what tells them apart.
		String procedure = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">     " +
							"<rsb:info title=\"GetOAuthAccessToken\" description=\"Gets an authentication token from ActOn.\">         " + 
							"<input  name=\"AuthMode\"            desc=\"The type of authentication mode to use. Select App for getting authentication tokens via a desktop app. Select Web for getting authentication tokens via a Web app.\"                                                                                                                                                                                                   default=\"APP\"          values=\"APP,WEB\"   />         " + 
							"<input  name=\"Scope\"               desc=\"The list of permissions to request from the user. Please check the ActOn API for a list of available permissions.\"                                                                                                                                                                                                                                                     default=\"PRODUCTION\"                      />         " + 
							"<input  name=\"CallbackURL\"         desc=\"Determines where the response is sent. The value of this parameter must exactly match one of the values registered in the settings for the app (including the HTTP or HTTPS schemes, capitalization, and trailing '/').\"                                                                                                                                                                                         />         " + 
							"<input  name=\"Verifier\"            desc=\"The verifier returned from ActOn after the user has authorized your app to have access to their data. This value will be returned as a parameter to the callback URL in GetOAuthAuthorizationURL.\"                                                                                                                                                                                                               />         " + 
							"<input  name=\"State\"               desc=\"This field indicates any state that may be useful to your application upon receipt of the response. Your application receives the same value it sent, as this parameter makes a round-trip to ActOn authorization server and back. Uses include redirecting the user to the correct resource in your site, using nonces, and mitigating cross-site request forgery.\"                                             />         " + 
							"<output name=\"OAuthAccessToken\"    desc=\"The access token used for communication with ActOn.\"                                                                                                                                                                                                                                                                                                                                                             />         " + 
							"<output name=\"OAuthRefreshToken\"   desc=\"A token that may be used to obtain a new access token.\"                                                                                                                                                                                                                                                                                                                                                          />         " + 
							"<output name=\"ExpiresIn\"           desc=\"The remaining lifetime for the access token in seconds.\"                                                                                                                                                                                                                                                                                                                                                         />         " + 
							"<output name=\"OAuthTokenTimeStamp\" desc=\"The access token created time.\"                                                                                                                                                                                                                                                                                                                                                         />    " + 
							"</rsb:info>    " + 
							"<rsb:set attr=\"operationName\" value=\"GetOAuthAccessToken\" />     " + 
							"<rsb:call op=\"actonadoExecuteOperation\" out=\"toout\">         " + 
							"<rsb:push item=\"toout\" />     " + 
							"</rsb:call> " + 
							"</rsb:script>";
		// Stores the text under GETOAUTHACCESSTOKEN.RSB.
		actonSchemas.put(key, procedure);
		
		tableName = "GetOAuthAuthorizationURL.rsb";
		key = tableName.toUpperCase();
		// Declares three inputs, with Scope defaulting to PRODUCTION, and a single URL output. It
		// reaches the same actonadoExecuteOperation call with operationName set to
		// GetOAuthAuthorizationURL.
		procedure = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">     " + 
					"<rsb:info title=\"GetOAuthAuthorizationURL\" description=\"Gets the authorization URL that must be opened separately by the user to grant access to your application. Only needed when developing Web apps. You will request the auth token from this URL.\">         " + 
					"<input  name=\"CallbackUrl\"   desc=\"The URL the user will be redirected to after authorizing your application. This value must match the Redirect URL in the ActOn app settings.\"                                                                                                                                                                                                                                                 />         " + 
					"<input  name=\"Scope\"         desc=\"A comma-separated list of permissions to request from the user. Please check the ActOn API for a list of available permissions.\"                                                                                                                                                                                                                                       default=\"PRODUCTION\"   />         " + 
					"<input  name=\"State\"         desc=\"This field indicates any state that may be useful to your application upon receipt of the response. Your application receives the same value it sent, as this parameter makes a round-trip to ActOn authorization server and back. Uses include redirecting the user to the correct resource in your site, using nonces, and mitigating cross-site request forgery.\"                          />         " + 
					"<output name=\"URL\"           desc=\"The authorization URL, entered into a Web browser to obtain the verifier token and authorize your app.\"                                                                                                                                                                                                                                                                                       />     " + 
					"</rsb:info>     " + 
					"<rsb:set attr=\"operationName\" value=\"GetOAuthAuthorizationURL\" />     " + 
					"<rsb:call op=\"actonadoExecuteOperation\" out=\"toout\">         " + 
					"<rsb:push item=\"toout\" />     " + 
					"</rsb:call> " + 
					"</rsb:script>";
		// Stores the text under GETOAUTHAUTHORIZATIONURL.RSB.
		actonSchemas.put(key, procedure);
		
		tableName = "RefreshOAuthAccessToken.rsb";
		key = tableName.toUpperCase();
		// OAuthRefreshToken is both a required input and an output, so one call takes the old
		// refresh token and returns a possibly new one next to the access token and ExpiresIn.
		procedure = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">     " + 
					"<rsb:info title=\"RefreshOAuthAccessToken\" description=\"Refreshes the OAuth access token used for authentication with various Basecamp services.\">         " + 
					"<input  name=\"OAuthRefreshToken\"   desc=\"The refresh token returned with the previous access token.\"                                                                               required=\"true\"   />         " + 
					"<output name=\"OAuthAccessToken\"    desc=\"The authentication token returned from Basecamp. This can be used in subsequent calls to other operations for this particular service.\"                     />         " + 
					"<output name=\"OAuthRefreshToken\"   desc=\"A token that may be used to obtain a new access token.\"                                                                                                     />         " + 
					"<output name=\"ExpiresIn\"           desc=\"The remaining lifetime on the access token.\"                                                                                                                />     " + 
					"</rsb:info>     " + 
					"<rsb:set attr=\"operationName\" value=\"RefreshOAuthAccessToken\" />     " + 
					"<rsb:call op=\"actonadoExecuteOperation\" out=\"toout\">         " + 
					"<rsb:push item=\"toout\" />     " + 
					"</rsb:call> " + 
					"</rsb:script>";
		// Stores the text under REFRESHOAUTHACCESSTOKEN.RSB.
		actonSchemas.put(key, procedure);
		
		tableName = "SYS_ActivateLicense.rsb";
		key = tableName.toUpperCase();
		// Marked other:ishidden and has an empty description. ProductKey and FileLocation are both
		// required, and the body only pushes coreInstallLicense. The mixed-case file name still
		// ends up stored as SYS_ACTIVATELICENSE.RSB.
		procedure = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">  " + 
					"<rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\">    " +
					"<input name=\"ProductKey\"   required =\"true\"     desc=\"The product key to be activated.\"/>    " +
					"<input name=\"FileLocation\" required =\"true\"     desc=\"The location to store the license file.\"/>  " +
					"</rsb:info>  " +
					"<rsb:push op=\"coreInstallLicense\"/></rsb:script>";
		// Stores the text under SYS_ACTIVATELICENSE.RSB.
		actonSchemas.put(key, procedure);
		
		tableName = "Sys_ClearMetaDataCache.rsb";
		key = tableName.toUpperCase();
		// Hidden like the license procedures. CacheType lists six allowed values and Name picks a
		// table or procedure. Neither input is marked required, and the body pushes
		// coreClearMetadataCache.
		procedure = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">  " + 
					"<rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\">    " +
					"<input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" />    " +
					"<input name=\"Name\" desc=\"The table or procedure name.\"/>  " +
					"</rsb:info>  " +
					"<rsb:push op=\"coreClearMetadataCache\"/></rsb:script>";
		// Stores the text under SYS_CLEARMETADATACACHE.RSB.
		actonSchemas.put(key, procedure);
		
		tableName = "SYS_InstallTrialLicense.rsb";
		key = tableName.toUpperCase();
		// Pushes the same coreInstallLicense operation as SYS_ActivateLicense. Only the declared
		// inputs differ: Name, Email and FileLocation here, all three required.
		procedure = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">  " + 
					"<rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\">    " +
					"<input name=\"Name\"         required =\"true\"     desc=\"The user name.\"/>    " +
					"<input name=\"Email\"        required =\"true\"     desc=\"The user email address.\"/>    " +
					"<input name=\"FileLocation\" required =\"true\"     desc=\"The location to store the license file.\"/>  " +
					"</rsb:info>  " +
					"<rsb:push op=\"coreInstallLicense\"/></rsb:script>";
		// Stores the text under SYS_INSTALLTRIALLICENSE.RSB.
		actonSchemas.put(key, procedure);
		
		tableName = "SYS_ExtensionColumns.rsd";
		key = tableName.toUpperCase();
		// Although it sits after the procedures, this entry carries the .rsd suffix and reuses the
		// table variable. It is marked other:isinternal and declares a single NextPageToken column
		// with columnsize 255 and other:extension api_call. It has no script block, so it only
		// declares metadata.
		table = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">  " + 
				"<rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\">    " + 
				"<attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" />  " + 
				"</rsb:info>" +
				"</rsb:script>";
		// Stores the text under SYS_EXTENSIONCOLUMNS.RSD.
		actonSchemas.put(key, table);
		
	}
	
	/**
	 * Starts as a fresh empty map for each instance. forAccount replaces it with the shared inner
	 * map when the account is registered, so all instances for that account read the same map
	 * object. For an unregistered account the empty map stays.
	 */
	private Hashtable<String,String> definitions = new Hashtable<String,String>();
	
	/**
	 * Private, so instances come only from forAccount, directly or through forActon, and always
	 * get their definitions set there.
	 */
	private ActonSchemas()
	{
		
	}
	
	/**
	 * Looks up one definition by file name, ignoring case. For example, "users.rsd" becomes
	 * USERS.RSD and returns the Users text. A name without its extension, or one not registered,
	 * returns null.
	 */
	public String getDefinition(String definitionKey)
	{
		String value = null;
		// A null or empty key returns null without touching the map. Hashtable would throw on a
		// null key.
		if(definitionKey != null && definitionKey.length() > 0)
		{
			// Uppercases with the same call the static block used on the stored keys, so both
			// sides of the comparison go through one conversion.
			String key = definitionKey.toUpperCase(); //table names are case insensitive
			// The containsKey check gives the same result as a bare get, which also returns null
			// for a missing key. Either way, a missing name ends as null.
			if(this.definitions.containsKey(key))
			{
				value = this.definitions.get(key);
			}			
		}
		
		// Stays null for empty, null or unknown keys. Otherwise it is the stored XML text.
		return value;
	}
	
	/**
	 * Delegates to getDefinition, so it ignores case the same way and answers false for null,
	 * empty or unregistered names, and for any name passed without its file extension.
	 */
	public boolean hasDefinition(String definitionKey)
	{
		return this.getDefinition(definitionKey) != null;
	}
	
	/**
	 * Lists the stored keys exactly as stored: uppercased and with their .RSD or .RSB suffix, for
	 * example CAMPAIGNS.RSD. They come in Hashtable enumeration order, which does not follow
	 * insertion order. An instance for an unregistered account gets a zero-length array.
	 */
	public String[] getDefinitionNames()
	{
		// Uses a raw Enumeration, so each element needs the String cast below.
		Enumeration e = this.definitions.keys();
		// Sizes the array from the map before enumerating. This matches the element count because
		// no shown code adds to or removes from the map after the static block.
		String[] keys = new String[this.definitions.size()];
		int i = 0;
		while(e.hasMoreElements())
		{
			// The cast cannot fail here because the map is declared with String keys. The index
			// grows once per key, up to the array length.
			keys[i++] = (String)e.nextElement();
		}
		
		// Returns a new array each call, so changing it does not alter the stored keys.
		return keys;
	}
	
	/**
	 * Shorthand for forAccount with the account name the static block registers. It returns an
	 * instance backed by that populated map.
	 */
	public static ActonSchemas forActon() throws ConnectorException
	{
		return ActonSchemas.forAccount("ActOn");
	}
	
	/**
	 * Reports whether an account name is registered, ignoring case. For example, "acton" becomes
	 * ACTON and is found. accountName must not be null, because toUpperCase is called on it
	 * directly.
	 */
	public static boolean hasAccount(String accountName)
	{
		// Same uppercasing as in the static block and in forAccount, so all three agree on which
		// names match.
		String uAccountName = accountName.toUpperCase();
		return schemasByAccount.containsKey(uAccountName);
	}
	
	/**
	 * Always returns a new instance and never null. It uses the same uppercasing as hasAccount. An
	 * unregistered name gives an instance with an empty map, so a caller that needs to tell the
	 * two cases apart must call hasAccount first. accountName must not be null.
	 */
	public static ActonSchemas forAccount(String accountName) throws ConnectorException
	{
		String uAccountName = accountName.toUpperCase();
		// The instance is created before the lookup so that its default empty map is what comes
		// back when the account is missing.
		ActonSchemas schema = new ActonSchemas();
	
		// Only a registered account replaces the empty map. Otherwise the instance keeps its empty
		// definitions.
		if(schemasByAccount.containsKey(uAccountName))
		{
			// Assigns a reference to the shared inner map, not a copy, so every instance for this
			// account reads the same map the static block filled.
			schema.definitions = schemasByAccount.get(uAccountName);
		}
		
		// Returned whether or not the account was found. The caller sees the difference only
		// through the contents of definitions.
		return schema;
	}
}
