/*
 * Builds the app's single Room database on the application context and provides each DAO from it
 * as a singleton. Every injected DAO therefore shares that one database instance. The file name is
 * fixed here, and a different name would open a separate, empty database file.
 */
package com.alrovo.thepinnacle.di

import android.content.Context
import androidx.room.Room
import com.alrovo.thepinnacle.data.local.dao.ConversationDao
import com.alrovo.thepinnacle.data.local.dao.MessageDao
import com.alrovo.thepinnacle.data.local.dao.PaymentDao
import com.alrovo.thepinnacle.data.local.dao.UserDao
import com.alrovo.thepinnacle.data.local.database.AppDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "thepinnacle_database").build()

    @Provides
    @Singleton
    fun provideUserDao(db: AppDatabase): UserDao = db.userDao()

    @Provides
    @Singleton
    fun provideConversationDao(db: AppDatabase): ConversationDao = db.conversationDao()

    @Provides
    @Singleton
    fun provideMessageDao(db: AppDatabase): MessageDao = db.messageDao()

    @Provides
    @Singleton
    fun providePaymentDao(db: AppDatabase): PaymentDao = db.paymentDao()
}
