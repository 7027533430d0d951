/*
 * Models a DNS lookup result for JSON mapping; its inner IpDomain binds the keys dn, ips and ttl
 * to a domain, its IP list and its expiry, and can copy itself.
 */
package app.httpdns.model;

import app.httpdns.client.json.JsonEntity;
import app.httpdns.client.json.JsonField;
import com.zenrelin.httpdns.HttpDnsLog;
import com.brivovia.base.httpdns.Core.ErrorCode;

import java.util.List;

public class DnsResult implements JsonEntity {

    /**
     * Inner, not static, so each IpDomain needs an enclosing DnsResult instance.
     */
    public class IpDomain implements Cloneable{

        public final String tag=IpDomain.class.getSimpleName();
        //域名
        @JsonField(name = "dn")
        public String domain;
        //ip列表
        @JsonField(name = "ips")
        public List<String> ips;
        //过期时间
        @JsonField(name = "ttl")
        public String ttl;

        public String getDomain() {
            return domain;
        }

        public String getTtl() {
            return ttl;
        }

        @Override
        public Object clone() {
            return copy();
        }

        @Override public String toString() {
            return "IpDomain{" +
                    "dn='" + domain + "" +
                    ips+
                    ", ttl='" + ttl + '\'' +
                    '}';
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setTtl(String ttl) {
            this.ttl = ttl;
        }

        public List<String> getIps() {
            return ips;
        }

        public void setIps(List<String> ips) {
            this.ips = ips;
        }

        /**
         * Uses Object.clone, a shallow copy: the copy shares the same ips list, so changing the
         * list through one is seen by the other. If cloning fails it logs and returns null.
         */
        public IpDomain copy(){
            IpDomain mIpDomain=null;
            try {
                mIpDomain=(IpDomain)super.clone();
            } catch (CloneNotSupportedException e) {
                HttpDnsLog.error(tag, "", new Object[]{ErrorCode.HDNS_302});
            }
            return mIpDomain;
        }
    }
}
