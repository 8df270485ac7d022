/*
 * Describes one destination's result as an annotation kept at runtime: the result's type, its
 * navigation type, and whether it may be null.
 */
package _generated._ramcosta._composedestinations._moduleregistry

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(
  value = AnnotationRetention.RUNTIME,
)
public annotation class _Destination_Result_Info_718120b5_617d_4c0c_80da_d1886db656fe(
  public val destination: String,
  public val isResultNullable: Boolean,
  public val resultNavType: String,
  public val resultType: String,
)
