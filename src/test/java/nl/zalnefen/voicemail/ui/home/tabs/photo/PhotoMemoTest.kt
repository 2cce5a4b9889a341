/*
 * Drives the photo tab of the signed-in home with real PNG files. One photo is shared from another
 * app through the start screen, and one is picked in the gallery picker, which lists the images
 * MediaStoreStandIn holds. Images are drawn with java.awt and read back with ImageIO, while the
 * native graphics mode lets Android decode and encode them. The first test checks the sent mail's
 * caption, links and attachment sizes. The second calls PhotoFileFactory directly to check
 * downscaling and that a file that is not an image is dropped.
 */
package nl.zalnefen.voicemail.ui.home.tabs.photo

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.files.MediaStoreGalleryUpdater
import nl.zalnefen.voicemail.data.files.PhotoFileFactory
import nl.zalnefen.voicemail.data.model.options.PhotoMemoMailOption
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.home.base.BaseHomeActivity
import nl.zalnefen.voicemail.ui.home.tabs.audio.AudioHome
import nl.zalnefen.voicemail.ui.home.tabs.audio.AudioHome.app
import nl.zalnefen.voicemail.ui.home.tabs.audio.AudioHome.idleUntil
import nl.zalnefen.voicemail.ui.splash.SplashActivity
import com.rickb.imagepicker.features.ImagePickerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Photo memos from the home screen: a photo shared from another app and one picked in the gallery, with a caption. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // Android's own image decoding and encoding
class PhotoMemoTest {
    private val email = "photo@example.com"
    /**
     * One temporary folder per test holds both the backend's data and the PNGs.
     */
    private lateinit var folder: File

    @Before fun start() {
        folder = Files.createTempDirectory("photo").toFile()
        Backend.start(0, folder)
        // Registers the provider under MediaStore's authority, so the app's content resolver
        // reaches it for image URIs.
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After fun stop() = Backend.stop()

    /** A PNG of [width] x [height] pixels. */
    private fun png(name: String, width: Int, height: Int) = File(folder, name).apply {
        // Left half orange and right half black, since a new image starts all zero; written as PNG
        // into folder.
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().apply { color = java.awt.Color.ORANGE; fillRect(0, 0, width / 2, height) }
        }, "png", this)
    }

    /**
     * Exactly one photo tab fragment must be attached; single throws otherwise.
     */
    private fun photoTab(home: BaseHomeActivity) = home.supportFragmentManager.fragments.filterIsInstance<PhotoMemoTabFragment>().single()

    private fun previews(home: BaseHomeActivity) = photoTab(home).requireView().findViewById<PhotoPreviewsView>(R.id.photosPreview).getPhotos()

    /**
     * Flattens a view tree in preorder, with the root first.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** Picks the gallery's image [name] in the picker that the tab opened. */
    private fun pickInGallery(home: BaseHomeActivity, name: String) {
        // Takes, and removes, the activity the tab started for a result, which must be the picker.
        val started = shadowOf(home).nextStartedActivityForResult
        // Builds the picker from that same intent, so it sees what the tab asked for.
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, started.intent).setup().get()
        val list = views(picker.window.decorView).filterIsInstance<ListView>().single()
        // The list's items are compared to the display name; first throws if none matches.
        val row = (0 until list.count).first { list.getItemAtPosition(it) == name }
        // With a null view, the click reaches the list's listener by position only.
        list.performItemClick(null, row, 0)
        AudioHome.tapText(picker.window.decorView, home.getString(R.string.ok))
        // Hands the picker's result code and intent back to the home, as if the picker had
        // finished.
        shadowOf(home).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    @Test
    fun aSharedAndAPickedPhotoAreSentWithTheCaption() {
        // the gallery holds one photo
        val beach = png("beach.png", 64, 48)
        // The row carries the PNG's own path, so the provider opens that file instead of making a
        // new one.
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, android.content.ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "beach.png"); put(MediaStore.Images.Media.DATA, beach.path)
            put(MediaStore.Images.Media.SIZE, beach.length()); put(MediaStore.Images.Media.DATE_ADDED, 1)
        })
        // the user's choice in the settings: photos come as attachments with a link
        Preferences(app.getSharedPreferences("nl.zalnefen.voicemail", Context.MODE_PRIVATE)).photoMemoMailOption =
            PhotoMemoMailOption.ATTACHMENT_AND_LINK.index
        // another app shares a photo with this one
        val share = Intent(Intent.ACTION_SEND).setClass(app, SplashActivity::class.java).setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png("shared.png", 30, 40)))
        // The share intent opens the app through its start screen, as another app's share would.
        val home = AudioHome.signedInHome(email, share)
        idleUntil(what = "the shared photo") { previews(home).size == 1 }

        photoTab(home).requireView().findViewById<View>(R.id.captureImageStateGalleryButton).performClick()
        // Peeking leaves the started activity in place for pickInGallery to take.
        idleUntil(what = "the gallery") { shadowOf(home).peekNextStartedActivityForResult() != null }
        pickInGallery(home, "beach.png")
        idleUntil(what = "the picked photo") { previews(home).size == 2 }

        photoTab(home).requireView().findViewById<EditText>(R.id.memoEditText).setText("At the beach")
        // Tapping the main recipient's button sends the caption and both photos.
        AudioHome.tapText(home.window.decorView, email)
        idleUntil(what = "the mail") { AudioHome.outbox().isNotEmpty() }
        val mail = AudioHome.outbox().single().readText()
        // The caption stands on its own line, and the mail holds two link lines, one for each of
        // the two photos, under ATTACHMENT_AND_LINK.
        assertTrue(mail, "\r\nAt the beach\n" in mail && Regex("Photo: http").findAll(mail).count() == 2)
        val sizes = AudioHome.attachments(mail).map { ImageIO.read(ByteArrayInputStream(it)).let { i -> i.width to i.height } }
        // Both attachments keep their sizes; they are compared as a set, so their order is not
        // checked.
        assertEquals(setOf(30 to 40, 64 to 48), sizes.toSet())
    }

    @Test
    fun photosAreSentWithAtMostTwoMegapixelsAndUnreadableOnesAreLeftOut() {
        val factory = PhotoFileFactory(app, MediaStoreGalleryUpdater())
        val photos = listOf(png("large.png", 2400, 1600), File(folder, "broken.png").apply { writeText("no image") }, png("small.png", 300, 200))
        // 2400 × 1600 is 3.84 megapixels, while 1732 × 1154 is 1,998,728 pixels, just under two
        // million at the same 3:2 shape; 300 × 200 keeps its size and broken.png is absent from
        // the result.
        val sent = factory.compressToTotalLimit(photos.map { it.path }, PhotoMemoTabFragment.MAX_MB_COMPRESSION_LIMIT)
            .map { ImageIO.read(File(it)).let { i -> i.width to i.height } }
        // the large one keeps its shape
        assertEquals(listOf(1732 to 1154, 300 to 200), sent)
    }
}
