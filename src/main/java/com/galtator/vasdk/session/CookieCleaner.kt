package com.galtator.vasdk.session

import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.galtator.vasdk.VALog

/**
 * 清除指定 domain 地址的 Cookie
 */
internal object CookieCleaner {

    fun clearCookies(domains: List<String>) {
        var isRemoveSucceed = false
        for (domain in domains) {
            // A false result jumps to continue before the assignment, so the flag stays true once
            // any domain succeeded. Flushing happens once, after the loop.
            isRemoveSucceed =
                removeCookiesFromDomain(domain).takeIf { it } ?: continue
        }
        if (isRemoveSucceed) {
            flushCookies()
        }
    }

    fun clearCookie(domain: String) {
        if (removeCookiesFromDomain(domain)) {
            flushCookies()
        }
    }

    /**
     * Generates the domain variants under which a cookie may have been set, ie:
     * <p/>
     * <ul>
     * <li>www.example.com
     * <li>.www.example.com
     * <li>.example.com (only when the host has more than one dot)
     * </ul>
     */
    private fun getDomainVariants(domain: String): HashSet<String> {
        val domains = java.util.HashSet<String>()
        // The host comes from the parsed URI. If it has no host, the set is empty and no cookie is
        // expired.
        val uri = Uri.parse(domain)
        val fullDomain = uri.host
        if (fullDomain != null && fullDomain.isNotEmpty()) {
            // www.example.com
            domains.add(fullDomain)
            // .www.example.com
            domains.add(".$fullDomain")
            val tld = fullDomain.indexOf(".") != fullDomain.lastIndexOf(".")
            if (tld) {
                // .example.com
                val root = fullDomain.substring(fullDomain.indexOf("."))
                domains.add(root)
            }
        }
        return domains
    }

    /**
     * Expires every cookie of the domain by setting it again with an expiry
     * date in the past for each domain variant.
     *
     * @return true if cookies were found for the domain
     */
    private fun removeCookiesFromDomain(domain: String): Boolean {
        // Domains containing this text are never cleared and count as not removed.
        if (domain.contains("jiaoyimao"))
            return false
        if (domain.isEmpty())
            return false
        VALog.d("removeCookiesFromDomain $domain")
        val cookieManager = CookieManager.getInstance()
        val url = domain
        var cookieString = cookieManager?.getCookie(url)
        if (cookieString != null) {
            for (cookie in cookieString.split(";".toRegex()).toTypedArray()) {
                val cookieName = cookie.split("=".toRegex()).toTypedArray()
                val domainVariants = getDomainVariants(domain)
                for (cookieHost in domainVariants) {
                    cookieManager.setCookie(
                        cookieHost, cookieName[0] + "=; Expires=Wed, 31 Dec 2018 23:59:59 GMT"
                    )
                }
            }
            // True whenever any cookie string existed, not per cookie actually expired.
            return true
        }
        return false
    }

    private fun flushCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush()
        } else {
            CookieSyncManager.getInstance().sync()
        }
    }

}
