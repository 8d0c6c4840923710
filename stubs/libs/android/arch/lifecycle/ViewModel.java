/* Stand-in for ViewModel of the lifecycle library, which is not served here: the base of the view models. */
package android.arch.lifecycle;

/**
 * Has no onCleared, unlike the library's ViewModel.
 */
public abstract class ViewModel {
}
