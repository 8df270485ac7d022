/*
 * Describes a module as an annotation kept at runtime: its name, its package, whether it has a
 * nav-args package, its top-level graphs and its result entries.
 */
package _generated._ramcosta._composedestinations._moduleregistry

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(
  value = AnnotationRetention.RUNTIME,
)
/**
 * Both arrays default to empty, so an annotation may leave them out.
 */
public annotation class _Info_718120b5_617d_4c0c_80da_d1886db656fe(
  public val hasNavArgsPackage: Boolean,
  public val moduleName: String,
  public val packageName: String,
  public val topLevelGraphs: Array<String> = [],
  public val typeResults: Array<_Destination_Result_Info_718120b5_617d_4c0c_80da_d1886db656fe> =
      [],
)
