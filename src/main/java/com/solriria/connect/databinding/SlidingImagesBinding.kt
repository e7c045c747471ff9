/*
 * Binding for sliding_images that only looks up its image view by id when it is constructed.
 */
package com.solriria.connect.databinding

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import com.solriria.connect.R

class SlidingImagesBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val imageId: ImageView = root.findViewById(R.id.image_id)
}
