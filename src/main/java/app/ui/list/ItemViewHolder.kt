package app.ui.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The row holder of BaseListAdapter: the row view, filled by the adapter's bindItem. */
class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
