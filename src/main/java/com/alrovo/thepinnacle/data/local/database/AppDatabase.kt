/*
 * Room database holding the user, message, conversation and payment tables, with one DAO accessor
 * per table. It is schema version 1 and exports no schema file.
 */
package com.alrovo.thepinnacle.data.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.alrovo.thepinnacle.data.local.dao.ConversationDao
import com.alrovo.thepinnacle.data.local.dao.MessageDao
import com.alrovo.thepinnacle.data.local.dao.PaymentDao
import com.alrovo.thepinnacle.data.local.dao.UserDao
import com.alrovo.thepinnacle.data.local.entity.ConversationEntity
import com.alrovo.thepinnacle.data.local.entity.MessageEntity
import com.alrovo.thepinnacle.data.local.entity.PaymentEntity
import com.alrovo.thepinnacle.data.local.entity.UserEntity

/**
 * Enum columns (MessageStatus, SyncStatus) use Room's built-in converter, which stores the name.
 */
@Database(
    entities = [
        UserEntity::class,
        MessageEntity::class,
        ConversationEntity::class,
        PaymentEntity::class
    ],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room implements each accessor, so callers get DAOs from the built database instance instead
     * of creating them.
     */
    abstract fun userDao(): UserDao
    abstract fun messageDao(): MessageDao
    abstract fun conversationDao(): ConversationDao
    abstract fun paymentDao(): PaymentDao
}
