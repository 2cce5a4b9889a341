/*
 * Shows one stored memo, picked by the id in the starting intent, and lets the user rename, edit,
 * share or delete it. onCreate sets up the toolbar, asks the view model to fetch the memo and
 * observes four view-model signals. The fetch result picks a content fragment by memo origin and
 * fills the header. Title changes, fragment edits, delete and share all go back through the view
 * model, whose signals then show toasts, close the screen or start a share intent. A receiver for
 * share broadcasts is registered in onResume and stays registered while a share intent is open, so
 * the share can be logged.
 */
package nl.zalnefen.voicemail.ui.queue.overview.editmemo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.jakewharton.rxbinding3.widget.textChanges
import dagger.android.AndroidInjection
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.android.base.ui.utils.KeyboardUtils
import nl.zalnefen.android.base.ui.view.debounceClicks
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.analytics.parameter.ShareType
import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.OverviewModel
import nl.zalnefen.voicemail.data.model.TextMemo
import nl.zalnefen.voicemail.data.model.share.ShareMemoData
import nl.zalnefen.voicemail.extensions.registerNotExportedReceiver
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.ui.queue.overview.dialogs.DeleteMemoDialog
import nl.zalnefen.voicemail.utils.deserializeFromByteArray
import nl.zalnefen.voicemail.utils.getMemoTitleText
import nl.zalnefen.voicemail.utils.getRecipientAndActionText
import nl.zalnefen.voicemail.utils.getShareMemoIntent
import nl.zalnefen.voicemail.utils.ui.increaseTouchableArea
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

class EditMemoActivity : BaseActivity(R.layout.activity_edit_memo) {

    /**
     * The factory ignores modelClass and returns the edit-memo view model from the App's provider;
     * the activity's ViewModelStore then keeps that instance across configuration changes.
     */
    private val vm: EditMemoViewModel by ViewModelLazy(EditMemoViewModel::class, { viewModelStore }, {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return (application as App).mKnownViewModels.editMemoViewModel.get() as T
            }
        }
    })

    /**
     * Read from the intent; MEMO_ID_NOT_FOUND when the extra is missing.
     */
    private var memoId: Long? = null
    /**
     * Optional path from the intent, handed unchanged to the photo content fragment.
     */
    private var clickedPhotoFilePath: String? = null
    /**
     * True from starting a share intent until the next onResume; onPause and onDestroy use it to
     * decide which of them unregisters shareReceiver.
     */
    private var isShareIntentOpen = false

    /**
     * Set to whichever content fragment is shown; it stays uninitialized if the fetch fails or the
     * memo is null, so callers check isInitialized first.
     */
    lateinit var editableContent: EditableContent

    /**
     * Content fragments call this with the edited memo; both implementations here pass it to
     * vm.updateMemo.
     */
    interface ActionHandler {
        fun onContentEdited(memo: Memo)
    }

    private val shareReceiver = object : BroadcastReceiver() {
        override fun onReceive(broadcastContext: Context, intent: Intent) {
            // Only broadcasts with a "memo" extra are handled: the byte array is deserialized to
            // ShareMemoData, and its origin becomes the ShareType that is logged.
            if (intent.hasExtra("memo")) {
                val data = deserializeFromByteArray(intent.getSerializableExtra("memo") as ByteArray) as ShareMemoData
                val shareType = ShareType.fromMemoOrigin(data.memoOrigin)
                vm.logOverviewShare(shareType)
            } else {
                Timber.e("received intent not supported in edit activity.")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AndroidInjection.inject(this)

        setupToolbar()
        fetchLocalMemo()
        observeLiveData()
        setEditTitleButtonLister()
        setEditContentButtonLister()
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the foreground means the share screen is gone, so the flag is cleared
        // before registering again.
        isShareIntentOpen = false
        registerNotExportedReceiver(
            shareReceiver,
            IntentFilter("nl.zalnefen.voicemail.share.SHARE_ACTION")
        )
    }

    override fun onPause() {
        super.onPause()
        // While a share intent is open the receiver is kept registered through the pause, so the
        // share broadcast still arrives; onDestroy then unregisters it.
        if (!isShareIntentOpen) {
            unregisterReceiver(shareReceiver)
        }
    }

    override fun onDestroy() {
        if (isShareIntentOpen) {
            isShareIntentOpen = false
            unregisterReceiver(shareReceiver)
        }
        super.onDestroy()
    }

    private fun observeLiveData() {
        // Each signal handles only Success and Error; any other State throws, so the view model
        // must not post other states to these signals.
        observe(vm.fetchMemoSignal) {
            when (it) {
                is State.Success -> {
                    showMemoContent(it.data)
                }
                is State.Error -> Toasty.error(this, getString(R.string.error_generic)).show()
                else -> throw IllegalStateException("Unhandled state: $it")
            }
        }

        observe(vm.deleteMemoSignal) {
            when (it) {
                is State.Success -> {
                    Toasty.info(this, getString(R.string.edit_memo_memo_deleted), Toast.LENGTH_LONG).show()
                    finish()
                }
                is State.Error -> Toasty.error(this, getString(R.string.error_generic)).show()
                else -> throw IllegalStateException("Unhandled state: $it")
            }
        }

        observe(vm.shareMemoSignal) {
            when (it) {
                is State.Success -> {
                    // Set before startActivity so that the onPause caused by the share screen
                    // keeps the receiver registered.
                    isShareIntentOpen = true
                    startActivity(getShareMemoIntent(this, it.data))
                }
                is State.Error -> Toasty.error(this, getString(R.string.error_generic)).show()
                else -> throw IllegalStateException("Unhandled state: $it")
            }
        }

        // A successful update is silent; only errors show a toast.
        observe(vm.updateMemoSignal) {
            when (it) {
                is State.Success -> {
                }
                is State.Error -> Toasty.error(this, getString(R.string.error_generic)).show()
                else -> throw IllegalStateException("Unhandled state: $it")
            }
        }
    }

    private fun showMemoContent(memo: Memo) {
        // Origins 0 and 1 both use the text fragment and differ only in toolbar title, 2 is voice
        // and 3 is photo; any other value throws. The header is filled after the content for every
        // handled origin.
        when (memo.origin) {
            0 -> {
                val toolbarTitle = getString(R.string.edit_memo_toolbar_title_text_memo)
                showTextMemoContent(memo, toolbarTitle)
            }
            1 -> {
                val toolbarTitle = getString(R.string.edit_memo_toolbar_title_vtt_memo)
                showTextMemoContent(memo, toolbarTitle)
            }
            2 -> showVoiceMemoContent(memo)
            3 -> showPhotoMemoContent(memo)
            else -> throw IllegalStateException("no implementation for memo origin ${memo.origin}")
        }
        showHeaderContent(memo)
    }

    private fun showTextMemoContent(memo: Memo, toolbarTitle: String) {
        // Text memos get no title edit button, and the title field cannot take focus.
        findViewById<ImageView>(R.id.editTitleButton).visibility = View.GONE
        (findViewById<EditText>(R.id.memoTitle)).isFocusable = false
        findViewById<TextView>(R.id.editMemoToolbarTitle).text = getString(R.string.edit_memo_toolbar_title_template, toolbarTitle)
        goToTextMemoFragment(memo)
        findViewById<View>(R.id.fullScreenWhiteBackground).visibility = View.VISIBLE
    }

    /**
     * A TextMemo gets a fragment whose edits go to vm.updateMemo; a null memo leaves the content
     * empty and editableContent unset.
     */
    private fun goToTextMemoFragment(memo: Memo) {
        (memo as TextMemo?)?.let { textMemo ->
            val fragment = EditMemoTextContentFragment(textMemo, object : ActionHandler {
                override fun onContentEdited(memo: Memo) {
                    vm.updateMemo(memo)
                }
            })
            goToFragment(fragment, false)
            editableContent = fragment
        }
    }

    private fun showVoiceMemoContent(memo: Memo) {
        (memo as FileMemo?)?.let { fileMemo ->
            val fragment = EditMemoVoiceContentFragment(fileMemo)
            goToFragment(fragment, false)
            editableContent = fragment
            // Voice memos get no Edit button, so startEditing is never reached for them from here.
            findViewById<Button>(R.id.editButton).visibility = View.GONE
            findViewById<TextView>(R.id.editMemoToolbarTitle).text = getString(
                R.string.edit_memo_toolbar_title_template,
                getString(R.string.edit_memo_toolbar_title_voice_memo)
            )
        }
    }

    private fun showPhotoMemoContent(memo: Memo) {
        (memo as FileMemo?)?.let { fileMemo ->
            val fragment = EditMemoPhotosContentFragment(fileMemo, object : ActionHandler {
                override fun onContentEdited(memo: Memo) {
                    vm.updateMemo(memo)
                }
            }, clickedPhotoFilePath)
            goToFragment(fragment, false)
            editableContent = fragment
            findViewById<TextView>(R.id.editMemoToolbarTitle).text = getString(
                R.string.edit_memo_toolbar_title_template,
                getString(R.string.edit_memo_toolbar_title_picture_memo)
            )
            findViewById<View>(R.id.fullScreenWhiteBackground).visibility = View.VISIBLE
        }
    }

    private fun fetchLocalMemo() {
        // getLongExtra returns the default when the extra is absent; in that case nothing is
        // fetched, so neither content nor header is filled.
        memoId = intent.getLongExtra(KEY_EXTRA_MEMO_ID, MEMO_ID_NOT_FOUND)
        clickedPhotoFilePath = intent.getStringExtra(KEY_EXTRA_FILE_PATH)

        if (memoId == null || memoId == MEMO_ID_NOT_FOUND) return
        memoId?.let { vm.fetchMemo(it) }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<View>(R.id.toolBar) as Toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (findViewById<View>(R.id.toolBar) as? Toolbar)?.apply {
            setNavigationOnClickListener { onBackPressed() }
        }
        findViewById<ImageView>(R.id.binIcon).increaseTouchableArea()
        findViewById<ImageView>(R.id.shareIcon).increaseTouchableArea()

        findViewById<ImageView>(R.id.binIcon).setOnClickListener {
            showDeleteMemoDialog()
        }
        findViewById<ImageView>(R.id.shareIcon).setOnClickListener {
            // No id is passed; the view model shares the memo it already holds.
            vm.shareMemo()
        }
    }

    private fun showDeleteMemoDialog() {
        // The lambda given to the dialog calls deleteMemo; a successful delete shows a toast and
        // finishes the activity.
        DeleteMemoDialog { vm.deleteMemo() }
            .show(supportFragmentManager, DeleteMemoDialog::class.java.name)
    }

    private fun showHeaderContent(memo: Memo) {
        setTitleText(memo)

        // The pattern gives text such as "March 05, at 14:30" with month names from the default
        // locale; capitalize makes the first letter upper case for locales whose month names are
        // lower case.
        findViewById<TextView>(R.id.dateText).text = memo.createdAt
            .format(DateTimeFormatter.ofPattern("MMMM dd, 'at' HH:mm"))
            .capitalize(Locale.getDefault())

        findViewById<TextView>(R.id.memoTypeText).text =
            (memo as OverviewModel).getRecipientAndActionText(this)

        // Only after the title text has stayed unchanged for one second is the latest value passed
        // on, so typing a word gives one update rather than one per key.
        val memoTitleObservable = findViewById<EditText>(R.id.memoTitle)
            .textChanges()
            .debounce(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())

        observe(memoTitleObservable) {
            // The memo held by the view model gets the new title and is saved; if the view model
            // holds no memo, an error toast is shown instead.
            vm.getMemo()?.let { memo ->
                // Compared with the title the field was given, so opening a memo does not change it.
                if (memo.getMemoTitleText(this) != findViewById<EditText>(R.id.memoTitle).text.toString()) {
                    memo.title = findViewById<EditText>(R.id.memoTitle).text.toString()
                    vm.updateMemo(memo)
                }
            } ?: Toasty.error(this, getString(R.string.error_generic), -1).show()
        }
    }

    private fun setTitleText(memo: Memo) {
        // Setting this text also triggers the debounced title observer, where the title comparison
        // filters it out.
        findViewById<EditText>(R.id.memoTitle).setText(memo.getMemoTitleText(this))
    }

    private fun setEditTitleButtonLister() {
        // Clicks are debounced; each one opens the keyboard on the title field and puts the cursor
        // after the last character.
        observe(findViewById<ImageView>(R.id.editTitleButton).debounceClicks()) {
            findViewById<EditText>(R.id.memoTitle).apply {
                KeyboardUtils.showKeyboard(this)
                setSelection(text.length)
            }
        }
    }

    private fun setEditContentButtonLister() {
        observe(findViewById<Button>(R.id.editButton).debounceClicks()) {
            // The content is scrolled to the bottom before the fragment starts editing.
            findViewById<ScrollView>(R.id.contentScrollContainer).fullScroll(View.FOCUS_DOWN)
            if (::editableContent.isInitialized) editableContent.startEditing()
        }
    }

    override fun getFragmentContainerId(): Int {
        // goToFragment puts the content fragments into this container.
        return R.id.memoContentFragmentContainer
    }

    companion object {
        const val KEY_EXTRA_MEMO_ID = "keyExtraMemoId"
        const val KEY_EXTRA_FILE_PATH = "keyExtraMemoFilePath"
        /**
         * Default for the memo-id extra; with this value no fetch takes place.
         */
        const val MEMO_ID_NOT_FOUND = -1L
    }
}
