package com.alrovo.thepinnacle.data.remote.interceptor

import kotlinx.coroutines.flow.Flow

/**
 * Source of the auth token the network layer attaches to requests.
 */
interface TokenProvider {
    /**
     * A null or blank value sends requests without an Authorization header.
     */
    fun getToken(): Flow<String?>
}
