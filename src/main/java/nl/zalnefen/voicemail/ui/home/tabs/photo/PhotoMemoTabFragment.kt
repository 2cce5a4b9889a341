/*
 * Runs a photo memo tab: it shows a live camera preview, takes snapshots, accepts images from a
 * gallery picker or from share intents, collects them in a preview strip and turns them into a
 * file memo or share data. The screen state is held in currentLayout and is switched only through
 * changeLayout, which does nothing while the fragment is not resumed. A camera snapshot goes
 * through CustomCameraListener to a new file, then through onFileReady, toImage and updateImage
 * into the preview view. Picker results go through ensureBitmapsFound and addChosenImages instead.
 * The camera is closed with the flash off on pause, reopened by showTakeCameraLayout and destroyed
 * together with the view.
 */
package nl.zalnefen.voicemail.ui.home.tabs.photo

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.rickb.imagepicker.extension.debounceClicks
import com.rickb.imagepicker.features.ImagePicker
import com.rickb.imagepicker.model.Image
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.zalnefen.android.base.ui.utils.KeyboardUtils
import nl.zalnefen.android.base.util.ImageHelper
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.components.permissions.PermissionsHelper
import nl.zalnefen.voicemail.data.event.MemoSavedEvent
import nl.zalnefen.voicemail.data.files.FileGalleryUpdater
import nl.zalnefen.voicemail.data.files.GalleryUpdater
import nl.zalnefen.voicemail.data.files.MediaStoreGalleryUpdater
import nl.zalnefen.voicemail.data.files.PhotoFileFactory
import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.MemoSentEvent
import nl.zalnefen.voicemail.data.model.options.PhotoMemoSize
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.data.model.share.ShareFileMemoData
import nl.zalnefen.voicemail.data.model.share.ShareMemoData
import nl.zalnefen.voicemail.di.base.viewModel
import nl.zalnefen.voicemail.ui.CurrentPage
import nl.zalnefen.voicemail.ui.home.SplitGuidelineConfig
import nl.zalnefen.voicemail.ui.home.tabs.TabFragment
import nl.zalnefen.voicemail.ui.home.tabs.text.TextMemoTabFragment
import nl.zalnefen.voicemail.ui.settings.SettingsActivity
import nl.zalnefen.voicemail.ui.settings.SettingsFragment
import nl.zalnefen.voicemail.utils.ContentUtils
import nl.zalnefen.voicemail.utils.analytics.PageName
import nl.zalnefen.voicemail.widget.BackPressEditText
import org.threeten.bp.OffsetDateTime
import timber.log.Timber

/**
 * Takes the memo text field, the ready-for-sending state and the send, save and cancel hooks it
 * overrides from TextMemoTabFragment, and adds the photo capture and gallery flow to them.
 */
open class PhotoMemoTabFragment : TextMemoTabFragment(), TabFragment {
    private val vm: PhotoMemoViewModel by viewModel()
    /**
     * Starts as SENDING_DISABLED, so the flash button does nothing until onResume or a permission
     * grant picks another layout.
     */
    var currentLayout: LayoutTracking = LayoutTracking.SENDING_DISABLED
    override val currentPage = CurrentPage(PageName.MEMO_PICTURE, true)

    /**
     * Lazy, because requireContext() only works once the fragment is attached. From API 29 (Q) up
     * a MediaStore-based gallery updater is used, and a file-based one below that.
     */
    internal val fileFactory by lazy {
        val fileGalleryUpdater: GalleryUpdater = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStoreGalleryUpdater()
        } else {
            FileGalleryUpdater()
        }
        PhotoFileFactory(requireContext(), fileGalleryUpdater)
    }
    /**
     * A single instance is added to the camera in onResume and removed in onPause, so it is
     * registered only while the tab is resumed.
     */
    private val customCameraListener = CustomCameraListener(this)
    /**
     * The only values posted here are false, from the PICTURE_TAKEN and SENDING_DISABLED branches
     * of changeLayout; postValue delivers them to observers later on the main thread.
     */
    private val _makeFullScreen = MutableLiveData<Boolean>()
    val makeFullScreen: LiveData<Boolean> = _makeFullScreen
    /**
     * In this class it is only ever set back to false, at the end of the updateImage branch that
     * reopens the gallery chooser.
     */
    internal var requestingCameraImageFromGallery = false

    override val splitGuidelineConfig: SplitGuidelineConfig
        get() = when {
            currentLayout == LayoutTracking.PICTURE_TAKEN -> SplitGuidelineConfig.DEFAULT
            else -> SplitGuidelineConfig.FULL_SCREEN
        }

    /**
     * Holds the last raw picker result, before the bitmap check, plus camera images that
     * updateImage appends when the preview already has photos. It is passed back to the picker as
     * its preselection and is emptied by clearMemoPreview.
     */
    var unverifiedPicsFromImagePicker: List<Image> = listOf()
    /**
     * Set just before the picker is launched and cleared in its result callback. onResume returns
     * early while it is true, so returning from the picker does not reset the layout.
     */
    private var isRequestingGalleryResult = false

    internal val imageHelper by lazy { ImageHelper(requireContext()) }

    /**
     * The listeners need the inflated view, so they are wired only after the superclass has
     * finished its own view setup.
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initGalleryButtonClickListeners()
        initFlashButton()
        initPhotosPreview()
        initShareButton()
    }

    private fun initShareButton() {
        observe(requireView().findViewById<Button>(R.id.shareButton).debounceClicks()) {
            shareMemo()
        }
    }

    private fun initPhotosPreview() {
        // When the last photo is removed, the tab can no longer send and goes back to the live
        // camera.
        requireView().findViewById<PhotoPreviewsView>(R.id.photosPreview).onAllPhotosRemoved = {
            setReadyForSending(false)
            changeLayout(LayoutTracking.TAKE_CAMERA_SHOT)
        }

        requireView().findViewById<PhotoPreviewsView>(R.id.photosPreview).onPhotoRemoved = {
            if (!it.fromGallery) {
                deleteOriginalCameraImage(it.image.uri)
            }
            requireView().findViewById<Button>(R.id.captureImageStateGalleryButton).isEnabled = true
        }
    }

    private fun initFlashButton() {
        // Toggles between TORCH and OFF by reading the camera's current mode. For example, OFF
        // gives hasFlash false, so setFlash(true) switches to TORCH. Taps are ignored while
        // sending is disabled.
        requireView().findViewById<ImageView>(R.id.flashIcon).setOnClickListener {
            if (currentLayout != LayoutTracking.SENDING_DISABLED) {
                val hasFlash = requireView().findViewById<CameraView>(R.id.camera).flash == Flash.TORCH
                setFlash(isShown = !hasFlash)
            }
        }
    }

    private fun initGalleryButtonClickListeners() {
        // Both gallery buttons, one per layout, open the same chooser.
        observe(requireView().findViewById<ImageButton>(R.id.imageChosenStateGalleryButton).debounceClicks()) {
            openGalleryChooser()
        }

        observe(requireView().findViewById<Button>(R.id.captureImageStateGalleryButton).debounceClicks()) {
            openGalleryChooser()
        }
    }

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the fragment is created. The pending flag is cleared first, even on a cancel. A
     * result without data, such as a cancelled pick, changes nothing else.
     */
    private val launchImagePickerForResultCallback =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            isRequestingGalleryResult = false

            result?.data?.let { data ->
                val chosenImages = ImagePicker.getImages(data)

                Timber.d("Result back from ImagePicker")

                // The raw result is stored before filtering, so the next chooser preselects every
                // picked image. Any image whose bitmap cannot be decoded is dropped before it
                // reaches the preview.
                CoroutineScope(Dispatchers.Main).launch {
                    unverifiedPicsFromImagePicker = chosenImages

                    if (chosenImages.isNotEmpty()) {
                        val verifiedImages = ensureBitmapsFound(chosenImages)
                        Timber.d("addChosenImages from ImagePicker")
                        addChosenImages(verifiedImages)
                    } else {
                        Timber.w("onActivityResult(): No chosen images")
                    }
                }
            }
        }

    private fun openGalleryChooser() {
        // The photos already in the preview are sent back to the picker as selected items.
        val photoImages = requireView().findViewById<PhotoPreviewsView>(R.id.photosPreview).getPhotos().map { it.image }

        // Images that were picked before come first; duplicates are recognised by id
        val listWithoutDuplicates = ArrayList<Image>()
        // The union keeps the picker's earlier order and appends new items, and distinctBy keeps
        // the first item per id. For example, earlier [A(1), B(2)] and preview [B(2), C(3)] give
        // [A, B, C].
        listWithoutDuplicates.addAll(unverifiedPicsFromImagePicker.union(photoImages).distinctBy { it.id })

        // The picker gets no camera entry, at most MAX_AMOUNT_IMAGES_SELECTABLE items, the total
        // size limit, and the current photos as its starting selection.
        val imagePicker = ImagePicker.create(this)
            .showCamera(false)
            .publicAppFolderPath(fileFactory.subDirectory.path)
            .limit(MAX_AMOUNT_IMAGES_SELECTABLE)
            .totalSizeLimit(MAX_TOTAL_MB_SELECTABLE)
            .showSelectionLimitBottomView(true)
            .theme(R.style.ImagePickerTheme)
            .amountOfMBsAlreadyInUse(0.0)
            .origin(listWithoutDuplicates)
            .folderMode(false)
            .toolbarDoneButtonText(getString(R.string.ok))
        // The quality adjustment is always based on the HIGH size, whatever the user's settings
        // are.
        val photoMemoSize = PhotoMemoSize.HIGH
        imagePicker.qualityAdjustment(photoMemoSize.desiredWidth, photoMemoSize.desiredHeight)
        val imagePickerIntent = imagePicker.getIntent(requireContext())

        // Set before launching, so the onResume that follows the picker's return sees it and skips
        // the layout reset.
        isRequestingGalleryResult = true
        launchImagePickerForResultCallback.launch(imagePickerIntent)
    }

    /**
     * Adds the verified images, shows the photo layout and disables the add button once the count
     * reaches the limit. For example, 8 existing photos plus 2 chosen give 10 >= 10, so the button
     * is disabled. The memo is then marked ready to send.
     */
    internal fun addChosenImages(chosenImages: List<Image>) {
        CoroutineScope(Dispatchers.Main).launch {
            requireView().findViewById<PhotoPreviewsView>(R.id.photosPreview).addGalleryPhotos(chosenImages)
            changeLayout(LayoutTracking.PICTURE_TAKEN)
            val reachedPhotoLimit = requireView().findViewById<PhotoPreviewsView>(R.id.photosPreview).getPhotos().size >= MAX_AMOUNT_IMAGES_SELECTABLE
            requireView().findViewById<Button>(R.id.captureImageStateGalleryButton).isEnabled = !reachedPhotoLimit
            setReadyForSending(true)
        }
    }

    /**
     * Keeps, in their original order, only the images whose uri fileFactory can decode to a
     * non-null bitmap. The decoding runs on the caller's thread, and an input with no decodable
     * images gives an empty list.
     */
    internal fun ensureBitmapsFound(chosenImages: List<Image>): List<Image> {
        val verifiedImages = ArrayList<Image>()
        chosenImages.forEach {
            val bitMap = fileFactory.getBitMap(it.uri)
            if (bitMap != null) {
                verifiedImages.add(it)
            }
        }
        return verifiedImages
    }

    /**
     * Hides the keyboard and attaches the camera listener before deciding the layout.
     */
    override fun onResume() {
        super.onResume()

        hideKeyboard()
        (view?.findViewById(R.id.camera) as CameraView).addCameraListener(customCameraListener)
        // The camera is closed first, with the flash off. Only the TAKE_CAMERA_SHOT layout reopens
        // it, through showTakeCameraLayout. While a picker result is pending, the method stops
        // here and leaves the camera closed.
        if (hasPermissions()) {
            closeCamera()
            if (isRequestingGalleryResult) return
            if (currentLayout != LayoutTracking.PICTURE_TAKEN) {
                changeLayout(LayoutTracking.TAKE_CAMERA_SHOT)
            }

            // What the preview holds decides the final layout: any photo keeps the photo layout,
            // and none brings back the live camera.
            if (requireView().findViewById<PhotoPreviewsView>(R.id.photosPreview).containsPhotos) {
                changeLayout(LayoutTracking.PICTURE_TAKEN)
            } else {
                changeLayout(LayoutTracking.TAKE_CAMERA_SHOT)
            }
        } else {
            // Without photo permissions, the capture and gallery controls stay disabled.
            changeLayout(LayoutTracking.SENDING_DISABLED)
        }
    }

    /**
     * Unhooking the listener and closing the camera means no snapshot callbacks arrive while the
     * tab is paused.
     */
    override fun onPause() {
        super.onPause()
        (view?.findViewById(R.id.camera) as CameraView).removeCameraListener(customCameraListener)
        closeCamera()
    }

    override fun onDestroyView() {
        (view?.findViewById(R.id.camera) as CameraView?)?.destroy()
        super.onDestroyView()
    }

    /**
     * The overlay is shown by captureCamera and hidden again in onFileReady.
     */
    private fun setLoading(showLoading: Boolean) {
        requireView().findViewById<FrameLayout>(R.id.loadingContainer).visibility =
            if (showLoading) View.VISIBLE else View.GONE
    }

    /**
     * Ignored unless the fragment is resumed, and in that case currentLayout keeps its old value
     * as well. Each branch sets the visibility of the camera, photo and button groups.
     * PICTURE_TAKEN is the only state that stops page switching.
     */
    internal fun changeLayout(layout: LayoutTracking) {
        if (!isResumed) return
        this.currentLayout = layout
        when (layout) {
            LayoutTracking.TAKE_CAMERA_SHOT -> showTakeCameraLayout()
            LayoutTracking.PICTURE_TAKEN -> {
                requireView().findViewById<Group>(R.id.takePhoto)?.visibility = View.GONE
                setTabHeight(config = SplitGuidelineConfig.DEFAULT)
                requireView().findViewById<ImageButton>(R.id.imageChosenStateGalleryButton)?.visibility = View.GONE
                requireView().findViewById<Button>(R.id.captureImageStateGalleryButton)?.visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.shareButton)?.visibility = View.VISIBLE
                requireView().findViewById<Group>(R.id.showPhoto)?.visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.flashIcon)?.visibility = View.GONE
                // Page switching is blocked while photos are being composed, so the pending memo
                // is not left behind by a swipe.
                dispatchPreventPageSwitchChanged(enabled = true)
                _makeFullScreen.postValue(false)
            }
            // Both the capture button and the camera-state gallery button are disabled, and the
            // camera is not opened.
            LayoutTracking.SENDING_DISABLED -> {
                setTabHeight(config = SplitGuidelineConfig.FULL_SCREEN)
                requireView().findViewById<Group>(R.id.showPhoto)?.visibility = View.GONE
                requireView().findViewById<Group>(R.id.takePhoto)?.visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.flashIcon)?.visibility = View.VISIBLE
                requireView().findViewById<ImageButton>(R.id.imageChosenStateGalleryButton)?.isEnabled = false
                requireView().findViewById<Button>(R.id.captureImageStateGalleryButton)?.visibility = View.GONE
                requireView().findViewById<Button>(R.id.shareButton)?.visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.captureButton).isEnabled = false
                dispatchPreventPageSwitchChanged(enabled = false)
                _makeFullScreen.postValue(false)
            }
        }
    }

    /**
     * A transparent foreground clears any overlay on the preview. The camera is opened only if it
     * is not already open, which pairs with the close calls in onResume and onPause.
     */
    private fun showTakeCameraLayout() {
        requireView().findViewById<Group>(R.id.showPhoto)?.visibility = View.GONE
        requireView().findViewById<CameraView>(R.id.camera).foreground = ContextCompat.getDrawable(requireActivity(), R.color.transparent)
        setTabHeight(config = SplitGuidelineConfig.FULL_SCREEN)
        requireView().findViewById<Group>(R.id.takePhoto)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.flashIcon)?.visibility = View.VISIBLE
        requireView().findViewById<ImageButton>(R.id.imageChosenStateGalleryButton)?.visibility = View.VISIBLE
        requireView().findViewById<ImageButton>(R.id.imageChosenStateGalleryButton)?.isEnabled = true
        requireView().findViewById<Button>(R.id.captureImageStateGalleryButton)?.visibility = View.GONE
        requireView().findViewById<Button>(R.id.shareButton)?.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.captureButton).isEnabled = true
        dispatchPreventPageSwitchChanged(enabled = false)
        hideKeyboard()
        if (!requireView().findViewById<CameraView>(R.id.camera).isOpened) {
            requireView().findViewById<CameraView>(R.id.camera).open()
        }
    }

    override fun hasPermissions() = PermissionsHelper.hasPhotoPermissions(requireContext())

    /**
     * Permission is asked for only when no photos are being composed. In the photo layout this
     * does nothing.
     */
    override val beginMemoRunnable = Runnable {
        if (currentLayout != LayoutTracking.PICTURE_TAKEN) handlePermissions()
    }

    /**
     * The _requestingPermissions flag stops overlapping requests. Only the granted path clears it
     * here.
     */
    private fun handlePermissions() {
        if (_requestingPermissions) return

        _requestingPermissions = true
        hidePermissionsInfo()
        PermissionsHelper.requestPhotoPermissions(activity = requireActivity(),
            grantedSignal = {
                _requestingPermissions = false
                changeLayout(LayoutTracking.TAKE_CAMERA_SHOT)
            }, deniedSignal = {
                changeLayout(LayoutTracking.SENDING_DISABLED)
                displayPermissionsInfo()
            })
    }

    /**
     * Null-safe, so it does nothing if the button is missing from the view.
     */
    private fun setCaptureButtonState(isEnabled: Boolean) {
        requireView().findViewById<ImageView>(R.id.captureButton)?.isEnabled = isEnabled
    }

    /**
     * Camera originals are deleted before the preview is cleared, because their list is read from
     * the preview itself. Compressed copies are deleted only under the same flag. The picker
     * memory and the text are reset, and the live camera comes back.
     */
    internal fun clearMemoPreview(shouldDeleteCreatedPhotos: Boolean) {
        if (shouldDeleteCreatedPhotos) {
            deleteOriginalCameraImages()
        }
        requireView().findViewById<PhotoPreviewsView>(R.id.photosPreview).removePhotos(shouldDeleteCompressedPhotos = shouldDeleteCreatedPhotos)
        unverifiedPicsFromImagePicker = listOf()

        requireView().findViewById<BackPressEditText>(R.id.memoEditText).setText("")
        changeLayout(LayoutTracking.TAKE_CAMERA_SHOT)
    }

    private fun deleteOriginalCameraImages() {
        // Only photos that did not come from the gallery are deleted; gallery files are left
        // alone.
        val originalCameraImages = requireView().findViewById<PhotoPreviewsView>(R.id.photosPreview).getPhotos().filter { !it.fromGallery }
        for (photo in originalCameraImages) {
            deleteOriginalCameraImage(photo.image.uri)
        }
    }

    private fun deleteOriginalCameraImage(uri: Uri) {
        fileFactory.deleteMedia(requireContext(), uri)
    }

    /**
     * The capture button stays disabled until the snapshot result arrives in CustomCameraListener,
     * which stops repeated taps. The loading overlay stays up until onFileReady runs.
     */
    fun captureCamera() {
        setCaptureButtonState(false)
        requireView().findViewById<CameraView>(R.id.camera).takePictureSnapshot()
        setLoading(true)
    }

    fun swapCamera() {
        // FRONT switches to BACK, and any other facing switches to FRONT.
        val isSwapToFront = requireView().findViewById<CameraView>(R.id.camera).facing == Facing.FRONT
        requireView().findViewById<CameraView>(R.id.camera).facing = if (isSwapToFront) Facing.BACK else Facing.FRONT
    }

    fun cancelPhoto() {
        requestMemoCancellation()
    }

    /**
     * The icon and the camera mode change together on the main thread, so callers on other threads
     * stay consistent. initFlashButton reads the mode back from the camera.
     */
    private fun setFlash(isShown: Boolean) {
        val iconSrc = if (isShown) {
            R.drawable.ic_flash_on
        } else {
            R.drawable.ic_flash_off
        }

        val flash = if (isShown) {
            Flash.TORCH
        } else {
            Flash.OFF
        }

        CoroutineScope(Dispatchers.Main).launch {
            val drawable = ResourcesCompat.getDrawable(resources, iconSrc, null)
            requireView().findViewById<ImageView>(R.id.flashIcon).setImageDrawable(drawable)
            requireView().findViewById<CameraView>(R.id.camera).flash = flash
        }
    }

    /**
     * A memo that was stored keeps its photo files, while an unstored one has the files it created
     * deleted. The cancel button stays unclickable until onFileReady makes it clickable again.
     */
    override fun cancelMemo(isMemoStored: Boolean) {
        setReadyForSending(false)
        requireView().findViewById<Button>(R.id.cancelPhoto)?.isClickable = false
        clearMemoPreview(shouldDeleteCreatedPhotos = !isMemoStored)
    }

    /**
     * Saving uses full-size copies. Sending compresses them to MAX_MB_COMPRESSION_LIMIT in total.
     * The email is empty when saving, with no recipient, or when the recipient has no email. For
     * example, save=false and recipient=null give email "", status PENDING and a preview left as
     * it is.
     */
    override suspend fun finalizeMemo(
        recipient: Recipient?,
        quickSend: Boolean,
        autoSend: Boolean,
        save: Boolean
    ): Memo {
        val filePaths = if (save) {
            getFilePathsUncompressed()
        } else {
            getFilePathsCompressed()
        }

        val email = if (save || recipient == null) "" else recipient.email ?: ""
        val isMain = recipient?.main == true
        val status = if (save) QueueStatus.SAVED else QueueStatus.PENDING
        // An empty field is stored as null rather than as an empty description.
        val text = if (requireView().findViewById<BackPressEditText>(R.id.memoEditText).text.isNullOrEmpty()) null else requireView().findViewById<BackPressEditText>(R.id.memoEditText).text.toString()

        val savedMemo = FileMemo(
            createdAt = OffsetDateTime.now(),
            recipientEmail = email,
            origin = 3,
            paths = filePaths,
            quickSend = quickSend,
            autoSend = autoSend,
            mainRecipient = isMain,
            syncStatus = status,
            description = text
        )

        // The preview is finalized only when the memo is saved or has a recipient.
        if (save || recipient != null) {
            CoroutineScope(Dispatchers.Main).launch {
                finalizeMemoPreview()
            }
        }

        return savedMemo
    }

    /**
     * Share data always uses uncompressed copies, together with the same text rule as
     * finalizeMemo.
     */
    override suspend fun getShareMemoData(): ShareMemoData {
        val text = if (requireView().findViewById<BackPressEditText>(R.id.memoEditText).text.isNullOrEmpty()) null else requireView().findViewById<BackPressEditText>(R.id.memoEditText).text.toString()
        val filePaths = getFilePathsUncompressed()

        return ShareFileMemoData(
            createdAt = OffsetDateTime.now(),
            memoOrigin = 3,
            description = text,
            paths = filePaths
        )
    }

    /**
     * Rebuilds a MediaStore content URI from each image id and copies that image to a new file.
     * For example, id 42 becomes the external images URI with the segment 42 appended. Copies
     * without a path are skipped, so the list can be shorter than the preview.
     */
    private fun getFilePathsUncompressed(): List<String> {
        val filePaths = mutableListOf<String>()
        requireView().findViewById<PhotoPreviewsView>(R.id.photosPreview).getPhotos().forEach {
            val uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.image.id.toString())
            fileFactory.copyImageToNewFile(uri).path?.let { path -> filePaths.add(path) }
        }
        return filePaths
    }

    /**
     * Compresses all the copies together to a total limit of MAX_MB_COMPRESSION_LIMIT.
     */
    suspend fun getFilePathsCompressed(): List<String> {
        return fileFactory.compressToTotalLimit(getFilePathsUncompressed(), MAX_MB_COMPRESSION_LIMIT)
    }

    override val rootHeight: Int get() {
        // Returns 0 when the root layout is not found.
        return requireView().findViewById<ConstraintLayout>(R.id.root)?.height ?: 0
    }

    override fun onMemoSent(memoSentEvent: MemoSentEvent) {
        // After a send, the tab goes back to the live camera and the cancel button is made
        // unclickable.
        changeLayout(LayoutTracking.TAKE_CAMERA_SHOT)
        requireView().findViewById<Button>(R.id.cancelPhoto).isClickable = false
        vm.logMemoSentEvent(memoSentEvent)
    }

    override fun hasUnsavedChanges(): Boolean {
        // Only photos count as unsaved changes; text on its own does not.
        return requireView().findViewById<PhotoPreviewsView>(R.id.photosPreview).containsPhotos
    }

    override fun pauseMemo() {}

    companion object {
        /**
         * The picker's total size limit is MAX_TOTAL_MB_SELECTABLE. MAX_AMOUNT_IMAGES_SELECTABLE
         * serves both as the picker limit and as the threshold that disables the add button.
         */
        const val MAX_MB_COMPRESSION_LIMIT = 2
        const val MAX_TOTAL_MB_SELECTABLE = 90000.0
        const val MAX_AMOUNT_IMAGES_SELECTABLE = 10
    }

    /**
     * The three screen states that changeLayout switches between and that onResume chooses from.
     */
    enum class LayoutTracking {
        TAKE_CAMERA_SHOT,
        PICTURE_TAKEN,
        SENDING_DISABLED
    }

    /**
     * An inner class, so it reaches fragment members directly as well as through tabFragment,
     * which is the fragment passed in at construction.
     */
    inner class CustomCameraListener(private val tabFragment: PhotoMemoTabFragment) : CameraListener() {

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            // The target file is created on the IO dispatcher.
            CoroutineScope(Dispatchers.IO).launch {

                val file = fileFactory.createFile()

                // A null file is logged as storage not being available. Both failure paths
                // re-enable capture, show the camera layout again and show a generic error.
                if (file != null) {
                    result.toFile(file) { imageFile ->
                        if (imageFile != null) {
                            setCaptureButtonState(true)
                            CoroutineScope(Dispatchers.Main).launch {
                                val uri = Uri.fromFile(imageFile)
                                // The snapshot file serves as both the original and the displayed
                                // image. fromGallery=false means removing it later deletes this
                                // file.
                                onFileReady(uri, uri, false)
                            }
                        } else {
                            tabFragment.setCaptureButtonState(true)
                            tabFragment.changeLayout(LayoutTracking.TAKE_CAMERA_SHOT)
                            tabFragment.showNoMediaFoundException()
                        }

                        Timber.d("onPictureTaken(): Called %s", hashCode())
                        Timber.d("onPictureTaken(): Total photos %s", requireView().findViewById<PhotoPreviewsView>(R.id.photosPreview).getPhotos().size)
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        tabFragment.setCaptureButtonState(true)
                        tabFragment.changeLayout(LayoutTracking.TAKE_CAMERA_SHOT)
                        tabFragment.showNoMediaFoundException()
                    }
                    Timber.e("Cannot save file: Storage is not available")
                }
            }
        }

        /**
         * Shows an initialization error and turns the torch off.
         */
        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
            Toast.makeText(tabFragment.context, requireContext().getString(R.string.camera_initialization_error), Toast.LENGTH_LONG).show()
            // Turn flash off on error
            setFlash(isShown = false)
        }
    }

    /**
     * Re-enables capture and switches to the photo layout before checking the paths, so a null
     * path returns after the switch. Creating the image may finish later on another thread, while
     * ready-to-send and hiding the loading overlay happen right away.
     */
    internal fun onFileReady(uri: Uri, compressedBitmapUri: Uri, fromGallery: Boolean, sharedWithVono: Boolean = false) {
        setCaptureButtonState(true)
        Timber.d("onFileReady(): Called %s", hashCode())

        changeLayout(LayoutTracking.PICTURE_TAKEN)
        requireView().findViewById<Button>(R.id.cancelPhoto).isClickable = true

        if (uri.path == null) return
        if (compressedBitmapUri.path == null) return

        val onImageCreated: (Image) -> Unit = { image ->
            updateImage(image, fromGallery, sharedWithVono)
        }
        toImage(uri, compressedBitmapUri, onImageCreated = onImageCreated)

        setReadyForSending(true)
        setLoading(showLoading = false)
    }

    private fun toImage(uri: Uri, compressedBitmapUri: Uri, onImageCreated: (Image) -> Unit): Unit {
        // For a content path, the Image is built directly, with its id taken from the last path
        // segment. That segment must be numeric or toLong throws, and it becomes 0 when there is
        // none. Any other path is saved to the gallery first.
        if (ContentUtils().isContentPath(uri.path)) {
            val image = Image(
                id = uri.lastPathSegment?.toLong() ?: 0,
                name = "newfile",
                path = uri.path ?: "",
                uri = compressedBitmapUri.path,
                dateAdded = System.currentTimeMillis()
            )
            onImageCreated(image)
        } else {
            createImageOnGallery(compressedBitmapUri, onImageCreated)
        }
    }

    private fun createImageOnGallery(compressedBitmapUri: Uri, onImageCreated: (Image) -> Unit) {
        // Saves the compressed file to the gallery on IO and looks it up again by path. It then
        // goes back to the main thread, stops if the view is gone, and shows an error toast if the
        // photo was not found.
        CoroutineScope(Dispatchers.IO).launch {
            val photoInGallery = fileFactory.saveToGalleryAndReturnImage(compressedBitmapUri)
            val foundPhoto = photoInGallery?.let { imageHelper.getImageInGallery(it.path) }
            CoroutineScope(Dispatchers.Main).launch {
                if (view == null) return@launch
                if (foundPhoto == null) {
                    Timber.w("toImage(): we could not find the photo in the gallery")
                    showNoMediaFoundException()
                } else {
                    onImageCreated(foundPhoto)
                }
            }
        }
    }

    override fun onMemoSaved(memoSavedEvent: MemoSavedEvent) {
        vm.logMemoSavedEvent(memoSavedEvent)
    }

    override fun onMemoShared(selectedApp: String, shareMemoData: ShareMemoData) {
        vm.logMemoSharedEvent(selectedApp, shareMemoData)
    }

    fun handleSharedImages(uris: List<Uri>, fromGallery: Boolean = false) {
        // Each URI is copied on IO, and the original shared URI becomes the displayed one. A
        // failed copy or a null path ends the whole coroutine. For example, with [a, b, c] where b
        // fails, a is handled and b and c are skipped.
        CoroutineScope(Dispatchers.IO).launch {
            uris.forEach { uri ->
                val file = try {
                    // Copying fails for shared content that is not an image
                    fileFactory.copyImageToNewFile(uri)
                } catch (e: Exception) {
                    Timber.w(e, "Could not handle share intent with URIs")
                    return@launch
                }
                val path = file.path ?: return@launch

                CoroutineScope(Dispatchers.Main).launch {
                    onFileReady(Uri.fromFile(File(path)), uri, fromGallery, sharedWithVono = true)
                }
            }
        }
    }

    fun handleNewImage(uri: Uri, fromGallery: Boolean = false) {
        // Passes through IO straight to Main, using the same uri as original and display image.
        CoroutineScope(Dispatchers.IO).launch {
            CoroutineScope(Dispatchers.Main).launch {
                onFileReady(uri, uri, fromGallery)
            }
        }
    }

    /**
     * Shared images are always added directly, and so is a first photo. Otherwise the image is
     * added to the picker memory and the chooser reopens with it preselected. post defers the add
     * until the view has laid out the new state.
     */
    internal fun updateImage(image: Image, fromGallery: Boolean = false, sharedWithVono: Boolean = false) {
        if (sharedWithVono) {
            if (currentLayout != LayoutTracking.PICTURE_TAKEN) {
                changeLayout(LayoutTracking.PICTURE_TAKEN)
            }
            requireView().findViewById<PhotoPreviewsView>(R.id.photosPreview).post {
                requireView().findViewById<PhotoPreviewsView>(R.id.photosPreview).addCameraPhoto(PhotoModel(fromGallery, image))
            }
            setReadyForSending(true)
        } else if (!requireView().findViewById<PhotoPreviewsView>(R.id.photosPreview).containsPhotos) {
            changeLayout(LayoutTracking.PICTURE_TAKEN)
            requireView().findViewById<PhotoPreviewsView>(R.id.photosPreview).post {
                requireView().findViewById<PhotoPreviewsView>(R.id.photosPreview).addCameraPhoto(PhotoModel(fromGallery, image))
            }
            setReadyForSending(true)
        } else {
            unverifiedPicsFromImagePicker = unverifiedPicsFromImagePicker.union(listOf(image)).toList()
            if (!sharedWithVono) {
                openGalleryChooser()
            }
            requestingCameraImageFromGallery = false
        }
    }

    private fun hideKeyboard() {
        CoroutineScope(Dispatchers.Main).launch {
            KeyboardUtils.hideKeyboard(requireActivity())
        }
    }

    /**
     * The share button is updated on the UI thread, because this method is also called from
     * coroutine and camera callbacks.
     */
    override fun setReadyForSending(isReady: Boolean) {
        super.setReadyForSending(isReady)
        requireActivity().runOnUiThread {
            requireView().findViewById<Button>(R.id.shareButton)?.isEnabled = isReady
        }
    }

    internal fun closeCamera() {
        // The torch is switched off before the camera closes, and both happen on the UI thread.
        requireActivity().runOnUiThread {
            // Turn flash off on close
            setFlash(false)
            requireView().findViewById<CameraView>(R.id.camera).close()
        }
    }

    internal fun showNoMediaFoundException() {
        Toast.makeText(requireContext(), requireContext().getString(R.string.error_generic), Toast.LENGTH_LONG).show()
    }

    override fun goToSettingsCalendarSection() {
        // Opens settings with the calendar section scroll target as a serializable extra under
        // should_scroll_to.
        with(requireActivity()) {
            val intent = Intent(this, SettingsActivity::class.java)

            val bundle = Bundle()
            bundle.putSerializable("should_scroll_to", SettingsFragment.Companion.ScrollTarget.CalendarSectionTarget)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }
}
