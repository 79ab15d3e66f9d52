/*
 * Shows settings rows in a RecyclerView, picking one of three row layouts from each
 * SettingsModel's type. onCreateViewHolder builds a holder for each view type, and
 * onBindViewHolder hands off to that holder's bind. Every holder reads its row from the shared
 * list by adapterPosition and reports taps to the optional listener. Switch rows also write the
 * toggled state back into their model.
 */
package br.com.oblavo.ui.settings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.oblavo.R
import br.com.oblavo.ui.listeners.OnItemClickListener
import br.com.oblavo.ui.settings.fragments.settings.SettingsModel
import br.com.oblavo.ui.support.views.FsSwitch

class SettingsAdapter(
    private val list: List<SettingsModel>,
    private var listener: OnItemClickListener<SettingsModel>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The model's type picks the layout in onCreateViewHolder, so every entry must hold HEADER,
     * CONTENT or NOTIFICATION.
     */
    override fun getItemViewType(position: Int): Int = list[position].type

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any other view type throws IllegalArgumentException instead of showing an empty row.
        return when (viewType) {
            SettingsModel.HEADER -> {
                val view = inflater.inflate(R.layout.item_settings_header, parent, false)
                HeaderViewHolder(view)
            }
            SettingsModel.CONTENT -> {
                val view = inflater.inflate(R.layout.item_settings_content, parent, false)
                ContentViewHolder(view)
            }
            SettingsModel.NOTIFICATION -> {
                val view = inflater.inflate(R.layout.item_settings_notify, parent, false)
                NotificationViewHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Only dispatches by holder class; each bind looks up its own row, so position is not passed
     * on.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind()
        } else if (holder is ContentViewHolder) {
            holder.bind()
        } else if (holder is NotificationViewHolder) {
            holder.bind()
        }
    }


    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            itemView.findViewById<TextView>(R.id.txt_title)
                .text = list[adapterPosition].title
            // The lambda reads adapterPosition when tapped, not when bound, so it reports the
            // row's position at click time.
            itemView.setOnClickListener { listener?.onItemClicked(adapterPosition, list[adapterPosition], it) }
        }
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            itemView.findViewById<TextView>(R.id.txt_title)
                .text = list[adapterPosition].title
            itemView.setOnClickListener { listener?.onItemClicked(adapterPosition, list[adapterPosition], it) }
        }
    }

    inner class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            itemView.findViewById<TextView>(R.id.txt_title)
                .text = list[adapterPosition].title

            // Clears the old listener first: a recycled holder still carries the previous row's
            // listener, and setting isChecked below would otherwise fire it with this row's state.
            itemView.findViewById<FsSwitch>(R.id.switch_night_mode)
                .setOnCheckedChangeListener(null)
            itemView.findViewById<FsSwitch>(R.id.switch_night_mode)
                .isChecked = list[adapterPosition].isChecked

            itemView.findViewById<FsSwitch>(R.id.switch_night_mode)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    buttonView.isChecked = isChecked
                    // The listener gets the model before isChecked is updated on the next line, so
                    // the new state is only on buttonView at that point.
                    listener?.onItemClicked(adapterPosition, list[adapterPosition], buttonView)
                    list[adapterPosition].isChecked = isChecked
                }
        }
    }
}
