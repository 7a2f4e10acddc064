// Stand-in for Forge 1.20.1: an event bus calling the @SubscribeEvent methods of registered classes (static) and objects.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;

public class IEventBus {
    private final java.util.List<Object[]> listeners = new java.util.ArrayList<>();

    public void register(Object target) {
        boolean statics = target instanceof Class;
        for (Method m : (statics ? (Class<?>) target : target.getClass()).getDeclaredMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && java.lang.reflect.Modifier.isStatic(m.getModifiers()) == statics) {
                m.setAccessible(true);
                listeners.add(new Object[] {m, statics ? null : target});
            }
        }
    }

    public boolean post(Event event) {
        // Listeners run in the order they were registered, with no priorities.
        for (Object[] listener : listeners) {
            Method m = (Method) listener[0];
            if (!m.getParameterTypes()[0].isInstance(event)) continue;
            try {
                m.invoke(listener[1], event);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e.getCause());
            }
        }
        // Always false, as nothing here is cancelled; Forge returns whether the event was
        // cancelled.
        return false;
    }
}
