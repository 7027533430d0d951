package app.model;

/**
 * A request, known by its key.
 */
public class Request {
    public final String key;

    public Request(String key) {
        this.key = key;
    }
}
