/*
 * Generic RecyclerView adapter that shows each item of dataSet as one text row. The subclass's
 * getText supplies the text, rows that isSelected reports are highlighted, and clicks go to an
 * optional OnRecyclerViewItemClick.
 */
package com.solriria.connect.base.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solriria.connect.R
import com.solriria.connect.base.adapter.onclick.OnRecyclerViewItemClick

abstract class DataListAdapter<T> : RecyclerView.Adapter<DataListAdapter.ViewHolder>() {
    val dataSet = ArrayList<T>()
    private var onItemClick: OnRecyclerViewItemClick<T>? = null

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setOnRecyclerViewItemClick(listener: OnRecyclerViewItemClick<T>) {
        onItemClick = listener
    }

    fun refreshData() {
        dataSet.clear()
        notifyDataSetChanged()
    }

    fun loadInitialDataSet(list: List<T>?) {
        // Appends to what dataSet already holds, so callers replace the contents by calling
        // refreshData first. A null list adds nothing but still triggers a refresh.
        list?.let { dataSet.addAll(it) }
        notifyDataSetChanged()
    }

    abstract fun getText(item: T): String?

    open fun isSelected(position: Int) = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false).apply { layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT } as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataSet[position]
        holder.text.text = getText(item)
        val selected = isSelected(position)
        // Both colours are set on every bind because a recycled holder keeps the colours of the
        // last row it showed.
        holder.text.setBackgroundColor(if (selected) ContextCompat.getColor(holder.text.context, R.color.colorPrimary) else Color.TRANSPARENT)
        holder.text.setTextColor(if (selected) Color.WHITE else Color.BLACK)
        holder.text.setOnClickListener { onItemClick?.onItemClick(it, item) }
    }

    override fun getItemCount() = dataSet.size
}
