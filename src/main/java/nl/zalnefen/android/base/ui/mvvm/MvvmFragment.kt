package nl.zalnefen.android.base.ui.mvvm

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Fragment base of the library. Subscriptions made through observe are disposed in onDestroyView;
 * LiveData observers follow the view's lifecycle when there is a view, else the fragment's.
 */
open class MvvmFragment : Fragment {

    protected val disposables = CompositeDisposable()

    /**
     * Constructor to use content view
     */
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Empty constructor for default implementation
     */
    constructor() : super()

    /**
     * Loading is shown by the hosting MvvmActivity; other hosts show nothing.
     */
    fun beginLoading() {
        (activity as? MvvmActivity)?.beginLoading()
    }

    fun endLoading() {
        (activity as? MvvmActivity)?.endLoading()
    }

    fun showDialog(dialogFragment: DialogFragment) {
        dialogFragment.show(childFragmentManager, dialogFragment.javaClass.simpleName)
    }

    fun <T> observe(data: LiveData<T>, consumer: (T) -> Unit) {
        val owner = if (view != null) viewLifecycleOwner else this
        data.observe(owner, Observer { consumer(it) })
    }

    @JvmName("observeLiveData")
    fun <T> LiveData<T>.observe(consumer: (T) -> Unit) {
        this@MvvmFragment.observe(this, consumer)
    }

    fun <T> observe(data: Observable<T>, consumer: (T) -> Unit) {
        disposables.add(data.subscribe({ consumer(it) }, { it.printStackTrace() }))
    }

    @JvmName("observeObservable")
    fun <T> Observable<T>.observe(consumer: (T) -> Unit) {
        this@MvvmFragment.observe(this, consumer)
    }

    fun <T> observe(data: Flowable<T>, consumer: (T) -> Unit) {
        disposables.add(data.subscribe({ consumer(it) }, { it.printStackTrace() }))
    }

    @JvmName("observeFlowable")
    fun <T> Flowable<T>.observe(consumer: (T) -> Unit) {
        this@MvvmFragment.observe(this, consumer)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
