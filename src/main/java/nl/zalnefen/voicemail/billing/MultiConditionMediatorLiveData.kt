package nl.zalnefen.voicemail.billing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 *  This extension on [MediatorLiveData] has the following behavior:
 *      - It emits `true` when all the supplied [conditions] are `true`.
 *
 *      - It emits `false` as soon as one of the conditions is no longer `true`,
 *        as long as [total] == `true` has been reached before.
 *
 *      - Otherwise, this LiveData will not emit any value.
 */
class MultiConditionMediatorLiveData(
    private vararg val conditions: LiveData<Boolean>
) : MediatorLiveData<Boolean>() {

    private var total = false

    init {
        for (conditionLD in conditions) {
            addSource(conditionLD) { conditionValue ->
                update(conditionLD, conditionValue)
            }
        }
    }

    private fun update(condition: LiveData<Boolean>, value: Boolean) {
        val newTotal = conditions.all {
            if (it == condition) {
                value
            } else {
                it.value == true
            }
        }
        if (newTotal != total) {
            total = newTotal
            postValue(total)
        }
    }

}
