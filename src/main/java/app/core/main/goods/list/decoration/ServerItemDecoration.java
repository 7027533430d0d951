package app.core.main.goods.list.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.r2.diablo.arch.library.base.util.DensityUtil;

/** Spacing between the server items of the old goods list's server menu: 5dp around each item. */
public class ServerItemDecoration extends RecyclerView.ItemDecoration {
    private final int space = DensityUtil.dp2px(5f);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
