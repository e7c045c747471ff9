/*
 * Shows a horizontal strip of car image thumbnails and highlights the one at currentViewItem. Each
 * bind loads the thumbnail through Picasso at fixed dimensions and picks the background from the
 * highlight position. A tap reports its position to the listener and then moves the highlight.
 * setOnItemClickListener must be called before any thumbnail is tapped, because listener is
 * lateinit.
 */
package com.solriria.connect.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.solriria.connect.MyApp
import com.solriria.connect.R
import com.solriria.connect.data.entity.CarImage
import com.solriria.connect.databinding.HorizontalCarImageItemBinding
import com.solriria.connect.util.AppUtils
import com.squareup.picasso.Picasso

class CarImagesHorizontalAdapter(
    private val dataBindingComponent: DataBindingComponent,
    private val items: List<CarImage>
) : RecyclerView.Adapter<CarImagesHorizontalAdapter.MyViewHolder>() {


    /**
     * Position of the highlighted thumbnail. It starts on the first item.
     */
    var currentViewItem = 0

    fun setCurrentViewImageItem(position: Int){
        currentViewItem = position
        // Rebinds every row so the old highlight is cleared and the new one is drawn in the same
        // pass.
        notifyDataSetChanged()
    }


    interface onItemClickListener {
        fun onClick(view: View, position: Int)
    }

    lateinit var listener: onItemClickListener
    fun setOnItemClickListener(listener: onItemClickListener) {
        this.listener = listener
    }

    class MyViewHolder(val binding: HorizontalCarImageItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: HorizontalCarImageItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.horizontal_car_image_item,
            parent,
            false,
            dataBindingComponent
        )
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        with(holder){
            binding.root.setOnClickListener {
                // The position is the one captured at bind time. The listener runs before the
                // highlight moves.
                listener.onClick(it!!, position)
                setCurrentViewImageItem(position)
            }

            Picasso.get()
                .load(AppUtils.getCarImageUrlNew(items[position].relativePath))
                .resizeDimen(R.dimen.image_width, R.dimen.image_height)
                .noFade()
                .into(binding.imageId)

            // With currentViewItem 2, only row 2 gets colorPrimary. The else branch is needed
            // because a recycled row would otherwise keep the highlight from its earlier position.
            if(currentViewItem == position){
                binding.horizontalImagesSlide.setBackgroundColor(MyApp.getContext().resources.getColor(R.color.colorPrimary))
            }else{
                binding.horizontalImagesSlide.setBackgroundColor(MyApp.getContext().resources.getColor(R.color.bg_car_detail))
            }
        }
    }


    override fun getItemCount(): Int {
        return items.size
    }
}
