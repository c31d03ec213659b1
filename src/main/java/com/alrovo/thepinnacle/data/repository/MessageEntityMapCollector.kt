package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.local.entity.MessageEntity
import com.alrovo.thepinnacle.domain.model.Message
import com.alrovo.thepinnacle.domain.model.toDomain

import kotlinx.coroutines.flow.FlowCollector

internal class MessageEntityMapCollector(
    private val downstream: FlowCollector<List<Message>>,
    private val repository: MessagingRepositoryImpl
) : FlowCollector<List<MessageEntity>> {
    /**
     * Reads currentUserId on every emission, so a change of user is reflected in the next list
     * mapped.
     */
    override suspend fun emit(value: List<MessageEntity>) {
        downstream.emit(value.map { it.toDomain(repository.currentUserId) })
    }
}
