/*
 * Abstract ToggleBase subtype adding one public, mutable enabled flag.
 */
package unnamed;

public abstract class AbstractToggleable extends ToggleBase {
    public boolean enabled;
}
