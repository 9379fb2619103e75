// Stand-in for the data-binding runtime's DataBindingComponent: the holder of instance binding adapters.
package androidx.databinding;

/**
 * This app's layouts use only static adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
