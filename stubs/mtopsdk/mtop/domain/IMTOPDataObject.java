/* Stand-in for the mtop SDK's IMTOPDataObject (the maker's network SDK, not served): marks request and response
 * data objects. A request object's public fields API_NAME, VERSION, NEED_ECODE and NEED_SESSION name the call;
 * its other fields are sent as the request data (see MtopRequest). */
package mtopsdk.mtop.domain;

public interface IMTOPDataObject extends java.io.Serializable {
}
