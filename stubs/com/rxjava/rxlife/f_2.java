// Stand-in for RxLife (not served by any registry), under the name the app calls it by: a request whose answer
// is dropped once its lifecycle is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import i.f.i.r;

public class f_2<T> {
    private final r request;
    private final Class<T> type;
    private LifecycleOwner owner;

    public f_2(r request, Class<T> type) {
        this.request = request;
        this.type = type;
    }

    public f_2<T> g(h_2 lifecycle) {
        owner = lifecycle.owner;
        return this;
    }

    public void a(e.a.a.g.a<T> observer) {
        request.run(type, owner, observer);
    }
}
