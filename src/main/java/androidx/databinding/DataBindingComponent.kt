// What the data-binding compiler would generate; the app's layouts use no binding adapters.
package androidx.databinding

interface DataBindingComponent
