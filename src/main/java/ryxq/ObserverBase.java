/*
 * Wraps one target object and one reflected method so that a bound value can be passed to the
 * method later. Two instances are equal only when they hold the very same target and an equal
 * method, so the same pairing is not registered twice.
 */
package ryxq;

import com.duowan.ark.util.KLog;

import java.lang.reflect.Method;

/**
 * A target's method that receives a bound value (Bindable).
 */
public class ObserverBase {
    private final Object mTarget;
    private final Method mMethod;

    public ObserverBase(Object target, Method method) {
        mTarget = target;
        mMethod = method;
        // Without this, calling a private or package-level method would throw.
        mMethod.setAccessible(true);
    }

    public Object getTarget() {
        return mTarget;
    }

    public Method getMethod() {
        return mMethod;
    }

    public void invoke(Object value) {
        try {
            mMethod.invoke(mTarget, value);
        } catch (Exception e) {
            KLog.error("ObserverBase", "invoke " + mMethod.getName(), e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObserverBase && ((ObserverBase) o).mTarget == mTarget && ((ObserverBase) o).mMethod.equals(mMethod);
    }

    @Override
    public int hashCode() {
        // Uses the target's identity hash, to match the identity comparison in equals.
        return System.identityHashCode(mTarget) * 31 + mMethod.hashCode();
    }
}
