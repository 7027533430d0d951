/*
 * Measures how much of anchor, located relative to target and clipped to the screen, is covered by
 * the content rectangles a ViewTreeWalker collects under anchor. It logs that fraction and returns
 * it with the walk's editable-focus flag and pending view.
 */
package view.exposure;

import android.view.View;

import com.taobao.monitor.impl.logger.ParamCache;

import java.util.List;

/**
 * 曝光计算器，计算特定 view 曝光率
 */
public class SpecificViewCalculator implements ExposureCalculator {

    public final View target;
    public final View anchor;

    public SpecificViewCalculator(final View anchor,final View target) {
        this.anchor = anchor;
        this.target = target;
    }

    @Override
    public CalculateResult calculate() {
        final ViewTreeWalker walker = new ViewTreeWalker(anchor, target);
        List<ViewInfo> openInfos = walker.collectViewInfos();
        View targetView = walker.getTargetView();
        float percent = new ViewAreaCalculator().computeAreaPercent(this.anchor, openInfos, this.target);
        ParamCache.log("DrawCalculator2", "SpecificViewAreaCalculator calculate percent = " + percent);
        
        // The infos go back to the shared ViewInfo pool, so none may be used after this loop.
        for (ViewInfo info : openInfos) {
            info.recycle();
        }
        
        walker.clearSeen();

        // The walker's target is reported only when a skip-tagged view replaced it during the
        // walk; otherwise null is passed.
        return new CalculateResult(SpecificViewCalculator.class, percent, walker.isEditableFocus(), walker.getPendingView(), targetView == this.target ? null : targetView);
    }
}
