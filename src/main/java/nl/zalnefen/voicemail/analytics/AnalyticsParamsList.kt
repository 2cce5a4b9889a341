/*
 * A single injectable linked list that holds analytics event data, shared and mutated by every
 * class that injects it.
 */
package nl.zalnefen.voicemail.analytics

import java.util.LinkedList

import javax.inject.Inject
import javax.inject.Singleton

import nl.zalnefen.voicemail.analytics.eventdata.AnalyticsEventData

@Singleton
class AnalyticsParamsList @Inject constructor() : LinkedList<AnalyticsEventData>()
