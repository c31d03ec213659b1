package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.local.entity.ConversationEntity
import com.alrovo.thepinnacle.domain.model.Conversation
import com.alrovo.thepinnacle.domain.model.toDomain

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted entity list to domain conversations, one list out per list in; an empty list
 * passes through as empty.
 */
internal class ConversationEntityMapCollector(
    private val downstream: FlowCollector<List<Conversation>>
) : FlowCollector<List<ConversationEntity>> {
    override suspend fun emit(value: List<ConversationEntity>) {
        downstream.emit(value.map { it.toDomain() })
    }
}
