/*
 * Fills itself with every MenuItem when it is built, one row each in enum order. A tap on a row
 * passes that item to whatever listener setOnMenuItemClick last stored.
 */
package lib.music.core.common.shared.adapter

import android.view.View
import app.ui.binding.ItemToolInHomeBinding
import app.ui.list.BaseListAdapter
import com.melsarex.tub.music.two.R
import lib.music.core.common.shared.menu.MenuItem

/** Home's tool row: every MenuItem, a tap hands it to the listener. */
class MenuAdapter : BaseListAdapter<MenuItem>() {
    /**
     * Null until set, so taps before then do nothing.
     */
    private var onMenuItemClick: ((MenuItem) -> Unit)? = null

    init {
        // Rows come from the enum's declaration order, so reordering MenuItem reorders the row.
        MenuItem.values().forEach { addItem(it) }
    }

    fun setOnMenuItemClick(listener: (MenuItem) -> Unit) {
        onMenuItemClick = listener
    }

    override fun getItemLayout(position: Int): Int = R.layout.item_tool_in_home

    override fun bindItem(view: View, item: MenuItem, position: Int) {
        val binding = ItemToolInHomeBinding.bind(view)
        binding.icon.setImageResource(item.iconRes)
        binding.title.setText(item.titleRes)
        binding.root.setOnClickListener { onMenuItemClick?.invoke(item) }
    }
}
