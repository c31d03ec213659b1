package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.local.entity.ConversationEntity
import com.alrovo.thepinnacle.domain.model.Conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect subscribes to the upstream again and maps its lists through
 * ConversationEntityMapCollector.
 */
internal class ConversationsMappingFlow(
    private val upstream: Flow<List<ConversationEntity>>
) : Flow<List<Conversation>> {
    override suspend fun collect(collector: FlowCollector<List<Conversation>>) {
        upstream.collect(ConversationEntityMapCollector(collector))
    }
}
