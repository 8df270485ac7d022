package com.dravirix.moa.core.data.common.network

interface UserAgentProvider {
    fun provideUserAgent(): String
}
