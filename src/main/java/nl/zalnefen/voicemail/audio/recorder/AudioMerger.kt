/*
 * Joins the audio tracks of several MP4 files, in list order, into one file at targetFile using
 * mp4parser. Files that MovieCreator fails on with a NullPointerException are deleted and skipped.
 * The result is true once the file is written and false when an IOException occurs. Other
 * exceptions reach the caller.
 */
package nl.zalnefen.voicemail.audio.recorder

import com.googlecode.mp4parser.authoring.Movie
import com.googlecode.mp4parser.authoring.Track
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.googlecode.mp4parser.authoring.tracks.AppendTrack

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.ArrayList
import java.util.LinkedList

import timber.log.Timber

open class AudioMerger {
    open fun merge(files: List<File>, targetFile: String): Boolean {
        try {
            val movies: MutableCollection<Movie> = ArrayList()
            for (file in files) {
                try {
                    val movie = MovieCreator.build(file.absolutePath)
                    movies.add(movie)
                } catch (e: NullPointerException) {
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
            val soundTracks: MutableList<Track> = LinkedList()
            for (m in movies) {
                for (t in m.tracks) {
                    // "soun" is the MP4 handler type of sound tracks, so other tracks such as
                    // video are dropped.
                    if (t.handler == MP4PARSER_MEDIA_KEY_AUDIO) {
                        soundTracks.add(t)
                    }
                }
            }
            val mergedMovie = Movie()
            // With no audio tracks an empty movie is still written and true returned.
            if (soundTracks.isNotEmpty()) {
                // AppendTrack plays the tracks one after another in the order they were collected.
                mergedMovie.addTrack(AppendTrack(*soundTracks.toTypedArray()))
            }
            val out = DefaultMp4Builder().build(mergedMovie)
            RandomAccessFile(targetFile, "rw").channel.use { fc ->
                out.writeContainer(fc)
                fc.close()
            }
            return true
        } catch (e: IOException) {
            Timber.e("Error merging media files. exception: ${e.message}")
            return false
        }
    }

    companion object {
        private const val MP4PARSER_MEDIA_KEY_AUDIO = "soun"
    }
}
