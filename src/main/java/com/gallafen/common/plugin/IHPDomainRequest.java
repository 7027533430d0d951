/*
 * Per-DomainType domain and address lookups supplied by a registered proxy.
 */
package com.gallafen.common.plugin;

import com.gallafen.commonlibrary.DomainType;

public interface IHPDomainRequest extends IHPRequest {

    String getDomain(DomainType type);

    String getHttpAddr(DomainType type);
}
