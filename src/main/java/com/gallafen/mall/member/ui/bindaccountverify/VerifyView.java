package com.gallafen.mall.member.ui.bindaccountverify;

/** The phone verification page of an account change, as its presenter drives it. */
public interface VerifyView extends ChangeBindVerifyContract$View {
}
