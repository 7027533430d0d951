/* Stand-in for the mtop SDK's BaseOutDo (the maker's network SDK, not served): the output class a caller names in
 * startRequest; the whole answer ({"api", "v", "ret", "data"}) is parsed into it, so a subclass's "data" field
 * receives the answer's data. */
package mtopsdk.mtop.domain;

public abstract class BaseOutDo implements IMTOPDataObject {
    public abstract Object getData();
}
