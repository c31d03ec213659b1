package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.domain.model.Message
import com.alrovo.thepinnacle.util.Resource

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each message list in Resource.Success; this adapter never emits Loading or Error.
 */
internal class MessagesSuccessCollector(
    private val downstream: FlowCollector<Resource<List<Message>>>
) : FlowCollector<List<Message>> {
    override suspend fun emit(value: List<Message>) {
        downstream.emit(Resource.Success(value))
    }
}
