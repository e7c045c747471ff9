// What the data-binding compiler would generate: the component type that binding adapters are
// looked up on. The app's layouts use no binding adapters, so it has no members.
package androidx.databinding

interface DataBindingComponent
