package com.brivovia.base.httpdns.Model;

import java.util.List;

/**
 * Records of a resolve answer: one HostRecord per host, with its IPs and time to live.
 */
public class ResultModels {

    public class HostRecord {
        private String host;
        private String ttl;
        private List<String> ips;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getTtl() {
            return ttl;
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
    }
}
