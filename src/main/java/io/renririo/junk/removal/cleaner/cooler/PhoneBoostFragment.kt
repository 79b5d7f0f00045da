/*
 * Shows a scan screen that lists per-app memory usage, lets the user check apps for boosting, and
 * plays a looping scan animation once the shared view model reports the boost finished. The view
 * model is scoped to the activity, so the list, the selection map and the size total outlive this
 * view. Items flow from junkItems into the adapter, and checkbox changes flow back through the
 * view holder's callback into selectedByPackage and selectedSize. A non-null boostTrigger
 * navigates to the boosting screen with the root layout's height and color, then is reset to null.
 */
package io.renririo.junk.removal.cleaner.cooler

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.NavHostFragment

import com.greenify.clean.boost.master.R

import io.renririo.junk.removal.cleaner.cooler.binding.PhoneBoostScanBinding
import io.renririo.junk.removal.cleaner.cooler.model.AppUsageModel

class PhoneBoostFragment : Fragment() {

  private lateinit var dataBinding: PhoneBoostScanBinding
  private lateinit var appMemoryUsageAdapter: AppMemoryUsageAdapter
  /** The scan animators of this view, which run until cancelled. */
  private val scanAnimators = ArrayList<Animator>()

  /**
   * Taken from the activity's ViewModelStore, so any other fragment of the same activity gets this
   * same instance, and it survives this view being recreated.
   */
  private val viewModel: BoostViewModel by createViewModelLazy(BoostViewModel::class, {
    requireActivity().viewModelStore
  })

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    try {
      dataBinding = PhoneBoostScanBinding.inflate(inflater, container, false)
    } catch (ex: Exception) {
      ex.cause?.cause
      throw ex
    }

    dataBinding.setLifecycleOwner(viewLifecycleOwner)
    dataBinding.setViewModel(viewModel)

    return dataBinding.getRoot()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    with (dataBinding.resultList) {
      appMemoryUsageAdapter =
        AppMemoryUsageAdapter(LayoutInflater.from(context), ::onItemCheckedChange)
      adapter = appMemoryUsageAdapter
      // Tapping a row flips the model's flag and redraws it; getView then sets the checkbox, whose
      // listener reports the new state through onItemCheckedChange when the state differs.
      setOnItemClickListener { _, _, position, _ ->
        val model = appMemoryUsageAdapter.getModelAt(position)
        model.checked = !model.checked
        appMemoryUsageAdapter.notifyDataSetChanged()
      }
    }

    dataBinding.cleanButton.run {
      // The height is only known after layout, so it is used at once if the button is already laid
      // out, else on the first layout. For example, a 48 px button gets a 24 px radius, which
      // rounds its ends fully.
      if (ViewCompat.isAttachedToWindow(this) && !isLayoutRequested) {
        setCornerRadius(height/2)
      } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
          override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
                                      oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // Removed first so the radius is set only once.
            view.removeOnLayoutChangeListener(this)
            setCornerRadius(height/2)
          }
        })
      }
    }

    viewModel.junkItems.observe(viewLifecycleOwner) {
      appMemoryUsageAdapter.setDataSet(it)
    }

    viewModel.boostTrigger.observe(viewLifecycleOwner) {
      // A trigger is taken once: the view made again on return must not navigate anew.
      if (it == null) return@observe
      val args = Bundle().apply {
        // The cast requires the root background to be a ColorDrawable; any other drawable throws
        // here.
        putInt("boosting:arc_rect_height", dataBinding.rootLayout.height)
        putInt("boosting:arc_color", (dataBinding.rootLayout.background as ColorDrawable).color)
      }
      NavHostFragment.findNavController(this).navigate(R.id.action_phoneBoostFragment_to_boostingFragment, args)
      viewModel.boostTrigger.value = null
    }

    viewModel.boostFinished.observe(viewLifecycleOwner) { finished ->
      if (finished) {
        // Deferred to the next pre-draw so the clip view and wave image report real heights before
        // the travel distance is measured.
        OneShotPreDrawListener.add(view) {
          startScanAnimation()
        }
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The down/up pair start each other on end, so their listeners go before the cancel.
    scanAnimators.forEach { it.removeAllListeners(); it.cancel() }
    // Emptied so a later view starts with no stale animators.
    scanAnimators.clear()

  }

  private fun startScanAnimation() {
    // Turns the scan icon a full circle every 500 ms without end; only onDestroyView stops it.
    val scanHeadAnimator = ObjectAnimator.ofFloat(dataBinding.scanIcon, "rotation", 0.0f, 360.0f)
    scanHeadAnimator.run {
      repeatMode = ValueAnimator.RESTART
      repeatCount = ValueAnimator.INFINITE
      interpolator = LinearInterpolator()
      duration = 500  // milliseconds
      start()
    }

    // The travel covers the clip view plus the wave's own height, so the wave leaves the clip
    // entirely. For example, a 300 px clip and a 40 px wave give 340 px. Adding 0.0f makes the sum
    // a Float.
    val distance = dataBinding.circularClipView.height + 0.0f + dataBinding.wave1Image.height

    val scanDownAnim = ObjectAnimator.ofFloat(dataBinding.wave1Image, "translationY", 0.0f, distance)
    scanDownAnim.duration = 1000
    val scanUpAnim = ObjectAnimator.ofFloat(dataBinding.wave2Image, "translationY", 0.0f, -distance)
    scanUpAnim.duration = 1000

    // The two waves start each other on end, which gives an endless down/up loop. The target check
    // skips the restart once the animator no longer holds its view.
    scanDownAnim.addListener(object : Animator.AnimatorListener {
      override fun onAnimationRepeat(animator: Animator) {
      }

      override fun onAnimationEnd(animator: Animator) {
        if (scanUpAnim.target != null) {
          scanUpAnim.start()
        }
      }

      override fun onAnimationCancel(animator: Animator) {
      }

      override fun onAnimationStart(animator: Animator) {
      }
    })

    scanUpAnim.addListener(object : Animator.AnimatorListener {
      override fun onAnimationRepeat(animator: Animator) {
      }

      override fun onAnimationEnd(animator: Animator) {
        if (scanDownAnim.target != null) {
          scanDownAnim.start()
        }
      }

      override fun onAnimationCancel(animator: Animator) {
      }

      override fun onAnimationStart(animator: Animator) {
      }

    })

    // Only the down wave is started here, and the up wave follows from its end listener. All three
    // animators are kept so onDestroyView can stop them.
    scanDownAnim.start()
    scanAnimators.addAll(listOf(scanHeadAnimator, scanDownAnim, scanUpAnim))
  }

  /**
   * The selection is keyed by app info, so checking the same app twice overwrites its entry
   * instead of counting it again. The total is rebuilt from all selected sizes on every change.
   */
  private fun onItemCheckedChange(position: Int, checked: Boolean) {
    val model = appMemoryUsageAdapter.getModelAt(position)
    with(viewModel.selectedByPackage) {
      if (checked)
        put(model.info.appInfo, model)
      else
        remove(model.info.appInfo)
      viewModel.selectedSize.value = values.map { it.size }.sum()
    }
  }


  /**
   * ListView adapter that holds its own list of models and binds recycled rows through
   * AppUsageViewHolder.
   */
  class AppMemoryUsageAdapter(
    private val inflater: LayoutInflater,
    private val onItemChecked: (position: Int, checked: Boolean) -> Unit
  ) : BaseAdapter() {

    private val dataSet = ArrayList<AppUsageModel>()

    fun getModelAt(position: Int): AppUsageModel {
      return dataSet[position]
    }

    /**
     * Replaces every row; an empty collection empties the list.
     */
    fun setDataSet(newDataSet: Collection<AppUsageModel>) {
      dataSet.clear()
      dataSet.addAll(newDataSet)
      notifyDataSetChanged()
    }

    override fun getCount(): Int {
      return dataSet.size
    }

    override fun getItem(position: Int): Any {
      return dataSet[position]
    }

    /**
     * Ids are positions, so they do not stay stable when the data changes.
     */
    override fun getItemId(position: Int): Long {
      return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
      val view = convertView
        ?: inflater.inflate(R.layout.cc_layout_app_cpu_usage_item, parent, false)

      // Reuses a holder from the view's tag when one is present, and otherwise builds one for this
      // view.
      val viewHolder = view.tag as AppUsageViewHolder? ?: AppUsageViewHolder(view, onItemChecked)
      val model = dataSet[position]

      // Model and position are set before isChecked, so the listener fired by that setter updates
      // this row's model and selection.
      viewHolder.model = model
      viewHolder.position = position
      viewHolder.iconView.setImageDrawable(model.icon)
      viewHolder.nameView.text = model.name
      viewHolder.usageView.text = model.usage.toString()
      // System apps show in gray, others in black.
      viewHolder.nameView.setTextColor(if (model.info.appInfo.isSystem) Color.GRAY else Color.BLACK)
      viewHolder.checkBox.isChecked = model.checked
      return view
    }
  }


  /**
   * Binds one row's views and forwards checkbox changes to the callback together with the row's
   * current position.
   */
  class AppUsageViewHolder(
    itemView: View,
    private val onItemChecked: (position: Int, checked: Boolean) -> Unit) : CompoundButton.OnCheckedChangeListener {

    val iconView: ImageView = itemView.findViewById(R.id.iconView)
    val nameView: TextView = itemView.findViewById(R.id.nameView)
    val usageView: TextView = itemView.findViewById(R.id.usageView)
    val checkBox: CheckBox = itemView.findViewById(R.id.checkedView)
    private val delegateView: View = itemView.findViewById(R.id.touchDelegate)

    /**
     * Stays null until the first bind, and checkbox changes are ignored while it is null.
     */
    var model: AppUsageModel? = null
    var position = -1

    init {
      checkBox.setOnCheckedChangeListener(this)

      // The touchDelegate view forwards touches within its own hit rect to the checkbox, so that
      // whole area toggles it. The rect needs layout, so it waits for the first layout if none has
      // happened yet.
      if (ViewCompat.isAttachedToWindow(delegateView) && !delegateView.isLayoutRequested) {
        val hitRect = Rect()
        delegateView.getHitRect(hitRect)
        delegateView.touchDelegate = TouchDelegate(hitRect, checkBox)
      } else {
        delegateView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
          override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int){
            v.removeOnLayoutChangeListener(this)
            val hitRect = Rect()
            delegateView.getHitRect(hitRect)
            delegateView.touchDelegate = TouchDelegate(hitRect, checkBox)
          }
        })
      }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
      model?.let {
        it.checked = isChecked
        onItemChecked(position, isChecked)
      }
    }
  }
}
