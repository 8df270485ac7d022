package com.dravirix.moa.core.domain.experiment

/**
 * The experiments the device takes part in; nothing reads them yet.
 */
interface ExperimentRepository
