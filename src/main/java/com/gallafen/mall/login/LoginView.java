package com.gallafen.mall.login;

/** The login page, told each login result by the login presenter. */
public interface LoginView extends ILoginView {
}
