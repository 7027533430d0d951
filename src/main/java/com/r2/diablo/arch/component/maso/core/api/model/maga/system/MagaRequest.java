package com.r2.diablo.arch.component.maso.core.api.model.maga.system;

import com.r2.diablo.arch.component.maso.core.base.model.NGRequest;

import java.util.HashMap;

/** A gateway request whose data is a plain map of values. */
public class MagaRequest extends NGRequest<HashMap<String, Object>> {
    public MagaRequest() {
        data = new HashMap<>();
    }
}
