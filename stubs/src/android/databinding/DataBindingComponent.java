/*
 * Stand-in for the data binding library (com.android.databinding:library), which no registry serves:
 * the component type that the generated bindings pass around.
 */
package android.databinding;

public interface DataBindingComponent {
}
