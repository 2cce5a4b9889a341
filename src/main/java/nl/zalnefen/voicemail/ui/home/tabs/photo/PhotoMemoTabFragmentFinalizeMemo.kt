package nl.zalnefen.voicemail.ui.home.tabs.photo

/** Clears the memo preview. */
internal fun PhotoMemoTabFragment.finalizeMemoPreview() {
    clearMemoPreview(false)
}
