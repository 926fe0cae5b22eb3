/*
 * Chooses, once at class load, a reflective mechanism for creating instances of a given class and
 * exposes it as the shared allocator. It tries sun.misc.Unsafe, then ObjectStreamClass, then
 * ObjectInputStream, keeping the first whose lookups all succeed. If every lookup fails, an
 * UnsupportedAllocator is used instead. Subclasses implement allocateInstance for the chosen
 * mechanism.
 */
package unnamed;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class UnsafeAllocator {

    public static final UnsafeAllocator allocator;

    static {

        // try JVM: sun.misc.Unsafe.allocateInstance(Class)
        UnsafeAllocator impl;

        // Any Exception, such as a missing class or method or a refused setAccessible, drops to
        // the next strategy.
        try {

            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field f = unsafeClass.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            // theUnsafe is a static field, so it is read with a null receiver.
            Object unsafe = f.get(null);
            Method allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
            impl = new SunUnsafeAllocator(allocateInstance, unsafe);
        } catch (Exception ignored) {

            // try ObjectStreamClass.getConstructorId(Class) and ObjectStreamClass.newInstance(Class, int)
            try {

                Method getConstructorId =
                        ObjectStreamClass.class.getDeclaredMethod(
                                "getConstructorId",
                                Class.class
                        );
                getConstructorId.setAccessible(true);
                // The constructor id is looked up once, for Object, and handed to the allocator
                // for later calls.
                int constructorId = (int) getConstructorId.invoke(null, Object.class);

                Method newInstance =
                        ObjectStreamClass.class.getDeclaredMethod(
                                "newInstance",
                                Class.class,
                                int.class
                        );
                newInstance.setAccessible(true);
                impl = new StreamClassAllocator(newInstance, constructorId);
            } catch (Exception ignored1) {

                // try ObjectInputStream.newInstance(Class, Class)
                try {
                    Method newInstance =
                            ObjectInputStream.class.getDeclaredMethod(
                                    "newInstance",
                                    Class.class,
                                    Class.class
                            );
                    newInstance.setAccessible(true);
                    impl = new InputStreamAllocator(newInstance);
                } catch (Exception ignored2) {

                    // give up
                    impl = new UnsupportedAllocator();
                }
            }
        }

        allocator = impl;
    }

    public abstract Object allocateInstance(Class<?> rawType)
            throws IllegalAccessException, InvocationTargetException ;
}
