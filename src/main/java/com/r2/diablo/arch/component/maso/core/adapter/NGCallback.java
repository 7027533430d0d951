package com.r2.diablo.arch.component.maso.core.adapter;

import com.r2.diablo.arch.component.maso.core.base.model.NGState;
import com.r2.diablo.arch.component.maso.core.retrofit.Call;

/** Result of a gateway call: the answer's body, or the state of the failure. */
public interface NGCallback<T> {
    void onResponse(Call<T> call, T response);

    void onFailure(Call<T> call, NGState error);
}
