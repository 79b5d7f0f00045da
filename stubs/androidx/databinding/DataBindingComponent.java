// Stands in for androidx.databinding.DataBindingComponent of the androidx data-binding runtime (not served by any
// registry). The generated one has getters for instance binding adapters; this app has none.
package androidx.databinding;

public interface DataBindingComponent {
}
