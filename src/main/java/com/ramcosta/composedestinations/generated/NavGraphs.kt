package com.ramcosta.composedestinations.generated

import com.ramcosta.composedestinations.generated.navgraphs.DetailPaneGraph
import com.ramcosta.composedestinations.generated.navgraphs.RootNavGraph

/**
 * The wallet's two navigation graphs: [root], the list pane's host, and [detailPane], the detail
 * pane's host.
 */
public object NavGraphs {

  public val root: RootNavGraph = RootNavGraph

  public val detailPane: DetailPaneGraph = DetailPaneGraph
}
