/* Stand-in for Observer of the lifecycle library, which is not served here: gets LiveData's values. */
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
