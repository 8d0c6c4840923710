/*
 * Stand-in for ViewModelProviders of the lifecycle library, which is not served here:
 * of(activity or fragment).get(Class) gives one view model per owner and class.
 */
package android.arch.lifecycle;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewModelProviders {

    /**
     * Keyed by owner instance, so a recreated activity gets new view models, unlike the library,
     * which keeps them across configuration changes.
     */
    private static final Map<LifecycleOwner, Map<Class<?>, ViewModel>> STORES = new WeakHashMap<>();

    private final Map<Class<?>, ViewModel> store;

    private ViewModelProviders(Map<Class<?>, ViewModel> store) {
        this.store = store;
    }

    public static synchronized ViewModelProviders of(LifecycleOwner owner) {
        Map<Class<?>, ViewModel> store = STORES.get(owner);
        if (store == null) {
            store = new HashMap<>();
            STORES.put(owner, store);
        }
        return new ViewModelProviders(store);
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        synchronized (ViewModelProviders.class) {
            ViewModel model = store.get(modelClass);
            if (model == null) {
                try {
                    model = modelClass.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new RuntimeException("Cannot create " + modelClass, e);
                }
                store.put(modelClass, model);
            }
            return modelClass.cast(model);
        }
    }
}
