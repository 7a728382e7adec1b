// Stand-in for RxHttp (not served by any registry), under the name the app calls it by: its cache mode.
package i.f.b;

public enum b {
    REQUEST_NETWORK_FAILED_READ_CACHE
}
