/*
 * Shows junk-scan results in a pinned-header expandable list and runs a looping scan animation
 * while a scan is in progress. onCreateView binds the layout to the activity-scoped
 * CleanViewModel. onViewCreated wires list clicks so that the chosen item is stored in the view
 * model and a detail bottom sheet opens. It also refills the adapter whenever categories change,
 * and starts or cancels the animation as isScanning flips. The running AnimatorSet is kept in the
 * root view's tag, which is how a later false value finds it to cancel.
 */
package io.renririo.junk.removal.cleaner.cooler

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.greenify.clean.boost.master.R
import io.renririo.junk.removal.cleaner.cooler.binding.JunkScanBinding
import io.renririo.junk.removal.cleaner.cooler.model.ExpandableJunkItem
import io.renririo.junk.removal.expandable.FlatExpandableAdapter
import io.renririo.junk.removal.view.PinHeaderExpListView

class JunkScanFragment : Fragment() {

    private lateinit var dataBinding: JunkScanBinding
    /**
     * Assigned inside onViewCreated before any listener or observer reads it, so it is only valid
     * between onViewCreated and the end of the view's life.
     */
    private lateinit var adapter: JunkListAdapter


    /**
     * Scoped to the host activity, so its state outlives this fragment's view and is the same
     * instance for any fragment of that activity requesting it this way.
     */
    private val viewModel: CleanViewModel by activityViewModels()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        dataBinding = JunkScanBinding.inflate(inflater, container, false)
        // Lets LiveData expressions in the layout update only while this fragment's view lifecycle
        // is active.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.viewModel = viewModel
        return dataBinding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dataBinding.scanResultList.setAdapter(JunkListAdapter(layoutInflater).also { adapter = it })
        dataBinding.scanResultList.setOnGroupClickListener(object : PinHeaderExpListView.OnGroupClickListener {
            // A group row whose item is not an ExpandableJunkItem opens its details directly and
            // returns true to consume the click. Expandable groups return false, leaving the click
            // unhandled here.
            override fun onGroupClick(parent: PinHeaderExpListView, v: View, groupPos: Int, id: Int): Boolean {
                @Suppress("UNCHECKED_CAST")
                val adapter = parent.dataSource!! as JunkListAdapter
                val item = adapter.getChildItem(groupPos, id)
                if (item !is ExpandableJunkItem) {
                    viewModel.junkItem = item
                    // The tag "jdf" names the sheet inside childFragmentManager, so it is
                    // dismissed with this fragment.
                    JunkDetailBottomSheet().show(childFragmentManager, "jdf")
                    return true
                } else {
                    return false
                }
            }
        })
        dataBinding.scanResultList.setOnChildClickListener(object : PinHeaderExpListView.OnChildClickListener {
            override fun onChildClick(parent: PinHeaderExpListView, v: View, groupPos: Int, childPos: Int, flatPos: Int): Boolean {
                // Uses the field adapter rather than parent.dataSource; both refer to the instance
                // set above.
                val item = adapter.getChildItemAt(groupPos, childPos, flatPos)
                viewModel.junkItem = item
                JunkDetailBottomSheet().show(childFragmentManager, "jdf")
                return true
            }
        })
        // After new data, each group index is converted to a flat position and a section is
        // inserted there. For example, groupCount 3 queries groups 0, 1 and 2, and groups whose
        // flat position is null are skipped.
        viewModel.categories.observe(viewLifecycleOwner, Observer { categories ->
            adapter.setData(categories)
            for (i in 0 until adapter.groupCount) {
                val expandableAdapter = dataBinding.scanResultList.expandableAdapter
                if (expandableAdapter != null) {
                    if (i < 0) {
                        throw IllegalArgumentException("wrong flatPosition")
                    }
                    val position = expandableAdapter.toFlatPosition(FlatExpandableAdapter.ExpandablePosition(i, -1, -1, 0, -1))
                    if (position != null) {
                        expandableAdapter.insertSection(position)
                    }
                }
            }
        })
        with(dataBinding.cleanButton) {
            // Half the height gives fully rounded ends, e.g. height 48 gives radius 24. Before
            // layout the height is 0, so the radius is set on the first layout change instead, and
            // that listener removes itself so it runs once.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                cornerRadius = height / 2
            } else {
                addOnLayoutChangeListener(object :View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        cornerRadius = height / 2
                    }
                })
            }
            setOnClickListener {
                val args = Bundle().apply {
                    putInt("cleaning:arc_rect_height", dataBinding.headerLayout.height)
                    // Assumes the header background is a ColorDrawable. Any other drawable throws
                    // ClassCastException on click.
                    putInt("cleaning:arc_color", (dataBinding.headerLayout.background as ColorDrawable).color)
                }
                NavHostFragment.findNavController(this@JunkScanFragment).navigate(R.id.action_junkScanFragment_to_cleaningFragment, args, null)
            }
        }
        viewModel.isScanning.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(value: Boolean?) {
                // A null value throws here. When the value is true, the start is deferred to the
                // next pre-draw of resultContainer, so the widths read in startScanAnimations are
                // measured rather than 0.
                if (value as Boolean) {
                    OneShotPreDrawListener.add(dataBinding.resultContainer, object : Runnable {
                        override fun run() {
                            startScanAnimations()
                        }
                    })
                } else {
                    (requireView().tag as AnimatorSet?)?.cancel()
                    requireView().tag = null
                }
            }
        })
        // A missing argument defaults to "from_main". Only "from_notify" triggers a refresh of the
        // junk manager.
        val from = arguments?.getString("enter_from", "from_main")
        if (from == "from_notify") {
            viewModel.junkManager.refresh()
        }
    }
    /**
     * Builds four infinite animators and plays them together: a ring spin every 500 ms, plus a
     * fade-in and two shrinking circles every 1000 ms.
     */
    private fun startScanAnimations() {
        val animSet = ArrayList<Animator>()
        val scanningRingAnim = ObjectAnimator.ofFloat(dataBinding.scanningRing, "rotation", 0f, 360f).apply {
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
            duration = 500
            // The spin animator is also kept in scanningRing's tag, separate from the set kept in
            // the root view's tag.
            dataBinding.scanningRing.tag = this
            interpolator = LinearInterpolator()
            animSet.add(this)
        }
        val ringWidth = dataBinding.scanningRing.width
        val hideCircleWidth = dataBinding.waveIn.width
        val fadeOutCircleWidth = dataBinding.waveOut.width
        ObjectAnimator.ofFloat(dataBinding.waveBack, "alpha", 0f, 1f).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
            animSet.add(this)
        }
        // This simplifies to ring width divided by waveIn width, so waveIn shrinks to the ring's
        // size. For example, a ring of 200 and a waveIn of 300 give 1 - 100/300 ≈ 0.667. A zero
        // waveIn width makes the result non-finite.
        val ringScaleToFrontX = 1f - (hideCircleWidth - ringWidth) * 1f / hideCircleWidth
        val ringScaleToFrontY = ringScaleToFrontX
        val ringScaleToFrontHolderX = PropertyValuesHolder.ofFloat("scaleX", 1f, ringScaleToFrontX)
        val ringScaleToFrontHolderY = PropertyValuesHolder.ofFloat("scaleY", 1f, ringScaleToFrontY)
        ObjectAnimator.ofPropertyValuesHolder(dataBinding.waveIn, ringScaleToFrontHolderX, ringScaleToFrontHolderY).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
            animSet.add(this)
        }
        // Same rule one layer out: waveOut shrinks to waveIn's width. For example, a waveIn of 300
        // and a waveOut of 400 give 0.75.
        val ringScaleToBackX = 1f - (fadeOutCircleWidth - hideCircleWidth) * 1f / fadeOutCircleWidth
        val ringScaleToBackY = ringScaleToBackX
        val ringScaleToBackHolderX = PropertyValuesHolder.ofFloat("scaleX", 1f, ringScaleToBackX)
        val ringScaleToBackHolderY = PropertyValuesHolder.ofFloat("scaleY", 1f, ringScaleToBackY)
        ObjectAnimator.ofPropertyValuesHolder(dataBinding.waveOut, ringScaleToBackHolderX, ringScaleToBackHolderY).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
            animSet.add(this)
        }
        AnimatorSet().apply {
            playTogether(animSet)
            start()
            // Stored on the root view so that the isScanning observer can cancel it when the value
            // turns false.
            requireView().tag = this
        }
    }
}
