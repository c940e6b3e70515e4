// Stand-in for the unserved androidx.databinding runtime: the (normally generated) DataBindingComponent.
package androidx.databinding;

/**
 * Supplies binding-adapter instances; the layouts here use static adapters only, so it has no
 * members.
 */
public interface DataBindingComponent {
}
