/*
 * Callback that accepts one object and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface IoConsumer {
    public abstract void accept(Object object) throws IOException;
}
