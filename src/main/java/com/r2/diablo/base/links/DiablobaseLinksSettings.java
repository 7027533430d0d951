/*
 * Holds the configuration for the links component: host, schema, path, logging and debug flags, a
 * callback, an interceptor, a name-to-DialogService map and a scheme whitelist. Instances are made
 * through Builder.build, which copies each Builder field into the private constructor.
 * Builder(settings) does the reverse, so a settings object can be copied, adjusted and rebuilt.
 * Every field on both classes is public and mutable, so a built instance can still be changed
 * after build.
 */
package com.r2.diablo.base.links;

import androidx.annotation.NonNull;

import com.r2.diablo.base.components.Preconditions;

import router.sdk.base.core.links.navigation.LinksApi;

import java.util.HashMap;
import java.util.List;

public final class DiablobaseLinksSettings {
    public String host;
    public String schema;
    public String path;
    public boolean openLog;
    public boolean debug;
    public LinksApi.LinksCallback linksCallback;
    public LinksApi.RouteInterceptor linksInterceptor;
    /**
     * Copied by reference from the Builder, so the builder and every settings object built from it
     * share one map object; a put on one is visible in all of them.
     */
    public HashMap<String, LinksApi.DialogService> routers;
    /**
     * Shared by reference like routers, and null unless a whitelist was set.
     */
    public List<String> schemeWhiteList;
    
    public String getHost() {
        return host;
    }
    
    public LinksApi.LinksCallback getLinksCallback() {
        return linksCallback;
    }
    
    public LinksApi.RouteInterceptor getLinksInterceptor() {
        return linksInterceptor;
    }
    
    public String getPath() {
        return path;
    }
    
    public HashMap<String, LinksApi.DialogService> getRouters() {
        return routers;
    }
    
    public String getSchema() {
        return schema;
    }
    
    public List<String> getSchemeWhiteList() {
        return schemeWhiteList;
    }
    
    public boolean isDebug() {
        return debug;
    }
    
    public boolean isOpenLog() {
        return openLog;
    }
    
    @Override
    @NonNull
    public String toString() {
        // Only the five scalar fields are printed; the callback, interceptor, routers and
        // whitelist are left out, so two settings that differ only in those print the same string.
        final StringBuilder sb = new StringBuilder("DiablobaseLinksSettings{");
        sb.append("host=").append(host);
        sb.append(", schema=").append(schema);
        sb.append(", path=").append(path);
        sb.append(", openLog=").append(openLog);
        sb.append(", debug=").append(debug);
        sb.append('}');
        return sb.toString();
    }
    
    /**
     * Mutable builder whose setters return this for chaining; any field never set keeps its Java
     * default, null for references and false for the two flags.
     */
    public static final class Builder {
        
        public String host;
        public String schema;
        public String path;
        /**
         * router is open log
         */
        public boolean openLog;
        /**
         * router is debug model
         */
        public boolean debug;
        public LinksApi.LinksCallback linksCallback;
        public LinksApi.RouteInterceptor linksInterceptor;
        public HashMap<String, LinksApi.DialogService> routers;
        public List<String> schemeWhiteList;
        
        public Builder() {
        }
        
        @NonNull
        public DiablobaseLinksSettings build(){
            // Each call makes a new settings object from the builder's current values, so one
            // builder can produce several instances; those instances share the routers map and the
            // whitelist list.
            return new DiablobaseLinksSettings(this);
        }
        
        public String getHost() {
            return host;
        }
        
        public LinksApi.LinksCallback getLinksCallback() {
            return linksCallback;
        }
        
        public LinksApi.RouteInterceptor getLinksInterceptor() {
            return linksInterceptor;
        }
        
        public String getPath() {
            return path;
        }
        
        public HashMap<String, LinksApi.DialogService> getRouters() {
            return routers;
        }
        
        public String getSchema() {
            return schema;
        }
        
        public List<String> getSchemeWhiteList() {
            return schemeWhiteList;
        }
        
        public boolean isDebug() {
            return debug;
        }
        
        public boolean isOpenLog() {
            return openLog;
        }
        
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }
        
        public Builder setHost(String host) {
            this.host = host;
            return this;
        }
        
        public Builder setLinksCallback(LinksApi.LinksCallback linksCallback) {
            this.linksCallback = linksCallback;
            return this;
        }
        
        public Builder setLinksInterceptor(LinksApi.RouteInterceptor linksInterceptor) {
            this.linksInterceptor = linksInterceptor;
            return this;
        }
        
        public Builder setOpenLog(boolean openLog) {
            this.openLog = openLog;
            return this;
        }
        
        public Builder setPath(String path) {
            this.path = path;
            return this;
        }
        
        /**
         * Named setRouter but assigns the routers field; the map is stored as given, not copied.
         */
        public Builder setRouter(HashMap<String, LinksApi.DialogService> routers) {
            this.routers = routers;
            return this;
        }
        
        public Builder setSchema(String schema) {
            this.schema = schema;
            return this;
        }
        
        public Builder setSchemeWhiteList(List<String> schemeWhiteList) {
            this.schemeWhiteList = schemeWhiteList;
            return this;
        }
        
        /**
         * Copies every settings field back into a new builder, for example to change only debug
         * and rebuild. Settings goes to Preconditions.checkNotNull with a message before any field
         * is read. The map and list are again shared by reference.
         */
        public Builder(@NonNull DiablobaseLinksSettings settings) {
            Preconditions.checkNotNull(settings, "Provided settings must not be null.");
            this.host = settings.host;
            this.schema = settings.schema;
            this.path = settings.path;
            this.openLog = settings.openLog;
            this.debug = settings.debug;
            this.linksCallback = settings.linksCallback;
            this.linksInterceptor = settings.linksInterceptor;
            this.routers = settings.routers;
            this.schemeWhiteList = settings.schemeWhiteList;
        }
    }
    
    /**
     * Private, so build is the only shown way to create an instance; it copies all nine fields one
     * to one.
     */
    private DiablobaseLinksSettings(Builder builder) {
        this.host = builder.host;
        this.schema = builder.schema;
        this.path = builder.path;
        this.openLog = builder.openLog;
        this.debug = builder.debug;
        this.linksCallback = builder.linksCallback;
        this.linksInterceptor = builder.linksInterceptor;
        this.routers = builder.routers;
        this.schemeWhiteList = builder.schemeWhiteList;
    }
}
