package nl.zalnefen.android.base.ui.mvvm

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Activity base of the library. Subscriptions made through observe are disposed in onDestroy;
 * LiveData observers follow this activity's lifecycle.
 */
open class MvvmActivity : AppCompatActivity {

    protected val disposables = CompositeDisposable()

    /**
     * Shown over the content while loading; created on the first beginLoading call.
     */
    private var loadingView: FrameLayout? = null

    /**
     * Constructor to use content view
     */
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Empty constructor for default implementation
     */
    constructor() : super()

    /**
     * Hook for code that needs the content views; subclasses that set their content view call it.
     */
    open fun onViewsInitialized() {}

    /**
     * The container that goToFragment replaces. Activities that show fragments override this.
     */
    @IdRes
    open fun getFragmentContainerId(): Int = android.R.id.content

    fun goToFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(getFragmentContainerId(), fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * A member extension, so a showDialog member that a subclass declares with other parameters
     * (for example with default arguments) is chosen first for calls made inside that subclass.
     */
    fun MvvmActivity.showDialog(dialogFragment: DialogFragment) {
        dialogFragment.show(supportFragmentManager, dialogFragment.javaClass.simpleName)
    }

    fun beginLoading() {
        val content = findViewById<ViewGroup>(android.R.id.content) ?: return
        val view = loadingView ?: FrameLayout(this).apply {
            isClickable = true
            addView(ProgressBar(context), FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            ))
        }.also { loadingView = it }
        if (view.parent == null) {
            content.addView(view, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
        }
    }

    fun endLoading() {
        loadingView?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    fun <T> observe(data: LiveData<T>, consumer: (T) -> Unit) {
        data.observe(this, Observer { consumer(it) })
    }

    @JvmName("observeLiveData")
    fun <T> LiveData<T>.observe(consumer: (T) -> Unit) {
        observe(this@MvvmActivity, Observer { consumer(it) })
    }

    fun <T> observe(data: Observable<T>, consumer: (T) -> Unit) {
        disposables.add(data.subscribe({ consumer(it) }, { it.printStackTrace() }))
    }

    @JvmName("observeObservable")
    fun <T> Observable<T>.observe(consumer: (T) -> Unit) {
        this@MvvmActivity.observe(this, consumer)
    }

    fun <T> observe(data: Flowable<T>, consumer: (T) -> Unit) {
        disposables.add(data.subscribe({ consumer(it) }, { it.printStackTrace() }))
    }

    @JvmName("observeFlowable")
    fun <T> Flowable<T>.observe(consumer: (T) -> Unit) {
        this@MvvmActivity.observe(this, consumer)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
