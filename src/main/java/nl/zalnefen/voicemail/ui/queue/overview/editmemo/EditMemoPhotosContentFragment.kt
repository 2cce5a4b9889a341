/*
 * Shows the photos of one memo: a large preview of the selected photo, a five-column grid of all
 * photos when there are at least two, their combined file size and an editable description. Layout
 * work waits until the root view has been measured. The adapter is then built with a thumbnail
 * width derived from that width, and the memo's paths are loaded into it. Tapping a thumbnail goes
 * through setSelected, which loads the large image with Glide and then marks the thumbnail.
 * Tapping the large image opens a fullscreen activity. Description edits are debounced, written
 * into the memo and reported to the action handler.
 */
package nl.zalnefen.voicemail.ui.queue.overview.editmemo

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.jakewharton.rxbinding3.widget.textChanges

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.view_edit_memo_content_photos.*

import nl.zalnefen.android.base.ui.utils.KeyboardUtils
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.SyncPhotoModel
import nl.zalnefen.voicemail.ui.BaseFragment
import nl.zalnefen.voicemail.ui.CurrentPage
import nl.zalnefen.voicemail.ui.queue.overview.adapter.widget.photo.SyncedPhotoAdapter
import nl.zalnefen.voicemail.ui.queue.overview.editmemo.photo_fullscreen.FullscreenPhotoActivity
import nl.zalnefen.voicemail.utils.getMemoTitleText
import nl.zalnefen.voicemail.utils.analytics.PageName
import nl.zalnefen.voicemail.utils.ui.dpToPixel
import nl.zalnefen.voicemail.utils.ui.recyclerview.HorizontalSpaceItemDecoration
import nl.zalnefen.voicemail.R

@Suppress("unused")
class EditMemoPhotosContentFragment(
    val fileMemo: FileMemo? = null,
    val actionHandler: EditMemoActivity.ActionHandler? = null,
    private val initialLargeImagePath: String? = null
) : BaseFragment(), EditableContent {

    override val currentPage =
        CurrentPage(PageName.MEMO_DETAILS_PICTURE, shouldBeLoggedForPageEvents = true)
    private lateinit var syncedPhotoAdapter: SyncedPhotoAdapter
    /**
     * The path shown in the large preview. It is null until loadImages or setSelected fills it,
     * and the large-image click does nothing while it is null.
     */
    private var largeImagePath: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.view_edit_memo_content_photos, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler()
        setDescriptionDoneListener()

        // Posted so that the root has been laid out and has a real width. The adapter is only
        // created here, so anything that touches syncedPhotoAdapter before this runs hits an
        // uninitialised lateinit.
        editPhotoMemoRoot.post {
            val horizontalRecyclerPadding = resources.getDimensionPixelSize(R.dimen.medium) // Padding width all around the recycler itself (both sides)

            val spaceBetweenItems = resources.getDimensionPixelSize(R.dimen.small)

            val spaceBetweenSmallAndLargeImages = 200
            // The width left after padding, spacing and the fixed 200 pixels, split over five
            // columns with integer division. For example, a 1080 px root with 32 px padding and 16
            // px spacing gives (1080 - 32 - 16 - 200) / 5 = 166 px.
            val smallImageWidth =
                (editPhotoMemoRoot.width - horizontalRecyclerPadding - spaceBetweenItems - spaceBetweenSmallAndLargeImages) / 5

            // Takes off the same 6 dp that the item decoration from initRecycler puts beside each
            // item.
            val imageWidthWithitemDecoration =
                smallImageWidth - 6.dpToPixel(requireContext()).toInt()

            initAdapter(imageWidthWithitemDecoration)
            showMemoContent()
        }
        setLargeImageClickListener()
    }

    private fun setLargeImageClickListener() {
        largeImage.setOnClickListener {
            largeImagePath?.let { goToFullscreenPhotoActivity(it) }
        }
    }

    override fun startEditing() {
        editPhotoMemoDescription.apply {
            KeyboardUtils.showKeyboard(this)
            setSelection(text?.length ?: 0)
        }
    }

    private fun showMemoContent() {
        // Each path becomes a model that carries its list position. The large image is loaded only
        // once largeImagePath is known, which loadImages fills whenever there is at least one
        // path.
        fileMemo?.paths
                ?.mapIndexed { index, s -> SyncPhotoModel(imagePath = s, index) }
                ?.let { loadImages(it) }
        fileMemo?.paths?.let { setupFileSizeText(it) }

        editPhotoMemoDescription.setText(fileMemo?.description)

        largeImagePath?.let { setSelected(it) }
    }

    private fun loadImages(models: List<SyncPhotoModel>) {
        syncedPhotoAdapter.apply {
            clear()
            setAllItems(models)
        }
        // The path is only filled when none is chosen yet, so an earlier selection survives a
        // reload. The constructor's initial path wins over the first photo, and an empty list
        // leaves it null.
        if (largeImagePath == null) {
            largeImagePath = initialLargeImagePath ?: models.firstOrNull()?.imagePath
        }
        // The grid is shown only for two or more photos.
        editMemoPhotosRecycler.visibility = (models.size > 1).asVisibility()
    }

    private fun setupFileSizeText(filePaths: List<String>) {
        // Sizes in megabytes
        val fileSizes = filePaths.map { File(it).length().toFloat() / 1048576 }
        val totalFileSize = fileSizes.sum()
        val filesSizeText = requireContext().getString(R.string.voice_memo_file_size_format, totalFileSize)
        fileSizeTextMultiple.text = filesSizeText
        fileSizeTextSingleImage.text = filesSizeText

        // True when there is more than one path, which shows the multiple text view and hides the
        // single-image one.
        val isSingleImage = filePaths.size > 1
        fileSizeTextMultiple.visibility = isSingleImage.asVisibility()
        fileSizeTextSingleImage.visibility = (!isSingleImage).asVisibility()
    }

    fun setSelected(path: String) {
        largeImagePath = path

        // Runs whether the load succeeds or fails, so the thumbnail highlight always follows the
        // chosen path.
        fun onImageLoaded() {
            syncedPhotoAdapter.setSelected(path)
        }

        val imageRadius = resources.getDimension(R.dimen.corner_radius_medium).toInt()
        val requestListener = object : RequestListener<Drawable> {

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                onImageLoaded()
                // Returning false lets Glide go on with its own failure handling for the target.
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                val transition = DrawableCrossFadeTransition(IMAGE_LOAD_CROSS_FADE_DURATION_MS, isFirstResource)
                target?.onResourceReady(resource, transition)
                onImageLoaded()
                // Returning true tells Glide the resource is handled here, because this listener
                // has already given it to the target with the cross-fade.
                return true
            }
        }

        Glide.with(this)
                .load(path)
                .listener(requestListener)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(imageRadius)))
                .into(largeImage)
    }

    private fun initAdapter(imageWidth: Int) {
        syncedPhotoAdapter = SyncedPhotoAdapter(object : SyncedPhotoAdapter.ActionHandler {

            override fun photoClicked(path: String) {
                setSelected(path)
            }
        }, imageWidth)
        editMemoPhotosRecycler.adapter = syncedPhotoAdapter
    }

    private fun initRecycler() {
        // Five columns, matching the division by five in the thumbnail width.
        editMemoPhotosRecycler.layoutManager = GridLayoutManager(requireContext(), 5, GridLayoutManager.VERTICAL, false)
        editMemoPhotosRecycler.addItemDecoration(HorizontalSpaceItemDecoration(6.dpToPixel(requireContext()).toInt()))
    }

    private fun setDescriptionDoneListener() {
        // textChanges also emits the current text. The one-second debounce waits until typing
        // pauses. The comparison below skips text that already equals the stored description, so
        // only real changes mutate fileMemo and reach onContentEdited.
        editPhotoMemoDescription.textChanges()
                .debounce(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .observe {
                    fileMemo?.let {
                        if (it.description == editPhotoMemoDescription.text.toString()) return@observe
                        it.description = editPhotoMemoDescription.text.toString()
                        actionHandler?.onContentEdited(it)
                    }
                }
    }

    private fun goToFullscreenPhotoActivity(imagePath: String) {
        requireActivity().apply {
            startActivity(Intent(this, FullscreenPhotoActivity::class.java).apply {
                putExtras(Bundle().apply {
                    // The title and path are sent as string extras under these keys. The title is
                    // null when there is no memo.
                    putString("keyExtraMemoTitle", fileMemo?.getMemoTitleText(requireContext()))
                    putString("keyExtraPhotoUrl", imagePath)
                })
            })
        }
    }

    interface ActionHandler {

        fun onContentEdited(fileMemo: FileMemo)
    }

    companion object {

        /**
         * The cross-fade length, in milliseconds, used when the large image in setSelected is
         * ready.
         */
        const val IMAGE_LOAD_CROSS_FADE_DURATION_MS = 200
    }
}
