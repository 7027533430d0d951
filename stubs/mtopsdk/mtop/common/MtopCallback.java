/* Stand-in for the mtop SDK's MtopCallback (the maker's network SDK, not served): the callbacks of a plain
 * MtopBuilder request. */
package mtopsdk.mtop.common;

public interface MtopCallback {

    /** Called once a request has an answer (or has failed), on the stand-in's worker thread. */
    interface MtopFinishListener extends MtopListener {
        void onFinished(MtopFinishEvent event, Object context);
    }
}
