package com.gallafen.fastlogin.model;

import androidx.annotation.Keep;

/** The server's answer to a fast-login check: the token to log in with, and the reason when there is none. */
@Keep
public class EnvCheckingDTO {
    public String fastLoginToken;
    public String emptyReason;
}
