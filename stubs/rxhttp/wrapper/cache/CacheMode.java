// Stand-in for RxHttp (not served by any registry): its cache mode.
package rxhttp.wrapper.cache;

public enum CacheMode {
    REQUEST_NETWORK_FAILED_READ_CACHE
}
