package com.alrovo.thepinnacle.data.local.entity

/**
 * Message status enum for tracking message delivery lifecycle.
 */
enum class MessageStatus {
    /**
     * Declaration order matters if Room stores or compares these by ordinal; append new values
     * rather than reorder.
     */
    SENDING,    // Message created locally, waiting to send
    SENT,       // Message sent to server successfully
    DELIVERED,  // Message delivered to recipient
    READ,       // Message read by recipient
    FAILED      // Message failed to send
}
