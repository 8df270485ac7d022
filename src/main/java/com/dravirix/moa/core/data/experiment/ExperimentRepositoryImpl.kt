package com.dravirix.moa.core.data.experiment

import com.dravirix.moa.core.domain.experiment.ExperimentRepository
import com.dravirix.moa.core.domain.lifecycle.SDKConfigRepository

/**
 * Nothing asks for experiments yet.
 */
class ExperimentRepositoryImpl(
    private val sdkConfigRepository: SDKConfigRepository,
) : ExperimentRepository
