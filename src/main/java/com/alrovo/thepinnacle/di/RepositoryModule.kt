/*
 * Maps each domain repository interface to its data-layer implementation, so consumers inject the
 * interface and receive the Impl. Each @Binds method is abstract and has no body. The graph builds
 * the Impl through its own injection and returns it as the interface. Six bindings carry
 * @Singleton and share one instance per application component.
 */
package com.alrovo.thepinnacle.di

import com.alrovo.thepinnacle.data.repository.AuthRepositoryImpl
import com.alrovo.thepinnacle.data.repository.BillingRepositoryImpl
import com.alrovo.thepinnacle.data.repository.MessagingRepositoryImpl
import com.alrovo.thepinnacle.data.repository.PaymentRepositoryImpl
import com.alrovo.thepinnacle.data.repository.PropertyRepositoryImpl
import com.alrovo.thepinnacle.data.repository.UserRepositoryImpl
import com.alrovo.thepinnacle.data.repository.VerificationRepositoryImpl
import com.alrovo.thepinnacle.domain.repository.AuthRepository
import com.alrovo.thepinnacle.domain.repository.BillingRepository
import com.alrovo.thepinnacle.domain.repository.MessagingRepository
import com.alrovo.thepinnacle.domain.repository.PaymentRepository
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
import com.alrovo.thepinnacle.domain.repository.UserRepository
import com.alrovo.thepinnacle.domain.repository.VerificationRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    @Binds
    @Singleton
    abstract fun bindPropertyRepository(impl: PropertyRepositoryImpl): PropertyRepository

    @Binds
    @Singleton
    abstract fun bindUserRepository(impl: UserRepositoryImpl): UserRepository

    @Binds
    @Singleton
    abstract fun bindAuthRepository(impl: AuthRepositoryImpl): AuthRepository

    @Binds
    @Singleton
    abstract fun bindPaymentRepository(impl: PaymentRepositoryImpl): PaymentRepository

    @Binds
    @Singleton
    abstract fun bindVerificationRepository(impl: VerificationRepositoryImpl): VerificationRepository

    @Binds
    @Singleton
    abstract fun bindBillingRepository(impl: BillingRepositoryImpl): BillingRepository

    @Binds
    abstract fun bindMessagingRepository(impl: MessagingRepositoryImpl): MessagingRepository
}
