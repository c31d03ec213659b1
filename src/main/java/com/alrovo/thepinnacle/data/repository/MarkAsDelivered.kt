package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.local.entity.MessageStatus
import com.alrovo.thepinnacle.data.remote.dto.MarkDeliveredRequestDto
import com.alrovo.thepinnacle.util.Resource

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<Unit>>.markAsDelivered(
    messageIds: List<Int>,
    repository: MessagingRepositoryImpl
) {
    try {
        emit(Resource.Loading())
        
        // Update local database
        val deliveredAt = System.currentTimeMillis()
        // Every row gets the same deliveredAt timestamp; server ids are stored as strings, so 42
        // matches "42".
        messageIds.forEach { serverId ->
            try {
                repository.messageDao.updateMessageDeliveryStatus(
                    serverId.toString(),
                    MessageStatus.DELIVERED,
                    deliveredAt
                )
            } catch (e: Exception) {
                // Ignore failures for individual messages
            }
        }
        
        // Call API
        try {
            // The header is built even when no token is stored; any failure here is swallowed.
            val token = "Bearer ${repository.preferencesManager.getAuthToken()}"
            val request = MarkDeliveredRequestDto(messageIds = messageIds)
            repository.apiService.markMessagesAsDelivered(token, request)
        } catch (e: Exception) {
            // Silent fail for API call
        }
        
        // Success is emitted even if some database updates or the API call failed.
        emit(Resource.Success(Unit))
    } catch (e: Exception) {
        // Reached only if an emit throws, since the inner steps catch their own failures.
        emit(Resource.Error(e.message ?: "Failed to mark as delivered"))
    }
}
