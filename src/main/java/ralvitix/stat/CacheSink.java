package ralvitix.stat;

public interface CacheSink {
    void addCache(LogItem cache);//will auto flush
    void flush();//flush to persist now
}
