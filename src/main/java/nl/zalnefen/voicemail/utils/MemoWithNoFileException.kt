package nl.zalnefen.voicemail.utils

/**
 * An [Exception] for a FileMemo that does not contain a file.
 */
class MemoWithNoFileException: Exception("No file was found in FileMemo")
