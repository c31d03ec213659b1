package com.alrovo.thepinnacle.data.local.entity

/**
 * Sync status enum for tracking entity synchronization state.
 */
enum class SyncStatus {
    /**
     * Rows start PENDING by default in MessageEntity, so a new message counts as unsynced until
     * marked otherwise.
     */
    PENDING,   // Not yet synced with server
    SYNCING,   // Currently being synced
    SYNCED,    // Successfully synced
    FAILED     // Sync failed
}
