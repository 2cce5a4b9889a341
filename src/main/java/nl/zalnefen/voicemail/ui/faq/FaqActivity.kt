/*
 * Shows the FAQ list under a toolbar with back navigation. The view model comes from the App's
 * mKnownViewModels provider instead of a default factory. initializeRecyclerView hands the view
 * model's questions to a FaqAdapter in a vertical list. Both setup methods look views up by id, so
 * the content layout must be set before they run.
 */
package nl.zalnefen.voicemail.ui.faq

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.BaseActivity

open class FaqActivity: BaseActivity() {

    // View model is created through the app's known view models
    private val vm: FaqViewModel by ViewModelLazy(FaqViewModel::class, { viewModelStore }, {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The cast is unchecked because this factory returns the FAQ view model whatever
                // class is requested.
                @Suppress("UNCHECKED_CAST")
                return (application as App).mKnownViewModels.faqViewModel.get() as T
            }
        }
    })
    private lateinit var adapter: FaqAdapter

    fun  setupToolbar(){
        setSupportActionBar(findViewById<View>(R.id.toolBar) as Toolbar)
        supportActionBar?.title = ""

        // Prefers the support action bar and uses the framework one only when the support one is
        // absent.
        if (supportActionBar != null) {
            val actionBar = supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(true)
            actionBar?.setHomeButtonEnabled(true)
        } else if (actionBar != null) {
            actionBar?.setHomeButtonEnabled(true)
            actionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    fun initializeRecyclerView(){
        adapter = FaqAdapter().apply {
            // Reading vm here creates the view model on first access.
            setItems(vm.questions)
        }
        val rvFaq = findViewById<RecyclerView>(R.id.rvFaq)
        rvFaq.layoutManager = LinearLayoutManager(this)
        rvFaq.adapter = adapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up closes the activity, and the event is still passed on to the superclass.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
