/*
 * Concrete DelegatingBase that only hands its Context2 delegate to the base.
 */
package unnamed;

public final class DelegatingWrapper2 extends DelegatingBase {

    public DelegatingWrapper2(Context2 delegate) {
        super(delegate);
    }

}
