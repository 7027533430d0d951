package app.httpdns.client.json;

/**
 * Marks a model that the http-dns client reads from JSON.
 */
public interface JsonEntity {
}
