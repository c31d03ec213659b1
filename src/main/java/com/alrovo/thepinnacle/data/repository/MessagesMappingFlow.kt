package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.local.entity.MessageEntity
import com.alrovo.thepinnacle.domain.model.Message

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect subscribes to the upstream again, mapping entities with the repository's
 * current user id.
 */
internal class MessagesMappingFlow(
    private val upstream: Flow<List<MessageEntity>>,
    private val repository: MessagingRepositoryImpl
) : Flow<List<Message>> {
    override suspend fun collect(collector: FlowCollector<List<Message>>) {
        upstream.collect(MessageEntityMapCollector(collector, repository))
    }
}
