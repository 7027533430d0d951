/* Stand-in for the mtop SDK's MtopListener (the maker's network SDK, not served): what MtopBuilder.addListener
 * takes; MtopCallback.MtopFinishListener is the kind the stand-in calls. */
package mtopsdk.mtop.common;

public interface MtopListener {
}
