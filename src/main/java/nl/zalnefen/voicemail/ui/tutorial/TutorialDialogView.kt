/*
 * A fullscreen tutorial view that pages through inflated layouts in a ViewPager2 and offers skip,
 * next and closing buttons. Construction inflates the layout, wires the buttons and queues a
 * fade-in of the content. The owner must then call initialize, which fills the pager and stores
 * the callback and dialog, before any skip or closing click, since those clicks read fields that
 * only initialize sets. After that, the pager's scroll state drives which controls are shown:
 * dragging brings back skip, next and the indicator, and coming to rest on the last page swaps
 * them for the closing button.
 */
package nl.zalnefen.voicemail.ui.tutorial

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import kotlinx.android.synthetic.main.view_tutorial_dialog.view.*

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.utils.ui.hideViewWithFade
import nl.zalnefen.voicemail.utils.ui.showViewWithFade

class TutorialDialogView :
    ConstraintLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Created on first use, which is the next-button listener or initialize, whichever runs first.
     */
    private val tutorialViewPagerAdapter by lazy { TutorialViewPagerAdapter(context) }
    /**
     * Set only by initialize, so a skip or closing click before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialogReference: DialogFragment
    private lateinit var tutorialDialogCallback: TutorialDialog.TutorialDialogCallback

    /**
     * Initializes the views
     */
    private fun init() {
        inflate(context, R.layout.view_tutorial_dialog, this)
        // The fade-in is deferred to the UI queue. If the view is not attached yet, View.post
        // holds the runnable until it is.
        post { setupAnimation() } // Post runnable to the UI queue.
        // This must follow inflate, because it looks up the inflated child views.
        setupView()
    }

    /**
     * Sets up the pages, the callback and the dialog reference.
     */
    fun initialize(viewsRes: List<Int>, tutorialDialogCallback: TutorialDialog.TutorialDialogCallback, dialogReference: DialogFragment) {
        initViewPager(viewsRes)
        this.tutorialDialogCallback = tutorialDialogCallback
        this.dialogReference = dialogReference
    }

    /**
     * Set click listeners, disable overscroll and lay the view out fullscreen.
     */
    @SuppressLint("InlinedApi")
    private fun setupView() {
        // Lets the content be laid out behind the status bar area.
        systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        (tutorialViewPager.getChildAt(0) as RecyclerView).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        tutorialNext.setOnClickListener {
            if (tutorialViewPager.currentItem >= tutorialViewPagerAdapter.itemCount) return@setOnClickListener
            // Advances one page with a smooth scroll, for example from index 2 to index 3 out of
            // five pages.
            tutorialViewPager.setCurrentItem(tutorialViewPager.currentItem + 1, true)
        }

        // Skip and the closing button end the tutorial the same way, by handing the stored dialog
        // to the callback.
        tutorialSkipButton.setOnClickListener { tutorialDialogCallback.finished(dialogReference) }
        gotItButton.setOnClickListener { tutorialDialogCallback.finished(dialogReference) }
    }

    /**
     * Hides the skip and next button if only one screen is available, so that the user can directly move on
     */
    private fun updateButtonsVisibility(isVisible: Boolean) {
        // A true value means there is exactly one page, and then skip and next become invisible. A
        // false value leaves them as the layout set them.
        if (isVisible) {
            tutorialSkipButton.visibility = View.INVISIBLE
            tutorialNext.visibility = View.INVISIBLE
        }
    }

    /**
     * Setup the viewpager by attaching the adapter and implementing the OnPageChangeCallback.
     * The OnPageChangeCallback takes care of transitions between different screens.
     */
    private fun setupViewPager(listSize: Int) {
        tutorialViewPager.adapter = tutorialViewPagerAdapter
        tutorialViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Only the dragging and idle states act here; settling is ignored.
                when (state) {
                    // Any drag restores the controls used before the last page and removes the
                    // closing button with GONE.
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        tutorialSkipButton.showViewWithFade(VIEW_FADE_ANIMATION_DURATION)
                        tutorialNext.showViewWithFade(VIEW_FADE_ANIMATION_DURATION)
                        tutorialTabIndicator.showViewWithFade(VIEW_FADE_ANIMATION_DURATION)
                        indicatorBackground.showViewWithFade(VIEW_FADE_ANIMATION_DURATION)

                        gotItButton.hideViewWithFade(View.GONE, VIEW_FADE_ANIMATION_DURATION)
                    }
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        // listSize is captured at setup. With five pages the swap happens only
                        // when the pager rests on index 4, so a single page is handled by
                        // updateButtonsVisibility instead.
                        if (tutorialViewPager.currentItem == listSize - 1) {
                            tutorialSkipButton.hideViewWithFade(View.INVISIBLE, VIEW_FADE_ANIMATION_DURATION)
                            tutorialNext.hideViewWithFade(View.INVISIBLE, VIEW_FADE_ANIMATION_DURATION)
                            tutorialTabIndicator.hideViewWithFade(View.INVISIBLE, VIEW_FADE_ANIMATION_DURATION)
                            indicatorBackground.hideViewWithFade(View.INVISIBLE, VIEW_FADE_ANIMATION_DURATION)

                            gotItButton.showViewWithFade(VIEW_FADE_ANIMATION_DURATION)
                        }
                    }
                }
            }
        })
    }

    private fun initViewPager(viewsRes: List<Int>) {
        // The page count given here matches the adapter's item count, because each resource id is
        // inflated into exactly one page view.
        setupViewPager(viewsRes.size)
        tutorialViewPagerAdapter.setViewsByRes(viewsRes)
        // This is true only for exactly one page; zero or several pages leave skip and next as
        // laid out.
        updateButtonsVisibility(viewsRes.size == 1)
    }


    /**
     * Sets the animations for the contentView
     */
    private fun setupAnimation() {
        // The content starts fully transparent and fades to opaque over ANIMATION_DURATION.
        val contentView = dialogLayout.apply { alpha = 0f }
        contentView
            .animate()
            .alpha(1f)
            .setDuration(ANIMATION_DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    dialogLayout.apply { animate().alpha(1f).setDuration(ANIMATION_DURATION).start() }
                    super.onAnimationEnd(animation)
                }
            })
            .start()
    }

    companion object {
        /**
         * Fade-in time for the whole dialog content, in milliseconds.
         */
        const val ANIMATION_DURATION = 500L
        /**
         * Fade time, in milliseconds, for each control that is shown or hidden on a page scroll
         * state change.
         */
        const val VIEW_FADE_ANIMATION_DURATION = 150L
    }
}
