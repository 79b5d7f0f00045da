/*
 * Plays a staged cooling animation and then navigates to a result page. On the first pre-draw the
 * arc view grows from a height passed in the arguments to its full height. A scene transition then
 * swaps in the cooling layout, where a spinning fan, an arc colour fade and falling snow run
 * together. When the snow finishes, the fan stops and flips into the snow icon, and the cooled
 * scene replaces it before navigation. Each stage starts only from the end callback of the
 * previous one, and the colour fade is also pushed into an activity-scoped view model.
 */
package io.renririo.junk.removal.cooler

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment.findNavController
import androidx.transition.Fade
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager

import com.android.adext.ads.AdChannelLoader
import com.android.adext.ads.NSAdLoader
import com.google.android.material.animation.ArgbEvaluatorCompat

import io.renririo.junk.removal.common.getAttrColor
import io.renririo.junk.removal.common.getColorCompat
import io.renririo.junk.removal.view.ArcBottomEdgeView
import io.renririo.transition.ScaleTransition
import io.renririo.transition.TransitionSetsKt.createTransitionSet

/** 冷却中页面 */
class CoolingFragment : Fragment() {

  /**
   * Scoped to the activity's ViewModelStore, so every fragment of the same activity that asks this
   * way gets the same instance.
   */
  private val viewModel: CpuCoolerViewModel by createViewModelLazy(CpuCoolerViewModel::class, {
    requireActivity().viewModelStore
  })
  /**
   * All four are assigned in onViewCreated; reading them earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var sceneRoot: ViewGroup
  /**
   * Kept after being removed from the tree so they can later be entered as Scene content, which
   * replaces sceneRoot's children.
   */
  private lateinit var sceneCooling: ViewGroup
  private lateinit var sceneCooled: ViewGroup
  private lateinit var arcBottomEdgeView: ArcBottomEdgeView

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    return inflater.inflate(R.layout.cc_fragment_cooling, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // 这里设置过渡动画名称
    ViewCompat.setTransitionName(view.findViewById<ImageView>(R.id.rocket1), "ad_result_icon")
    ViewCompat.setTransitionName(view.findViewById<TextView>(R.id.message), "ad_result_message")

    sceneRoot = view.findViewById(R.id.scene_root)
    arcBottomEdgeView = view.findViewById(R.id.arcBottomEdgeView)

    sceneCooling = view.findViewById(R.id.scene_cooling)
    // Detached so neither scene shows at first; TransitionManager.go re-adds each one in turn.
    sceneRoot.removeView(sceneCooling)

    sceneCooled = view.findViewById(R.id.scene_cleaned)
    sceneRoot.removeView(sceneCooled)

    // Runs once after layout, so measured heights are usually ready when the arc starts.
    view.doOnPreDraw {
      startArcExpand()
    }
    // Ad loading starts alongside the animation; nothing here waits for it.
    NSAdLoader(requireContext()).requestAd()
    AdChannelLoader(requireContext()).loadAds()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  private fun startArcExpand() {
    var finalRectHeight = arcBottomEdgeView.measuredHeight
    // If layout has not yet measured the arc view, the window's decor height is used as the target
    // instead.
    if (finalRectHeight == 0) {// 可能此时measure pass 未开始
      finalRectHeight = requireActivity().window.decorView.measuredHeight
    }
    // Height handed over by the previous screen; a missing argument or 0 skips the grow animation.
    val initialRectHeight = arguments?.getInt("cooling:arc_rect_height", 0)?:0

    // 设置曲线的颜色
    @ColorInt val defaultColor = run {
      val context = requireContext()
      context.getAttrColor(
        R.attr.cc_colorTempNormal,
        context.getColorCompat(R.color.cc_normal_temp_color)
      )
    }
    // Falls back to the theme's normal temperature colour when there are no arguments or no such
    // key.
    @ColorInt val color = arguments?.getInt("cooling:arc_color", defaultColor) ?: defaultColor
    arcBottomEdgeView.setColor(color)

    if (initialRectHeight != 0) {
      // Keyframes 0, 300, 0 make the arc bulge midway and end flat. With the default
      // accelerate-decelerate interpolator, at 250 ms the arc is 300 and a 400 to 1800 rect is at
      // 1100.
      val arcHeightHolder = PropertyValuesHolder.ofFloat("arcHeight", 0f, 200f * 1.5f, 0f)
      val rectHeight = PropertyValuesHolder.ofFloat("rectHeight",
        initialRectHeight.toFloat(), finalRectHeight.toFloat()
      )
      ObjectAnimator.ofPropertyValuesHolder(arcBottomEdgeView, rectHeight, arcHeightHolder)
        .setDuration(500L)
        .apply {
          addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Also called after a cancel, so the scene transition still follows.
            override fun onAnimationEnd(animation: Animator) {
              runSceneTransition()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
          })
          start()
        }
    } else {
      // No starting height to grow from, so the arc jumps to full size and the scenes start at
      // once.
      arcBottomEdgeView.setRectHeight(finalRectHeight.toFloat())
      runSceneTransition()
    }
  }

  private fun runSceneTransition() {
    // Only snow_group and fan_group are animated; other views in the new scene appear without a
    // transition.
    val transition = createTransitionSet(
      Fade().addTarget(R.id.snow_group),
      ScaleTransition().addTarget(R.id.fan_group)
    )
    TransitionManager.go(Scene(sceneRoot, sceneCooling), transition.addListener(
      object : TransitionListenerAdapter() {
        override fun onTransitionEnd(transition: Transition) {
          // The cooling animations look views up in sceneCooling, so they must wait until that
          // scene is attached.
          startCoolingAnimations()
        }

      }
    ))
  }

  private fun startCoolingAnimations() {
    val fanView = sceneCooling.findViewById<ImageView>(R.id.imageFan)
    // Two turns every 500 ms, repeated forever at constant speed; 720 degrees equals 0, so each
    // restart is seamless.
    val rotation = ObjectAnimator.ofFloat(fanView, "rotation", 0f, 2f * 360)
    rotation.duration = 500L
    rotation.repeatCount = ValueAnimator.INFINITE
    rotation.repeatMode = ValueAnimator.RESTART
    rotation.interpolator = LinearInterpolator()
    // Stored on the view so the snow end listener can find and cancel it.
    fanView.tag = rotation
    rotation.start()

    // 动画 temperature
    val context = requireContext()
    @ColorInt val colorTempDest = context.getAttrColor(
      R.attr.cc_colorTempNormal,
      context.getColorCompat(R.color.cc_normal_temp_color)
    )
    // Starts from the arc's current colour, which came from the arguments or the default.
    @ColorInt val colorTempStart = arcBottomEdgeView.color
    val colorAnim = ObjectAnimator.ofInt(arcBottomEdgeView, "color", colorTempStart, colorTempDest)
      .apply {
        setEvaluator(ArgbEvaluatorCompat.getInstance())
        duration = 1500L
      }
    colorAnim.start()

    // 温度动画
    val animatorTemp = ValueAnimator.ofInt(colorTempStart, colorTempDest).apply {
      setEvaluator(ArgbEvaluatorCompat.getInstance())
      duration = 1500L
    }
    animatorTemp.start()
    animatorTemp.addUpdateListener { animation ->
      viewModel.updateTemperatureColor(animation.animatedValue as Int)
    }

    val snowGroup = sceneCooling.findViewById<ViewGroup>(R.id.snow_group)
    // Snow drifts 30 px right, falls by its own measured height and fades out, all in pixels
    // relative to where it sits.
    val snowAnim = ObjectAnimator.ofPropertyValuesHolder(
      snowGroup,
      PropertyValuesHolder.ofFloat("translationX", 0f, 30f),
      PropertyValuesHolder.ofFloat("translationY", 0f, snowGroup.height.toFloat()),
      PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
    ).setDuration(1500L)
    snowAnim.start()

    snowAnim.addListener(
      object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        // Cooling counts as finished when the snow ends; the colour animators have the same 1500
        // ms length.
        override fun onAnimationEnd(animation: Animator) {
          // 冷却完成
          val imageFan = sceneCooling.findViewById<View>(R.id.imageFan)
          val tag = imageFan.tag
          (tag as? Animator)?.cancel()
          val imageSnow = sceneCooling.findViewById<View>(R.id.imageSnow)
          // The fan turns edge-on, then the snow icon turns in from the other edge.
          // playSequentially starts the second only after the first, each at the default 300 ms.
          val rotationY1 = ObjectAnimator.ofFloat(imageFan, "rotationY", 0f, 90f)
          val rotationY2 = ObjectAnimator.ofFloat(imageSnow, "rotationY", -90f, 0f)
          val rotationY = AnimatorSet().apply {
            playSequentially(rotationY1, rotationY2)
          }
          rotationY.start()
          rotationY.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
              val transition = createTransitionSet(
                ScaleTransition().addTarget(sceneCooling),
                ScaleTransition().addTarget(sceneCooled)
              )
              // Swaps sceneRoot's content from the cooling layout to the cooled layout.
              TransitionManager.go(Scene(sceneRoot, sceneCooled), transition.addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                  resultPage()
                }
              }))
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
          })
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {

        }
      }
    )
  }

  private fun resultPage() {
    // The transition can end after the fragment is detached, and getString and requireView would
    // then throw.
    if (activity == null) return
    val arguments = Bundle()
    // 显示图标
    arguments.putInt("result_page:icon_res", R.drawable.cc_thermometer)
    // 显示描述文字
    arguments.putString("result_page:head_message", getString(R.string.cpu_cool_great))

    val extras = FragmentNavigator.Extras.Builder()
      .addSharedElement(requireView().findViewById<View>(R.id.rocket1), "ad_result_icon")
      .addSharedElement(requireView().findViewById<View>(R.id.message), "ad_result_message").build()
    // Keys carry the "result_page:" prefix the destination reads, and the extras pair rocket1 and
    // message with the names set in onViewCreated.
    findNavController(this).navigate(
      R.id.action_resultPageFragment_to_adResultPageFragment,
      arguments, null, extras
    )
  }

  companion object

}
