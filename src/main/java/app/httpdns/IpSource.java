package app.httpdns;

/**
 * Where the http-dns IP cache is loaded from when it is empty.
 */
public interface IpSource<T> {
    T load();
}
