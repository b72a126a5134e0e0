// Stand-in for androidx.databinding:databinding-runtime DataBindingComponent (not served by any registry).
// The app declares no binding adapters, so the component carries no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
