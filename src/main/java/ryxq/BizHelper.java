/*
 * Ties a model's event listening to a start and stop pair. start registers the model with
 * LiveEventRegistry, then walks its class chain and adds every non-null handler field marked with
 * one of three annotations to EventNotifyCenter under the marked model class. stop undoes both in
 * reverse order. init only sets the name shown in the log lines.
 */
package ryxq;

import com.duowan.ark.util.KLog;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import java.lang.reflect.Field;

/**
 * The start and stop of an older business model: its keyed event handlers are registered
 * (LiveEventRegistry) while it runs, and its handler fields marked ServiceLocator.Inject,
 * BizBus.Inject or ModelCenter.Observe listen to the named model's events (EventNotifyCenter).
 */
public class BizHelper<T> {
    private static final String TAG = "BizHelper";
    private final T mModel;
    private String mName;

    public BizHelper(T model) {
        mModel = model;
    }

    public void init(String name) {
        mName = name;
    }

    public void start() {
        KLog.info(TAG, "start %s (%s)", mModel.getClass().getSimpleName(), mName);
        LiveEventRegistry.register(mModel);
        // Handlers are added after the model's own registration and, in stop, removed before it is
        // unregistered, so the two registrations nest.
        injectHandlers(true);
    }

    public void stop() {
        injectHandlers(false);
        LiveEventRegistry.unregister(mModel);
        KLog.info(TAG, "stop %s (%s)", mModel.getClass().getSimpleName(), mName);
    }

    private void injectHandlers(boolean add) {
        // Superclasses are walked too, so handler fields declared in a base model are found;
        // Object itself is skipped.
        for (Class<?> c = mModel.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ServiceLocator.Inject inject = f.getAnnotation(ServiceLocator.Inject.class);
                BizBus.Inject busInject = f.getAnnotation(BizBus.Inject.class);
                ModelCenter.Observe observe = f.getAnnotation(ModelCenter.Observe.class);
                // When a field carries more than one of the annotations, ServiceLocator.Inject
                // wins, then BizBus.Inject, then ModelCenter.Observe.
                Class<?> model = inject != null ? inject.value() : busInject != null ? busInject.value()
                        : observe != null ? observe.value() : null;
                if (model == null || !CallbackHandler.class.isAssignableFrom(f.getType())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    // The field is read on each call, so stop removes whatever handler the field
                    // holds at that moment.
                    CallbackHandler handler = (CallbackHandler) f.get(mModel);
                    if (handler == null) {
                        continue;
                    }
                    if (add) {
                        EventNotifyCenter.add(model, handler);
                    } else {
                        // Removal takes only the handler, not the model class it was added under.
                        EventNotifyCenter.remove(handler);
                    }
                } catch (IllegalAccessException e) {
                    // A field that can't be read is logged, and the loop goes on with the next
                    // field.
                    KLog.error(TAG, "inject " + f.getName(), e);
                }
            }
        }
    }
}
