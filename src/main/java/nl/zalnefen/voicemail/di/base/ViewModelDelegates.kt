package nl.zalnefen.voicemail.di.base

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType
import java.lang.reflect.WildcardType
import javax.inject.Provider
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.ui.KnownViewModels

/**
 * The activity's view model of type VM, created on first use. Without a factory it comes from the
 * Provider<VM> that App.mKnownViewModels holds; with one, from the factory run on the App.
 */
inline fun <reified VM : ViewModel> FragmentActivity.viewModel(
    noinline factory: (App.() -> VM)? = null
): Lazy<VM> = ViewModelLazy(VM::class, { viewModelStore }, { knownViewModelsFactory(application, factory) })

/**
 * The fragment's own view model of type VM, created on first use; see FragmentActivity.viewModel.
 */
inline fun <reified VM : ViewModel> Fragment.viewModel(
    noinline factory: (App.() -> VM)? = null
): Lazy<VM> = ViewModelLazy(VM::class, { viewModelStore }, {
    knownViewModelsFactory(requireActivity().application, factory)
})

fun <VM : ViewModel> knownViewModelsFactory(
    application: Application,
    factory: (App.() -> VM)?
): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val app = application as App
        return (factory?.invoke(app) ?: app.mKnownViewModels.providerOf(modelClass).get()) as T
    }
}

/**
 * The Provider property of KnownViewModels whose type argument is modelClass. KnownViewModels
 * lists each view model type once, so the match is unique.
 */
private fun KnownViewModels.providerOf(modelClass: Class<*>): Provider<*> {
    for (field in KnownViewModels::class.java.declaredFields) {
        if (!Provider::class.java.isAssignableFrom(field.type)) continue
        val type = (field.genericType as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
        val argument = if (type is WildcardType) type.upperBounds.firstOrNull() else type
        if (argument == modelClass) {
            field.setAccessible(true)
            return field.get(this) as Provider<*>
        }
    }
    throw IllegalArgumentException("KnownViewModels holds no provider of ${modelClass.name}")
}
