/*
 * Runs a CPU scan screen: while the view model has no processes it records a scan time, starts a
 * scan and loops two scan-line animations, then swaps to a selectable result list once processes
 * arrive. The view model is scoped to the host activity, so results and thermal level outlive this
 * view, and a return visit with results already loaded skips the scan. Observers on processes,
 * temperatureLevel and startCooling drive all later UI changes. startCooling moves on to the
 * result page, optionally passing the header's height and color. The adapter keeps its own list of
 * results, and row clicks flip each result's selected flag.
 */
package io.renririo.junk.removal.cooler

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment.findNavController
import io.renririo.junk.removal.common.getAttrColor
import io.renririo.junk.removal.common.getColorCompat
import io.renririo.junk.removal.cooler.databinding.CoolerScanFragmentBinding
import kotlinx.coroutines.launch

class CpuScanFragment : Fragment() {

    /**
     * Scoped to the activity, so values posted here are still present when this view is recreated,
     * and the same instance receives updateTemperatureColor.
     */
    private val viewModel: CpuCoolerViewModel by activityViewModels()
    private lateinit var dataBinding: CoolerScanFragmentBinding
    private var firstLoad = true
    private lateinit var adapter: CpuUsageAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = CoolerScanFragmentBinding.inflate(inflater, container, false)
        // Binding to the view lifecycle lets LiveData expressions in the layout update and stop
        // with the view rather than the fragment.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.setViewModel(viewModel)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.scanResultList.let {
            adapter = CpuUsageAdapter(LayoutInflater.from(requireContext()))
            it.adapter = adapter
            // Selection is stored on the result objects themselves, not in the adapter, so it is
            // kept in whatever holds those objects; the full redraw refreshes the checkbox.
            it.onItemClickListener = AdapterView.OnItemClickListener { l, v, index, id ->
                adapter.getScanResult(index).also {
                    it.selected = !it.selected
                }
                adapter.notifyDataSetChanged()
            }
        }
        dataBinding.startButton.doOnLayout {
            // Height is zero before layout, so the radius is set afterwards; half the height gives
            // rounded ends, e.g. height 96 gives radius 48.
            dataBinding.startButton.cornerRadius = dataBinding.startButton.height / 2
        }

        dataBinding.scanLayout.visibility = View.VISIBLE
        dataBinding.scanDownView.visibility = View.VISIBLE
        dataBinding.scanUpView.visibility = View.INVISIBLE
        // The two scan lines hand over to each other until the scan results arrive
        val upToDownAnimation = TranslateAnimation(
            Animation.ABSOLUTE,
            0f,
            Animation.RELATIVE_TO_PARENT,
            0f,
            Animation.RELATIVE_TO_PARENT,
            -0.5f,
            Animation.RELATIVE_TO_PARENT,
            1.0f
        )
        // Offsets are fractions of the parent's height: with a 400 px parent the down line runs
        // from -200 to 400 px and this one from 200 to -400 px, each over one second.
        val downToUpAnimation = TranslateAnimation(
            Animation.ABSOLUTE,
            0f,
            Animation.RELATIVE_TO_PARENT,
            0f,
            Animation.RELATIVE_TO_PARENT,
            0.5f,
            Animation.RELATIVE_TO_PARENT,
            -(1.0f)
        )
        upToDownAnimation.apply {
            duration = 1000
            repeatCount = 0
            interpolator = LinearInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                // Each animation's end starts the other, hiding its own line, so the two lines
                // keep alternating until both are cleared in the processes observer.
                override fun onAnimationEnd(animation: Animation) {
                    dataBinding.scanUpView.visibility = View.VISIBLE
                    dataBinding.scanDownView.visibility = View.GONE
                    dataBinding.scanUpView.startAnimation(downToUpAnimation)
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
        }
        downToUpAnimation.apply {
            duration = 1000
            repeatCount = 0
            interpolator = LinearInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    dataBinding.scanDownView.visibility = View.VISIBLE
                    dataBinding.scanUpView.visibility = View.GONE
                    dataBinding.scanDownView.startAnimation(upToDownAnimation)
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                }
            })
        }
        // Starts even when results already exist; the processes observer then fires on start and
        // stops it straight away.
        dataBinding.scanDownView.startAnimation(upToDownAnimation)

        viewModel.processes.observe(viewLifecycleOwner) { processes ->
            firstLoad = false
            // Processes must not arrive before temperatureLevel has a value; otherwise the !!
            // throws.
            val statusColor = when (viewModel.temperatureLevel.value!!) {
                ThermalLevel.NORMAL -> requireContext().getAttrColor(
                    R.attr.cc_colorTempNormal,
                    requireContext().getColorCompat(R.color.cc_normal_temp_color)
                )
                ThermalLevel.MEDIUM -> requireContext().getAttrColor(
                    R.attr.cc_colorTempMedium,
                    requireContext().getColorCompat(R.color.cc_medium_temp_color)
                )
                ThermalLevel.HIGH -> requireContext().getAttrColor(
                    R.attr.cc_colorTempHigh,
                    requireContext().getColorCompat(R.color.cc_high_temp_color)
                )
            }
            // Hands the header color to the view model; the temperatureLevel observer below only
            // tints the header itself.
            viewModel.updateTemperatureColor(statusColor)
            // Clearing both views ends the ping-pong loop before the scan area is hidden and the
            // list shown.
            dataBinding.scanDownView.clearAnimation()
            dataBinding.scanUpView.clearAnimation()
            dataBinding.scanLayout.visibility = View.GONE
            dataBinding.startButton.visibility = View.VISIBLE
            dataBinding.layoutResult.visibility = View.VISIBLE
            adapter.setItems(processes)
        }
        // With animation, the result page gets the header's height and color; otherwise it is
        // opened with no arguments.
        viewModel.startCooling.observe(viewLifecycleOwner) { withAnim ->
            if (withAnim) {
                val args = Bundle().apply {
                    putInt("cooling:arc_rect_height", dataBinding.headerLayout.height)
                    // The cast relies on the header background being a ColorDrawable, which
                    // View.setBackgroundColor in the temperatureLevel observer installs.
                    putInt(
                        "cooling:arc_color",
                        dataBinding.headerLayout.background.let { (it as ColorDrawable).color })
                }
                findNavController(this).navigate(
                    R.id.action_coolerScanFragment_to_resultPageFragment,
                    args
                )
            } else {
                findNavController(this).navigate(R.id.action_coolerScanFragment_to_resultPageFragment)
            }
        }
        // Same level-to-color mapping as the processes observer, with a theme attribute and a
        // color resource for each of the three levels; here it only tints the header.
        viewModel.temperatureLevel.observe(viewLifecycleOwner) { status ->
            val statusColor = when (status) {
                ThermalLevel.NORMAL -> requireContext().getAttrColor(
                    R.attr.cc_colorTempNormal,
                    requireContext().getColorCompat(R.color.cc_normal_temp_color)
                )
                ThermalLevel.MEDIUM -> requireContext().getAttrColor(
                    R.attr.cc_colorTempMedium,
                    requireContext().getColorCompat(R.color.cc_medium_temp_color)
                )
                ThermalLevel.HIGH -> requireContext().getAttrColor(
                    R.attr.cc_colorTempHigh,
                    requireContext().getColorCompat(R.color.cc_high_temp_color)
                )
            }
            dataBinding.headerLayout.setBackgroundColor(statusColor)
        }

        // An empty list counts as no result, so it scans again. viewModelScope keeps the scan
        // running if this view is destroyed first.
        if (viewModel.processes.value.isNullOrEmpty()) {
            CpuCoolerManager.saveScanTime()
            viewModel.viewModelScope.launch {
                viewModel.scanProcesses()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Backs the ListView with a private list; rows read from it by position.
     */
    internal class CpuUsageAdapter(
        private val inflater: LayoutInflater
    ) : BaseAdapter() {
        private val dataSet: MutableList<CpuUsageScanResult> = arrayListOf()

        fun getScanResult(index: Int): CpuUsageScanResult {
            return dataSet[index]
        }

        /**
         * Copies the references into the adapter's own list, so later changes to the passed
         * collection are not seen, though changes to the shared result objects are.
         */
        fun setItems(items: Collection<CpuUsageScanResult>) {
            dataSet.clear()
            dataSet.addAll(items)
            notifyDataSetChanged()
        }

        override fun getCount(): Int = dataSet.size

        override fun getItem(position: Int): Any {
            return getScanResult(position)
        }

        /**
         * Ids are just positions, so they change meaning whenever setItems replaces the list.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Recycled rows already carry their holder in the tag; only new inflations run the
            // findViewById calls.
            val itemView: View = convertView ?: inflater.inflate(
                R.layout.cc_layout_app_cpu_usage_item,
                parent,
                false
            ).also {
                it.tag = ScanItemViewHolder(it)
            }
            (itemView.tag as? ScanItemViewHolder)?.run {
                // Every field is rewritten on each bind, so a recycled row shows no leftovers from
                // its previous item.
                getScanResult(position).also {
                    iconView.setImageDrawable(it.drawable)
                    nameView.text = it.label
                    // Formats one decimal place plus a percent sign, e.g. 12.345 becomes "12.3%";
                    // it uses the default locale, so the separator may be a comma.
                    usageView.text = "%.1f%%".format(it.cpuPercent)
                    checkedView.isChecked = it.selected
                }
            }
            return itemView
        }
    }

    /**
     * Looks up the four row views once per inflated row; getView keeps the holder in the row's
     * tag.
     */
    internal class ScanItemViewHolder(itemView: View) {
        val iconView: ImageView = itemView.findViewById(R.id.iconView)
        val nameView: TextView = itemView.findViewById(R.id.nameView)
        val usageView: TextView = itemView.findViewById(R.id.usageView)
        val checkedView: CheckBox = itemView.findViewById(R.id.checkedView)

        init {
            itemView.findViewById<View>(R.id.touchDelegate).let { view ->
                val rect = Rect()
                // getHitRect yields an empty rect before layout, so it waits; touches within that
                // rect on the touchDelegate view are then forwarded to checkedView.
                view.doOnLayout {
                    view.getHitRect(rect)
                    view.touchDelegate = TouchDelegate(rect, checkedView)
                }
            }
        }
    }
}
