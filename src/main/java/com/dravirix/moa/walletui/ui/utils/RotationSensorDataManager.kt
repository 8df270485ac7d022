package com.dravirix.moa.walletui.ui.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow

/** How far the device is turned about its screen's axis, in degrees. */
data class SensorData(val rotation: Float)

/**
 * Reports the device's rotation from its rotation-vector sensor between [init] and [cancel]; a
 * device without that sensor reports nothing.
 */
class RotationSensorDataManager(context: Context) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val _sensorDataFlow = MutableStateFlow(SensorData(0f))
    val sensorDataFlow: Flow<SensorData> = _sensorDataFlow.asStateFlow()

    fun init() {
        sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun cancel() = sensorManager.unregisterListener(this)

    override fun onSensorChanged(event: SensorEvent) {
        val rotationMatrix = FloatArray(9)
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        val orientation = SensorManager.getOrientation(rotationMatrix, FloatArray(3))
        _sensorDataFlow.value = SensorData(Math.toDegrees(orientation[2].toDouble()).toFloat())
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
