/*
 * Carries a memo and an optional, mutable throwable for its sync outcome.
 */
package nl.zalnefen.voicemail.background.workers.synchronisation

import nl.zalnefen.voicemail.data.model.Memo

class MemoSyncedEvent(val memo: Memo, var throwable: Throwable? = null)
