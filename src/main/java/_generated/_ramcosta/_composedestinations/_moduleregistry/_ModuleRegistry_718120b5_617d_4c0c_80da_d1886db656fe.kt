/*
 * Attaches module metadata to an empty object so the metadata can be read at runtime.
 */
package _generated._ramcosta._composedestinations._moduleregistry

/**
 * typeResults is left out, so it is an empty array.
 */
@_Info_718120b5_617d_4c0c_80da_d1886db656fe(
  hasNavArgsPackage = true,
  moduleName = "",
  packageName = "com.ramcosta.composedestinations.generated",
  topLevelGraphs = ["DetailPaneGraph","RootNavGraph"],
)
public object _ModuleRegistry_718120b5_617d_4c0c_80da_d1886db656fe
