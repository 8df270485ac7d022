/*
 * Drives the message hub dialog from three coroutines started by initialize. The first reloads the
 * messages for the event from the navigation arguments and records whether that worked. The second
 * follows the message list and asks for a scroll whenever the highlighted message is in it. The
 * third follows the UI locale. The reload and the list are independent, so messages can arrive
 * before or after the loading state changes. The UI has to call scrollToIndexConsumed after each
 * scroll. It calls disableMessageHighlight to stop highlighting.
 */
package com.dravirix.moa.walletui.ui.screens.p24only.message_hub.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravirix.moa.android.core.api.locale.LocaleProvider
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.walletui.common.extractSDKExceptionMessage
import com.dravirix.moa.walletui.domain.usecases.messagehub.ReloadMessageHubMessagesUseCase
import com.dravirix.moa.walletui.domain.usecases.messagehub.WatchMessagesUseCase
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The message hub's list: the messages are loaded again on opening; the message the dialog was
 * opened for is scrolled to and highlighted once it is in the list.
 */
class MessageHubInfoDialogScreenViewModel(
    private val navArgs: MessageHubInfoDialogScreenNavArgs,
    private val reloadMessageHubMessagesUseCase: ReloadMessageHubMessagesUseCase,
    private val localeProvider: LocaleProvider,
    private val watchMessagesUseCase: WatchMessagesUseCase,
) : ViewModel() {

    /**
     * The highlight starts as the message from the navigation arguments. The locale starts as the
     * current one, so the first frame is right before the locale flow emits.
     */
    private val _uiState = MutableStateFlow(
        MessageHubInfoDialogScreenState(highlightedMessageId = navArgs.messageId, appLocale = localeProvider.uiLocale)
    )
    val uiState: StateFlow<MessageHubInfoDialogScreenState> = _uiState.asStateFlow()

    /**
     * Guards initialize so that calling it again, for example when the screen is composed again,
     * does not start duplicate collectors or a second reload.
     */
    private var initialized = false

    fun initialize() {
        if (initialized) return
        initialized = true
        viewModelScope.launch {
            val loadingState = when (val result = reloadMessageHubMessagesUseCase.call(navArgs.tdlEventId)) {
                is ServiceResult.Success -> MessageHubLoadingState.Loaded
                is ServiceResult.Error -> MessageHubLoadingState.Error(result.sdkException.extractSDKExceptionMessage())
            }
            _uiState.update { it.copy(messageHubLoadingState = loadingState) }
        }
        // Each new list is searched for the highlighted id. If the message is at position 3, the
        // result is triggered(3). With no match, the index is -1 and the earlier scroll event is
        // kept.
        viewModelScope.launch {
            watchMessagesUseCase.call(navArgs.tdlEventId).collect { messages ->
                _uiState.update { state ->
                    val index = messages.indexOfFirst { it.id == state.highlightedMessageId }
                    state.copy(
                        messages = messages,
                        onScrollToIndex = if (index >= 0) triggered(index) else state.onScrollToIndex,
                    )
                }
            }
        }
        viewModelScope.launch {
            localeProvider.watchUiLocale().collect { locale -> _uiState.update { it.copy(appLocale = locale) } }
        }
    }

    /**
     * Resets the scroll request after the UI has scrolled, so the same scroll is not replayed.
     */
    fun scrollToIndexConsumed() {
        _uiState.update { it.copy(onScrollToIndex = consumed()) }
    }

    /**
     * Clearing the id means later lists no longer look for the earlier message, so they stop
     * asking for scrolls.
     */
    fun disableMessageHighlight() {
        _uiState.update { it.copy(highlightedMessageId = null) }
    }
}
