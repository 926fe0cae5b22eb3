/*
 * A CounterBase that starts at zero and supports Java serialization.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableCounter extends CounterBase implements Serializable {
    public SerializableCounter() {
        super(0);
    }
}
