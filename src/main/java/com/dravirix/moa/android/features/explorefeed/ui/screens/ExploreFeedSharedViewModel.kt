/*
 * Stores the swim group and swim lane chosen for the explore feed so later reads can retrieve
 * them. Each must be set before it is read, because either getter throws IllegalStateException
 * while its backing field is still null.
 */
package com.dravirix.moa.android.features.explorefeed.ui.screens

import androidx.lifecycle.ViewModel

import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroup
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane.ExploreFeedSwimlane

class ExploreFeedSharedViewModel : ViewModel() {

    /**
     * These stay null until first assigned, and the public properties never return null.
     */
    private var _selectedSwimGroup: ExploreFeedSwimGroup? = null
    private var _selectedSwimLane: ExploreFeedSwimlane? = null

    var selectedSwimGroup: ExploreFeedSwimGroup
        get() = _selectedSwimGroup ?: throw IllegalStateException("SwimGroup not set")
        set(value) {
            _selectedSwimGroup = value
        }

    var selectedSwimLane: ExploreFeedSwimlane
        get() = _selectedSwimLane ?: throw IllegalStateException("SwimLane not set")
        set(value) {
            _selectedSwimLane = value
        }
}
