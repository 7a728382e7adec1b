// Stand-in for RxJava's observer (not served by any registry), under the name the app calls it by.
package e.a.a.g;

public abstract class a<T> {
    public abstract void a();

    public abstract void e(T value);

    public abstract void onError(Throwable e);
}
