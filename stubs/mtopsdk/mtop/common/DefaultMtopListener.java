/* Stand-in for the mtop SDK's DefaultMtopListener (the maker's network SDK, not served): a finish listener that
 * does nothing, for callers to override. */
package mtopsdk.mtop.common;

public class DefaultMtopListener implements MtopCallback.MtopFinishListener {
    @Override
    public void onFinished(MtopFinishEvent event, Object context) {
    }
}
