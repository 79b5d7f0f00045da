/*
 * Turns a list of JunkGroup sections into a three-level expandable list. Sections are JunkGroup
 * headers, groups are JunkItem rows and children are the sub-items of each JunkItem. setData
 * replaces the backing list, hooks a size-change callback onto each section and calls
 * observable.notifyChanged(), which tells ObservableSourceBase's listeners to redraw. Each
 * get*View method reuses convertView when one is given; otherwise it inflates a data binding and
 * stores it, or a holder around it, in the root view's tag, and later calls cast the tag back. The
 * count methods and item getters all index dataSet the same way, so section, group and child
 * indexes must stay within the counts reported.
 */
package io.renririo.junk.removal.cleaner.cooler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import io.renririo.junk.removal.cleaner.cooler.binding.JunkListHeaderBinding
import io.renririo.junk.removal.cleaner.cooler.binding.JunkListItemBinding
import io.renririo.junk.removal.cleaner.cooler.binding.JunkListSubItemBinding
import io.renririo.junk.removal.cleaner.cooler.model.JunkGroup
import io.renririo.junk.removal.cleaner.cooler.model.JunkItem
import io.renririo.junk.removal.expandable.ObservableSourceBase

class JunkListAdapter(private val layoutInflater: LayoutInflater) : ObservableSourceBase() {
    /**
     * Backing list of sections, emptied and refilled only by setData.
     */
    private val dataSet = ArrayList<JunkGroup>()
    // A section's selected size shows in its header, so a change redraws the list.
    private val sizeChanged = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) = observable.notifyChanged()
    }

    override fun getGroupCount(): Int {
        return dataSet.size
    }

    override fun getSectionItemCount(section: Int): Int {
        return dataSet[section].items.size
    }

    override fun getGroupItemCount(section: Int, group: Int): Int {
        return dataSet[section].items[group].childCount
    }

    /**
     * Child rows store the binding itself in the tag, while group and section rows store holders,
     * so a recycled convertView must come from a child row or the cast throws ClassCastException.
     */
    override fun getChildView(section: Int, group: Int, child: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: run {
            val b = JunkListSubItemBinding.inflate(layoutInflater, parent)
            b.root.tag = b
            b.root
        }
        val item = getChildItemAt(section, group, child)
        (view.tag as JunkListSubItemBinding).item = item
        return view
    }

    override fun getGroupView(section: Int, group: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: run {
            val b = JunkListItemBinding.inflate(layoutInflater, parent)
            b.root.tag = ItemViewHolder(b)
            b.root
        }
        val holder = view.tag as ItemViewHolder
        val item = dataSet[section].items[group]
        holder.binding.item = item
        // A row with no children is always bound as expanded: childCount 0 with isExpanded false
        // still binds expanded = true.
        holder.binding.expanded = isExpanded || item.childCount == 0
        return view
    }

    override fun getSectionView(section: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: run {
            val b = JunkListHeaderBinding.inflate(layoutInflater, parent)
            b.root.tag = HeaderViewHolder(b)
            b.root
        }
        val holder = view.tag as HeaderViewHolder
        holder.binding.expanded = isExpanded
        holder.binding.item = dataSet[section]
        // Bound at once: the pinned copy of this header is drawn right away, outside the list.
        holder.binding.executePendingBindings()
        return view
    }

    fun setData(newData: Collection<JunkGroup>) {
        dataSet.clear()
        dataSet.addAll(newData)
        // Removing the callback before adding it means a group passed twice, or passed again in a
        // later call, still holds it only once.
        newData.forEach { it.size.removeOnPropertyChangedCallback(sizeChanged); it.size.addOnPropertyChangedCallback(sizeChanged) }
        observable.notifyChanged()
    }

    fun getChildItemAt(section: Int, group: Int, child: Int): JunkItem {
        return dataSet[section].items[group].getChildAt(child)
    }

    /**
     * Returns the group-level item, and the three-argument getChildItem does not use it;
     * getGroupItem delegates here.
     */
    fun getChildItem(section: Int, group: Int): JunkItem {
        return dataSet[section].items[group]
    }

    override fun getSectionItem(section: Int): Any {
        return dataSet[section]
    }

    override fun getChildItem(section: Int, group: Int, child: Int): Any {
        return getChildItemAt(section, group, child)
    }

    override fun getGroupItem(section: Int, group: Int): Any {
        return getChildItem(section, group)
    }
}

/**
 * The holder lives in the root view's tag, so the expander is set up once per inflated row, not on
 * each rebind.
 */
class ItemViewHolder(val binding: JunkListItemBinding) {
    init {
        SecondTouchAreaExpander(binding)
    }
}

/**
 * Like ItemViewHolder, this is built only when a header view is inflated, so TouchAreaExpander
 * runs once per header view.
 */
class HeaderViewHolder(val binding: JunkListHeaderBinding) {
    init {
        TouchAreaExpander(binding)
    }
}
