/*
 * Wraps the JSON object whose conversations array holds ConversationDto entries.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ConversationsListDto(
    @SerializedName("conversations")
    val conversations: List<ConversationDto>
)
