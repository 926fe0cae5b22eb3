/*
 * Contract for a float-driven value: accept input, read the value and reset it.
 */
package unnamed;

public interface Adjustable {

    boolean accept(float control);

    float getValue();

    void reset();

}
