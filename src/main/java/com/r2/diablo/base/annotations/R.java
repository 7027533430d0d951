package com.r2.diablo.base.annotations;

public final class R {
}
