package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.domain.model.Conversation
import com.alrovo.thepinnacle.util.Resource

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each conversation list in Resource.Success; this adapter never emits Loading or Error.
 */
internal class ConversationsSuccessCollector(
    private val downstream: FlowCollector<Resource<List<Conversation>>>
) : FlowCollector<List<Conversation>> {
    override suspend fun emit(value: List<Conversation>) {
        downstream.emit(Resource.Success(value))
    }
}
