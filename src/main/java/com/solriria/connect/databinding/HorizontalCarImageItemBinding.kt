/*
 * Binding for horizontal_car_image_item that looks up its slide view and its image view by id when
 * it is constructed.
 */
package com.solriria.connect.databinding

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import com.solriria.connect.R

class HorizontalCarImageItemBinding(component: DataBindingComponent?, root: View) : BaseBinding(component, root) {
    val horizontalImagesSlide: View = root.findViewById(R.id.horizontal_images_slide)
    val imageId: ImageView = root.findViewById(R.id.image_id)
}
