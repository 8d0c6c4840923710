/*
 * Stand-in for MutableLiveData of the lifecycle library, which is not served here, under the name
 * FilmRepository calls: a(value) posts the value to the main thread; b(value) sets it at once on the
 * main thread and posts it from any other thread.
 */
package android.arch.lifecycle;

import android.os.Looper;

public class m<T> extends LiveData<T> {

    public void a(T value) {
        postValue(value);
    }

    public void b(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }
}
